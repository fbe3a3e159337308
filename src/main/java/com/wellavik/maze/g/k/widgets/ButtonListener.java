package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.EntityTouchListener;

class ButtonListener implements EntityTouchListener {

	ButtonListener(Button b) {
		owner=b;
		
	}
	
	final Button owner;
	
	@Override
	public void onPress(Entity node) {

		// Press feedback comes first, then the down texture, then the press handler.
		owner.hud.getEngine().vibrate(owner.hud.getVibrationPattern());
		owner.playClickSound();
		owner.node.setSurface(owner.downTexture);
		if(owner.pressHandler!=null) owner.pressHandler.onPress(owner);

	}

	@Override
	public void onBeginDrag(Entity node, float[] loc) {

		
	}

	@Override
	public void onRelease(Entity node) {
		
		// The finger lifted: the up texture comes back, then the press handler's onRelease runs.
		owner.node.setSurface(owner.upTexture);
		if(owner.pressHandler!=null) owner.pressHandler.onRelease(owner);

	}

	@Override
	public void onEndDrag(Entity node, float[] loc) {


	}

	@Override
	public void onTap(Entity node) {
		
		owner.node.setSurface(owner.upTexture);
		// The click handler runs on tap, after the texture is reset to up.
		if(owner.clickHandler!=null) owner.clickHandler.onClick(owner);


	}

	@Override
	public void onDrag(Entity node, float[] loc) {


	}

	@Override
	public void onLongPress(Entity node) {

		owner.node.setSurface(owner.upTexture);
		
	}

	
}
