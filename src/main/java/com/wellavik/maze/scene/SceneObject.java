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
	 * Null when built with the no-argument constructor, in which case update throws until a scene
	 * graph is set.
	 */
	private AbstractSceneGraph sceneGraph = null;

	// Control properties
	private boolean enabled = true;
	private boolean clearsDepth = true;
	private boolean depthTested = true;
	private boolean touchable = false;


	// -- Construction

	public SceneObject()
	{
	}

	public SceneObject(AbstractSceneGraph sceneGraph, boolean clearsDepth, boolean depthTested)
	{
		this.sceneGraph = sceneGraph;
		this.clearsDepth = clearsDepth;
		this.depthTested = depthTested;
	}


	// -- Queries

	public boolean clearsDepth()
	{
		return clearsDepth;
	}

	public boolean isDepthTested()
	{
		return depthTested;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isTouchable()
	{
		return touchable;
	}

	public AbstractSceneGraph getSceneGraph()
	{
		return sceneGraph;
	}


	// -- Interface

	@Override
	public void update (double t)
	{
		// Called by the owning list only while enabled, so disabling an object freezes its scene
		// graph without detaching it.
		sceneGraph.update( t );
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setTouchable(boolean touchable)
	{
		this.touchable = touchable;
	}
}
