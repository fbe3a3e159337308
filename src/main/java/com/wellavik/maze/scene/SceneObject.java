package com.wellavik.maze.scene;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;

/**
 *	 The scene object class is used to attach a Scene Graph node
 *	to a set of control properties.
 *	Scene object lists update the enabled objects at every frame.
 */
public class SceneObject implements Updatable
{
	/**
	 * Null when built with the no-argument constructor, in which case update throws until a node
	 * is set.
	 */
	private AbstractSceneGraph node = null;

	// Control properties
	private boolean enabled = true;
	private boolean solid = true;
	private boolean collidable = true;
	private boolean selected = false;


	// -- Construction

	public SceneObject()
	{
	}

	public SceneObject(AbstractSceneGraph node, boolean solid, boolean collidable)
	{
		this.node = node;
		this.solid = solid;
		this.collidable = collidable;
	}


	// -- Queries

	public boolean isSolid()
	{
		return solid;
	}

	public boolean isCollidable()
	{
		return collidable;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public AbstractSceneGraph getNode()
	{
		return node;
	}


	// -- Interface

	@Override
	public void update (double t)
	{
		// Called by the owning list only while enabled, so disabling an object freezes its node
		// without detaching it.
		node.update( t );
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
