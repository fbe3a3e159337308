package com.wellavik.maze.touch;

import com.wellavik.maze.render.InputDispatcher;

/**
 * A mode-dependent interaction. pick and canInteract choose a target; begin, step and end run one
 * interaction; apply and update take the elapsed deltaT.
 */
public interface Interaction {
	
	public Object pick( int mode, InputDispatcher dispatcher, Object object, float[] point );
	public boolean canInteract( int mode, InputDispatcher dispatcher, Object object );
	
	public void beginInteract( InputDispatcher dispatcher, float[] point );
	public void stepInteract( InputDispatcher dispatcher, float[] point, float deltaT );
	public void endInteract( InputDispatcher dispatcher, float[] point );
	
	public void applyInteract( InputDispatcher dispatcher, float[] point, float deltaT );
	public void updateInteract( InputDispatcher dispatcher, float[] point, float deltaT );
	
}
