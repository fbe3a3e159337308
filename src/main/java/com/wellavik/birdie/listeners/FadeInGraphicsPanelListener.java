/*
 * Fades the options menu's graphics panel into view when a timer finishes, reaching the panel
 * through the owning graphics-button listener.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class FadeInGraphicsPanelListener implements TimerListener {
	final GraphicsButtonListener owner;

	FadeInGraphicsPanelListener(GraphicsButtonListener owner) {this.owner=owner; }

	@Override
	public void onTimerFinished(Timer timer) {
		owner.menu.graphicsPanel.setVisibleFaded(true, 0.15f);
		
		
	}
}
