/*
 * When its timer finishes, switches the engine's scene manager to the scene named
 * "LevelSelection".
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimerListener;

class LevelSelectListener implements TimerListener
{
	final GameWorld world;

	LevelSelectListener(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void onTimerFinished(Timer timer)
	{
		world.gameEngine.getSceneManager().activate("LevelSelection");
	}
}
