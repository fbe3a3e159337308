package com.wellavik.maze.touch;

import com.wellavik.maze.engine.SystemEventListener;
import com.wellavik.maze.util.ObjectList;

/**
 * Fans frame begin and end out to listeners in order of registration. Pointer events are ignored.
 */
public class FrameDispatcher implements SystemEventListener {

	/**
	 * Starts with room for 4 listeners.
	 */
	private ObjectList listeners = new ObjectList( FrameListener.class, 4 );
	
	@Override
	public void onBegin() {
		// Every listener updates before any renders, because render runs only from onEnd.
		for ( int i = 0; i < this.listeners.size; i++ ) {
			((FrameListener)this.listeners.get( i )).update();
		}
	}
	
	@Override
	public void onEnd() {
		for ( int i = 0; i < this.listeners.size; i++ ) {
			((FrameListener)this.listeners.get( i )).render();
		}
	}
	
	public void addFrameListener( FrameListener listener ) {
		this.listeners.add( listener );
	}
	
	public void removeFrameListener( FrameListener listener ) {
		this.listeners.remove( listener );
	}
	
	@Override
	public void onHold(int id, float x, float y) {}
	@Override
	public void onMove(int id, float x, float y) {}
	@Override
	public void onButton(int id, int keyCode) {}
	@Override
	public void onRelease(int id, float x, float y) {}
	
}
