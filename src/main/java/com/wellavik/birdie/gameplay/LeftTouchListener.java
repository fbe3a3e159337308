package com.wellavik.birdie.gameplay;

import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.key.IntKey;

class LeftTouchListener implements Interaction
{
	final GameWorld world;

	LeftTouchListener(GameWorld world)
	{
		this.world = world;
	}

	@Override
	public void onTap(InputDispatcher dispatcher, float[] point)
	{

	}

	@Override
	public Object onPress(int pointerId, InputDispatcher dispatcher,
			Object state, float[] point)
	{
		// Touches with x below 400 start a dive; the right side is left for RightTouchListener.
		if (point[0] < 400)
		{
			world.player.startDive();
			world.diveButton.setVisible(true);

			// The pointer id is kept in a shared IntKey so the release can be matched to the same
			// finger.
			world.leftPointer.setValue(pointerId);
			// This object is reused for every press, so only one left-side finger is tracked at a
			// time.
			return world.leftPointer;
		}
		else
		{
			return state;
		}
	}

	@Override
	public void onBeginDrag(InputDispatcher dispatcher, float[] point, float deltaT)
	{

	}

	@Override
	public void onEndDrag(InputDispatcher dispatcher, float[] point, float deltaT)
	{

	}

	@Override
	public void onDrag(InputDispatcher dispatcher, float[] point, float deltaT)
	{

	}

	@Override
	public boolean onRelease(int pointerId, InputDispatcher dispatcher, Object state)
	{
		// Only the finger that started the dive ends it; other pointers return false.
		if (state != null && ((IntKey)state).value == pointerId)
		{
			world.player.stopDive();
			world.diveButton.setVisible(false);
			return true;
		}
		else
			return false;
	}

	@Override
	public void onLongPress(InputDispatcher dispatcher, float[] point)
	{

	}
}
