package com.wellavik.maze.scene;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.util.ObjectList;

/**
 *	 The scene object list class implements an ordered list
 *	of scene objects. This class itself is an updatable,
 *	updating each of its enabled objects.
 */
public class SceneObjectList
	implements Updatable
{
	private ObjectList objects = new ObjectList( SceneObject.class );


	// -- Interface

	@Override
	public void update(double t)
	{
		// Reads count on every pass, so objects added during an update are visited in the same
		// frame.
		for ( int n = 0; n < objects.size; ++n )
		{
			SceneObject obj = (SceneObject)objects.get(n);
			// Disabled objects stay in the list and keep their slot and order; they are only
			// skipped.
			if ( obj.isEnabled() )
				obj.update( t );
		}
	}

	public void add( SceneObject obj )
	{
		objects.add( obj );
	}

	public void remove( SceneObject obj )
	{
		objects.remove( obj );
	}
}
