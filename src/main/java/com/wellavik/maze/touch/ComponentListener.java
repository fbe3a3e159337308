package com.wellavik.maze.touch;

import com.wellavik.maze.scene.entity.Entity;

/**
 * Attach, focus, blur and detach notifications for an entity; the At variants carry a touch point.
 */
public interface ComponentListener {
	
	public void onAttach( Entity object );
	public void onAttachAt( Entity object, float point[] );
	
	public void onFocus( Entity object );
	public void onFocusAt( Entity object, float point[] );
	
	public void onBlur( Entity object );
	
	public void onDetachAt( Entity object, float point[] );
	public void onDetach( Entity object );
	
}
