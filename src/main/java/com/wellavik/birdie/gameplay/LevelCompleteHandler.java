/*
 * Continuing past the level-complete screen fades that screen away, then quits the level through
 * the world.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.dialogs.LevelCompleteListener;

class LevelCompleteHandler implements LevelCompleteListener
{
	final GameWorld world;

	LevelCompleteHandler(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void onContinue()
	{
		world.victoryScreen.fade(false, 0.25f);
		world.quitLevel();
	}
}
