package com.wellavik.maze.touch;

import com.wellavik.maze.scene.entity.Entity;

/**
 * Press, tap, long press and release notifications for an entity, and the drag ones that carry a
 * touch point.
 */
public interface EntityTouchListener {
	
	public void onPress( Entity object );
	/**
	 * Only the three drag callbacks carry the touch point; the others pass just the entity.
	 */
	public void onBeginDrag( Entity object, float point[] );
	
	public void onTap( Entity object );
	public void onDrag( Entity object, float point[] );
	
	public void onLongPress( Entity object );
	
	public void onEndDrag( Entity object, float point[] );
	public void onRelease( Entity object );
	
}
