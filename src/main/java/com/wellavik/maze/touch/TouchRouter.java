/*
 * Fans raw touch events out to a fixed pool of pointer slots, each with its own TouchController,
 * so up to four pointers are tracked at once. A down claims the first free slot, marked by id -1.
 * Later moves and ups are matched to that slot by pointer id.
 */
package com.wellavik.maze.touch;

import com.wellavik.maze.engine.SystemEventListener;
import com.wellavik.maze.engine.TimersTask;
import com.wellavik.maze.render.InputDispatcher;

public class TouchRouter
implements SystemEventListener {
	
	private PointerSlot[] pointers = new PointerSlot[4];
	
	public TouchRouter( TimersTask task, InputDispatcher dispatcher ) {
		for ( int i = 0; i < pointers.length; i++ ) {
			this.pointers[i] = new PointerSlot( task, dispatcher );
		}
	}
	
	private PointerSlot findPointer( int id ) {
		for ( int i = 0; i < pointers.length; i++ ) {
			if ( this.pointers[i].pointerId == id ) {
				return this.pointers[i];
			}
		}
		return null;
	}
	
	@Override
	public void onBackPressed() {}
	
	@Override
	public void onTouchDown( int pointerId, float x, float y ) {
		// onTouchDown claims a free slot and starts a touch; onTouchMove feeds moves to the slot
		// already bound to that id.
		final PointerSlot slot = findPointer( -1 );
		// With all four slots taken, the new pointer is dropped, and its moves and ups find no
		// slot and are ignored too.
		if ( slot != null ) {
			slot.pointerId = pointerId;
			slot.controller.onPointerDown( pointerId, x, y );
		}
	}
	
	@Override
	public void onTouchMove( int pointerId, float x, float y ) {
		final PointerSlot slot = findPointer( pointerId );
		if ( slot != null ) {
			slot.controller.onPointerMove( pointerId, x, y );
		}
	}
	
	@Override
	public void onSurfaceChanged( int width, int height ) {}
	
	@Override
	public void onMenuPressed() {}
	
	@Override
	public void onTouchUp( int pointerId, float x, float y ) {
		final PointerSlot slot = findPointer( pointerId );
		if ( slot != null ) {
			// Freeing the slot before the controller runs lets the same id or another pointer
			// claim it on the next down.
			slot.pointerId = -1;
			slot.controller.onPointerUp( pointerId, x, y );
		}
	}
	
	/**
	 * Resets each controller's state and timers; slot ids are left as they are.
	 */
	public void resetAll() {
		for ( int i = 0; i < pointers.length; i++ ) {
			this.pointers[i].controller.reset();
		}
	}
	
}
