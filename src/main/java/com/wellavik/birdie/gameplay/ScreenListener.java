package com.wellavik.birdie.gameplay;

class ScreenListener implements GameMenuListener
{
	final GameWorld world;

	ScreenListener(GameWorld world)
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
