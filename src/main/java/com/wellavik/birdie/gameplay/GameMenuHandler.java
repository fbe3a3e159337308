/*
 * Forwards the game menu's end-game choice to GameWorld.quitLevel and its restart choice to
 * GameWorld.retryLevel.
 */
package com.wellavik.birdie.gameplay;

class GameMenuHandler implements GameMenuListener
{
	final GameWorld world;

	GameMenuHandler(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void endGame()
	{
		world.quitLevel();
	}

	@Override
	public void restart()
	{
		world.retryLevel();
	}
}
