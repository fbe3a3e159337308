package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.ComponentListener;

class ButtonListener implements ComponentListener {

	ButtonListener(Button b) {
		owner=b;
		
	}
	
	final Button owner;
	
	@Override
	public void onAttach(Entity node) {

		// Press feedback comes first, then the down texture, then the state handler.
		owner.hud.getEngine().vibrate(owner.hud.getVibrationPattern());
		owner.playClickSound();
		owner.node.setSurface(owner.downTexture);
		if(owner.stateHandler!=null) owner.stateHandler.onPress(owner.self);

	}

	@Override
	public void onAttachAt(Entity node, float[] loc) {

		
	}

	@Override
	public void onDetach(Entity node) {
		
		// Release always restores the up texture, even if the press started elsewhere.
		owner.node.setSurface(owner.upTexture);
		if(owner.stateHandler!=null) owner.stateHandler.onRelease(owner.self);

	}

	@Override
	public void onDetachAt(Entity node, float[] loc) {


	}

	@Override
	public void onFocus(Entity node) {
		
		owner.node.setSurface(owner.upTexture);
		// The click handler runs on focus, after the texture is reset to up.
		if(owner.pressHandler!=null) owner.pressHandler.onClick(owner.self);


	}

	@Override
	public void onFocusAt(Entity node, float[] loc) {


	}

	@Override
	public void onBlur(Entity node) {

		owner.node.setSurface(owner.upTexture);
		
	}

	
}
