package com.wellavik.maze.touch;

import com.wellavik.maze.scene.graph.AbstractSceneGraph;

/**
 * Pointer notifications on a scene-graph node: select, hover, drag, press, move, release and exit,
 * most carrying a point.
 */
public interface ModelListener {
	
	public void onSelect( AbstractSceneGraph node );
	public void onHoverAt( AbstractSceneGraph node, float point[] );
	public void onDragAt( AbstractSceneGraph node, float point[] );
	
	public void onPressAt( AbstractSceneGraph node, float point[] );
	public void onMoveAt( AbstractSceneGraph node, float point[] );
	
	public void onReleaseAt( AbstractSceneGraph node, float point[] );
	public void onExitAt( AbstractSceneGraph node, float point[] );
	
}
