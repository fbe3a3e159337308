/*
 * Both choices first call the defeat screen's fade with false and 0.25; then Continue quits the
 * level and Restart retries it through GameWorld.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.dialogs.IncompleteListener;

/**
 * Handles the Incomplete dialog's Restart and Continue
 */
class IncompleteHandler implements IncompleteListener
{
	final GameWorld world;

	IncompleteHandler(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void onContinue()
	{
		world.defeatScreen.fade(false, 0.25f);
		world.quitLevel();
	}

	@Override
	public void onRestart()
	{
		world.defeatScreen.fade(false, 0.25f);
		world.retryLevel();
	}
}
