/*
 * Holds what a game object needs to be drawn and touched: a surface, a transform with its own
 * scale array, visibility, collision, drag and pick flags, and a list of touch listeners.
 * Movement, rotation and orientation calls are passed straight to the transform. Each notify
 * method hands this entity, and for drags the touch point, to every listener in order. The scene
 * graph reference is only stored here, and update does nothing until a subclass overrides it.
 */
package com.wellavik.maze.scene.entity;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.geometry.PlaneIntersector;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.touch.EntityTouchListener;
import com.wellavik.maze.util.ObjectList;

/**
 *	 The entity class implements a surface-based game entity,
 * suitable for both static and dynamic objects.
 *
 *	It holds a transform, a scale, a few state flags and
 * a list of touch listeners, and can be attached to
 * a scene graph.
 */
public class Entity implements Updatable
{
	// Properties
	private boolean visible = false;
	private boolean collidable = false;
	private boolean draggable = false;
	private boolean pickable = false;
	protected Surface surface = null;
	private PlaneIntersector intersector = null;
	protected AbstractSceneGraph sceneGraph = null;
	/**
	 * Every notify method walks this list by index from 0 to size, so listeners are called in list
	 * order.
	 */
	private ObjectList listeners = new ObjectList( EntityTouchListener.class, 2 );

	// Substance
	protected Transform transform = new Transform();
	/**
	 * Kept apart from the transform; a unit scale on all three axes until setScale is called.
	 */
	protected float[] scale = { 1, 1, 1 };


	// -- Construction

	public Entity(Surface surface)
	{
		// Every flag starts false, so a new entity is hidden, non-collidable, non-draggable and
		// non-pickable until set.
		this.surface = surface;
	}


	// -- Queries

	public PlaneIntersector getIntersector()
	{
		return intersector;
	}

	public Surface getSurface()
	{
		return surface;
	}

	public AbstractSceneGraph getSceneGraph()
	{
		return sceneGraph;
	}

	// Tests

	public boolean isVisible()
	{
		return visible;
	}

	public boolean isCollidable()
	{
		return collidable;
	}

	public boolean isDraggable()
	{
		return draggable;
	}

	public boolean isPickable()
	{
		return pickable;
	}

	public boolean isActor()
	{
		return false;
	}


	// -- Interface


	// Scene graph

	public void setSceneGraph (AbstractSceneGraph sceneGraph)
	{
		// Only stores the reference; this call does not itself add the entity to the graph or
		// remove it from a previous one.
		this.sceneGraph = sceneGraph;
	}

	public void setSurface(Surface surface)
	{
		this.surface = surface;
	}


	// Flags

	public void setVisible (boolean state)
	{
		visible = state;
	}

	public void setCollidable (boolean state)
	{
		collidable = state;
	}

	public void setPickable (boolean state)
	{
		pickable = state;
	}


	// Transform

	public void setPosition (float[] position)
	{
		transform.setPosition( position );
	}

	public void setPosition(float x, float y, float z)
	{
		transform.setPosition( x, y, z );
	}

	public void moveUp(float step)
	{
		transform.moveUp( step );
	}

	public void moveRight(float step)
	{
		transform.moveRight( step );
	}

	public void moveForward(float step)
	{
		transform.moveForward( step );
	}

	public void yaw(float angle)
	{
		transform.yaw( angle );
	}

	public void pitch(float angle)
	{
		transform.pitch( angle );
	}

	public void roll(float angle)
	{
		transform.roll( angle );
	}

	public void setDirection(float[] direction)
	{
		transform.setDirection( direction );
	}

	public void setDirection (float x, float y, float z)
	{
		transform.setDirection( x, y, z );
	}

	public void setUp(float[] up)
	{
		transform.setUp( up );
	}

	public void setUp(float x, float y, float z)
	{
		transform.setUp( x, y, z );
	}

	/**
	 * Writes into the existing array rather than replacing it, so an array obtained earlier from
	 * getScale sees the new values.
	 */
	public void setScale(float x, float y, float z)
	{
		scale[0] = x;
		scale[1] = y;
		scale[2] = z;
	}

	public final float[] getPosition ()
	{
		return transform.getPosition();
	}

	public float[] getInverseMatrix (boolean rotationOnly)
	{
		return transform.getInverseMatrix( rotationOnly );
	}

	public final Transform getTransform()
	{
		return transform;
	}

	public float[] getScale()
	{
		return scale;
	}


	// Touch listeners

	public void notifyPress()
	{
		// With an empty listener list this does nothing; otherwise each listener gets onPress with
		// this entity.
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onPress( this );
	}

	public void notifyRelease()
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onRelease( this );
	}

	public void notifyTap()
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onTap( this );
	}

	public void notifyLongPress()
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onLongPress( this );
	}

	public void addListener(EntityTouchListener listener)
	{
		listeners.add( listener );
	}

	public void clearListeners()
	{
		// After this, every notify method reaches no listener until addListener is called again.
		listeners.clear();
	}

	/**
	 * The same point array is passed to each listener in turn, so a listener that writes into it
	 * changes what later listeners receive.
	 */
	public void notifyBeginDrag (float[] point)
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onBeginDrag( this, point );
	}

	public void notifyEndDrag (float[] point)
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onEndDrag( this, point );
	}

	public void notifyDrag (float[] point)
	{
		for ( int n = 0; n < listeners.size; ++n )
			((EntityTouchListener)listeners.get( n )).onDrag( this, point );
	}


	// Updatable

	@Override
	public void update(double t)
	{
	}
}
