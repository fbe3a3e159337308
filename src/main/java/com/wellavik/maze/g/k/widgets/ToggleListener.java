package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.ComponentListener;

class ToggleListener implements ComponentListener {

	ToggleListener(ToggleButton b) {
		
		owner=b;
		
	}
	
	final ToggleButton owner;
	
	@Override
	public void onAttach(Entity node) {

		owner.hud.getEngine().vibrate(owner.hud.getVibrationPattern());
		owner.playClickSound();
		
		// Flips before the handler runs, so onToggle sees the new state through isOn().
		owner.on = !owner.on;
		if(owner.on) {
			owner.node.setSurface(owner.onTexture);
		}
		else {
			
			owner.node.setSurface(owner.offTexture);
		
		}
		
		// Swapping the surface must not make a hidden toggle visible.
		owner.node.setVisible(owner.visible);
		
		if(owner.changeHandler!=null) {
			
			owner.changeHandler.onToggle(owner.self);
			
		}

	}

	@Override
	public void onAttachAt(Entity node, float[] loc) {

		
		
	}

	@Override
	public void onDetach(Entity node) {
		



	}

	@Override
	public void onDetachAt(Entity node, float[] loc) {




	}

	@Override
	public void onFocus(Entity node) {
		


	}

	@Override
	public void onFocusAt(Entity node, float[] loc) {


	}

	@Override
	public void onBlur(Entity node) {

		
	}

	
}
