package com.wellavik.maze.scene;

import com.wellavik.maze.engine.Task;

/**
 *	 The scene update task class forwards its task updates
 *	to a scene object list.
 */
public class SceneUpdateTask extends Task
{
	private SceneObjectList sceneObjects = null;


	// -- Construction

	public SceneUpdateTask(SceneObjectList sceneObjects)
	{
		// The task name is fixed, so every instance reports the same name.
		super( "SceneUpdater" );
		this.sceneObjects = sceneObjects;
	}


	// -- Interface

	@Override
	protected void onUpdate (double t)
	{
		// Forwards the task time unchanged; enabled filtering happens in the list.
		sceneObjects.update( t );
	}
}
