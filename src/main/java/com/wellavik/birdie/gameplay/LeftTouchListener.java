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
	public void onTap(InputDispatcher dispatcher, float[] coords)
	{

	}

	@Override
	public Object onPress(int pointer, InputDispatcher dispatcher,
			Object previous, float[] coords)
	{
		// Touches with x below 400 start a dive; the right side is left for RightTouchListener.
		if (coords[0] < 400)
		{
			world.player.startDive();
			world.diveButton.setVisible(true);

			// The pointer id is kept in a shared IntKey so the release can be matched to the same
			// finger.
			world.leftPointer.setValue(pointer);
			// This object is reused for every press, so only one left-side finger is tracked at a
			// time.
			return world.leftPointer;
		}
		else
		{
			return previous;
		}
	}

	@Override
	public void onBeginDrag(InputDispatcher dispatcher, float[] coords, float dt)
	{

	}

	@Override
	public void onEndDrag(InputDispatcher dispatcher, float[] coords, float dt)
	{

	}

	@Override
	public void onDrag(InputDispatcher dispatcher, float[] coords, float dt)
	{

	}

	@Override
	public boolean onRelease(int pointer, InputDispatcher dispatcher, Object owner)
	{
		// Only the finger that started the dive ends it; other pointers return false.
		if (owner != null && ((IntKey)owner).value == pointer)
		{
			world.player.stopDive();
			world.diveButton.setVisible(false);
			return true;
		}
		else
			return false;
	}

	@Override
	public void onLongPress(InputDispatcher dispatcher, float[] coords)
	{

	}
}
