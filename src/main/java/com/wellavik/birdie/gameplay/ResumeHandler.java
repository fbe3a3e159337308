/*
 * Resuming only hides the pause display through GameWorld.setPauseVisible(false).
 */
package com.wellavik.birdie.gameplay;

class ResumeHandler implements ResumeListener
{
	final GameWorld world;

	ResumeHandler(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void resume()
	{
		world.setPauseVisible(false);
	}
}
