/*
 * Binds one pointer id to its own TouchController; a pointerId of -1 marks the slot as free for
 * TouchRouter to claim.
 */
package com.wellavik.maze.touch;

import com.wellavik.maze.engine.TimersTask;
import com.wellavik.maze.render.InputDispatcher;

class PointerSlot {
	
	public int pointerId = -1;
	public TouchController controller;
	
	public PointerSlot( TimersTask task, InputDispatcher dispatcher ) {
		this.controller = new TouchController( task, dispatcher );
	}
}
