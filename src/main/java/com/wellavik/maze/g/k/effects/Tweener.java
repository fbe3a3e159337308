package com.wellavik.maze.g.k.effects;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.entity.Entity;

/**
 * Base sprite for every widget: fades the widget's alpha toward a target while a timer runs, shows
 * whichever surface it is given at that alpha, and reports itself as an actor so its scene graph
 * updates it each frame.
 */
public class Tweener extends Entity implements TimerListener {
	
	public Tweener(GameEngine engine, Surface surface) {
		super(surface);
		this.engine=engine;
	}

	protected GameEngine engine;
	
	private Timer tween;
	private boolean active=true;
	private float fromValue=1,toValue=1;
	private float alpha=1;
	
	// oscillates between a and b as t advances
	private float ease(float a, float b, float t) {
		
		// The -pi/2 phase makes the curve start at its minimum, so at t=0 the result is exactly a;
		// the t/pi*10 factor makes it oscillate several times over t in 0..1 rather than ease
		// once.
		float y = (float) Math.sin(t / 3.1415927f * 10f - 1.5707964f);
		y=(y+1f)*0.5f;
		return y*(b-a)+a;
		
	}
	
	@Override
	public void update(double dt) {
	
		
		// Nothing to animate until setActive(boolean, float) has created a timer.
		if(tween==null) return;
		if(tween.isFinished()) return;
		
		float progress=tween.progress();
		// Progress can overshoot 1 on the last frame; clamped so ease() is never sampled past the
		// end.
		if(progress>1f) progress=1f;
		alpha=ease(fromValue, toValue, progress);
		if(surface!=null) {
			surface.setAlpha(alpha);
		}

		
	}
	
	@Override
	public boolean isActor() {
		
		return true;
		
	}
	
	@Override
	public void onTimerFinished(Timer sender) {
	
		// Snaps to the exact target, since ease() can stop anywhere on its curve when the timer
		// ends.
		alpha=toValue;
		if(surface!=null) surface.setAlpha(alpha);
		
	}
	
	/**
	 * Immediate variant: sets alpha to 1 or 0 without touching any running tween.
	 */
	public void setActive(boolean active) {
		
		this.active=active;
		alpha=active?1:0;
		if(surface!=null) surface.setAlpha(alpha);
		
	}
	
	public void setActive(boolean active, float duration) {
		
		this.active=active;
		
		// The timer is created once and reused; later calls only reset it.
		if(tween==null) {
			tween=engine.getTimersTask().createTimer(duration);
			tween.setListener(this);
		}
		
		else {
			
			// Read before reset(), because reset may clear the finished flag; a finished timer has
			// been dropped from the timers task and must be added back.
			boolean isDone=tween.isFinished();
			tween.reset(duration);
			
			if(isDone) engine.getTimersTask().startTimer(tween);
		}
		
		// The fade starts from the current alpha, so reversing mid-fade continues from where
		// it is.
		fromValue=alpha;
		if(active) toValue=1;else toValue=0;
			
	}
	
	@Override
	public void setSurface(Surface surface) {
		
		super.setSurface(surface);
		if(surface!=null) surface.setAlpha(alpha);
		
	}

	
}
