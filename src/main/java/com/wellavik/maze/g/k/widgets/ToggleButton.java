/*
 * Two-state HUD button whose node shows offTexture or onTexture according to the on flag.
 * ToggleListener flips the flag on each press and calls the change handler, while setOn changes
 * the state and surface without calling it. A state handler, if set, runs each time the button is
 * set visible.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.touch.EntityTouchListener;

public class ToggleButton extends HudElement {

	
	public ToggleButton(						// constructor
			HudStage hud,
			String offTextureName,
			String onTextureName,
			float x, float y,
			float w, float h			// parameters (HUD stage, off-texture, on-texture, document position, transform dimensions)
			) {
			
			
			super(hud, createNode(hud, offTextureName, w, h), x, y, w, h);
			onTexture=createSprite(hud, onTextureName, w, h);
			
			node.setVisible(true);
			node.setPickable(true);
			
			
			node.addListener(createListener());
			
		}
			
	private static Tweener createNode(HudStage hud, String tex, float w, float h) {
		
		Surface surface = createSprite(hud, tex, w, h);
		
		return new Tweener(hud.getEngine(), surface);
		
	}


	private EntityTouchListener createListener() {
		
		return new ToggleListener(this);
		
	}

	ToggleChangeHandler changeHandler = null;
	private ToggleStateHandler stateHandler = null;
	/**
	 * Starts false, matching the off-texture sprite the node is built with.
	 */
	boolean on = false;
	

	/**
	 * Set after the superclass constructor returns and before the constructor body, so it captures
	 * the node's initial off surface.
	 */
	Surface offTexture = node.getSurface();
	Surface onTexture;

	public boolean isOn() {
		
		return on;
	
	}
	
	public void setChangeHandler(ToggleChangeHandler handler) {
		
		changeHandler=handler;
		
	}
	
	public void setStateHandler(ToggleStateHandler handler) {
		
		stateHandler=handler;
		
	}
	
	public void setOn(boolean state) {
		
		on=state;
		if(on) node.setSurface(onTexture);
		else node.setSurface(offTexture);
		// Reapplies the element's visible flag to the node after the surface swap.
		node.setVisible(visible);
	
	}
	
	@Override
	public void setVisible(boolean visible) {
		
		super.setVisible(visible);
		node.setVisible(visible);
		// The state handler is asked only when enabling, so it can sync the toggle via setOn
		// before it is shown.
		if(stateHandler!=null && visible) stateHandler.onToggleState(this);

	}
	
	@Override
	public void setVisibleFaded(boolean visible, float fade) {
		
		super.setVisibleFaded(visible, fade);
		node.setVisible(visible);
		if(stateHandler!=null && visible) stateHandler.onToggleState(this);

	}

	
	
}
