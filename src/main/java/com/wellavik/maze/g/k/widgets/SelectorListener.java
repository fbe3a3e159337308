/*
 * Touch listener for SelectorButton that acts on press and release only. A press vibrates, plays
 * the click sound, shows the on texture and moves to the next option. A release puts the off
 * texture back.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.EntityTouchListener;

class SelectorListener implements EntityTouchListener {

	SelectorListener(SelectorButton b) {
		
		owner=b;
		
	}
	
	final SelectorButton owner;
	
	@Override
	public void onPress(Entity node) {

		
		
		owner.hud.getEngine().vibrate(owner.hud.getVibrationPattern());
		owner.playClickSound();
		
		owner.node.setSurface(owner.onTexture);

		// advance to the next option, wrapping around
		int sel=owner.selectedIndex;
		// Wraps to the first option, e.g. with 3 options index 2 goes to 0.
		owner.selectedIndex=(owner.selectedIndex+1)%owner.options.size;
		
		((SelectorEntry[]) owner.options.items)[sel].sprite.setVisible(false);
		((SelectorEntry[]) owner.options.items)[owner.selectedIndex].sprite.setVisible(true);

		// The handler gets the index from before the press and the index after it.
		if(owner.changeHandler!=null) 
			{
			owner.changeHandler.onSelectionChanged(owner, sel, owner.selectedIndex);
		}

	}

	@Override
	public void onBeginDrag(Entity node, float[] loc) {

		
		
	}

	@Override
	public void onRelease(Entity node) {
		
		owner.node.setSurface(owner.offTexture);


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
