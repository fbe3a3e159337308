package com.wellavik.maze.touch;

import com.wellavik.maze.render.InputDispatcher;

/**
 * Press, release, tap, long press and drag notifications that an InputDispatcher passes to its
 * listeners. The state that onPress returns is kept per listener and handed to the next onPress
 * and to onRelease; a true result from onRelease clears it.
 */
public interface Interaction {
	
	public Object onPress( int pointerId, InputDispatcher dispatcher, Object state, float[] point );
	public boolean onRelease( int pointerId, InputDispatcher dispatcher, Object state );
	
	public void onTap( InputDispatcher dispatcher, float[] point );
	public void onBeginDrag( InputDispatcher dispatcher, float[] point, float deltaT );
	public void onLongPress( InputDispatcher dispatcher, float[] point );
	
	public void onDrag( InputDispatcher dispatcher, float[] point, float deltaT );
	public void onEndDrag( InputDispatcher dispatcher, float[] point, float deltaT );
	
}
