package com.wellavik.birdie.gameplay;

class CloseListener implements ResumeListener
{
	final GameWorld world;

	CloseListener(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void resume()
	{
		// Resuming only hides the pause menu.
		world.setPauseVisible(false);
	}
}
