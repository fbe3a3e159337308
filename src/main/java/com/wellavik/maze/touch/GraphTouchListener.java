package com.wellavik.maze.touch;

import com.wellavik.maze.scene.graph.AbstractSceneGraph;

/**
 * Pointer notifications on a scene-graph node: release, press, tap, long press, begin drag, drag
 * and end drag, most carrying a point.
 */
public interface GraphTouchListener {
	
	/**
	 * onRelease is the only callback without a point; every other one gets it as a float array.
	 */
	public void onRelease( AbstractSceneGraph node );
	public void onPressAt( AbstractSceneGraph node, float point[] );
	public void onTapAt( AbstractSceneGraph node, float point[] );
	
	public void onLongPressAt( AbstractSceneGraph node, float point[] );
	public void onBeginDragAt( AbstractSceneGraph node, float point[] );
	
	public void onDragAt( AbstractSceneGraph node, float point[] );
	public void onEndDragAt( AbstractSceneGraph node, float point[] );
	
}
