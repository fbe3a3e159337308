/*
 * Keeps KeyPressListeners in one list and walks it front to back on each back or menu press; touch
 * and surface-size events it receives do nothing.
 */
package com.wellavik.maze.touch;

import com.wellavik.maze.engine.SystemEventListener;
import com.wellavik.maze.util.ObjectList;

/**
 * Fans the back and menu keys out to listeners in order of registration. Pointer events are
 * ignored.
 */
public class KeyDispatcher implements SystemEventListener {

	/**
	 * Holds the registered listeners; entries come back untyped from get, so each dispatch loop
	 * casts them to KeyPressListener.
	 */
	private ObjectList listeners = new ObjectList( KeyPressListener.class, 4 );
	
	@Override
	public void onBackPressed() {
		// A press with no listeners registered does nothing, as size is then zero.
		for ( int i = 0; i < this.listeners.size; i++ ) {
			((KeyPressListener)this.listeners.get( i )).onBackPressed();
		}
	}
	
	@Override
	public void onMenuPressed() {
		for ( int i = 0; i < this.listeners.size; i++ ) {
			((KeyPressListener)this.listeners.get( i )).onMenuPressed();
		}
	}
	
	public void addKeyPressListener( KeyPressListener listener ) {
		this.listeners.add( listener );
	}
	
	public void removeKeyPressListener( KeyPressListener listener ) {
		this.listeners.remove( listener );
	}
	
	@Override
	public void onTouchMove(int pointerId, float x, float y) {}
	@Override
	public void onTouchDown(int pointerId, float x, float y) {}
	@Override
	public void onSurfaceChanged(int width, int height) {}
	@Override
	public void onTouchUp(int pointerId, float x, float y) {}
	
}
