/*
 * Touch listener for ToggleButton that responds only to press. It vibrates, plays the click sound,
 * flips on, shows the matching texture and reapplies the button's visibility. It then calls the
 * change handler, so the handler sees the new state.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.EntityTouchListener;

class ToggleListener implements EntityTouchListener {

	ToggleListener(ToggleButton b) {
		
		owner=b;
		
	}
	
	final ToggleButton owner;
	
	@Override
	public void onPress(Entity node) {

		owner.hud.getEngine().vibrate(owner.hud.getVibrationPattern());
		owner.playClickSound();
		
		owner.on = !owner.on;
		if(owner.on) {
			owner.node.setSurface(owner.onTexture);
		}
		else {
			
			owner.node.setSurface(owner.offTexture);
		
		}
		
		// The node's visibility is set back to the button's visible flag after the surface swap.
		owner.node.setVisible(owner.visible);
		
		if(owner.changeHandler!=null) {
			
			owner.changeHandler.onToggle(owner);
			
		}

	}

	@Override
	public void onBeginDrag(Entity node, float[] loc) {

		
		
	}

	@Override
	public void onRelease(Entity node) {
		



	}

	@Override
	public void onEndDrag(Entity node, float[] loc) {




	}

	@Override
	public void onTap(Entity node) {
		


	}

	@Override
	public void onDrag(Entity node, float[] loc) {


	}

	@Override
	public void onLongPress(Entity node) {

		
	}

	
}
