package com.wellavik.birdie.gameplay;

import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.key.IntKey;

class RightTouchListener implements Interaction
{
	final GameWorld world;

	RightTouchListener(GameWorld world)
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
		// Touches at x 400 or more start a flap, the mirror of LeftTouchListener.
		if (coords[0] >= 400)
		{
			world.player.startFlap();
			world.climbButton.setVisible(true);
			// Stored in rightPointer, kept apart from the left side's key so both sides can be
			// held at once.
			world.rightPointer.setValue(pointer);
			return world.rightPointer;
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
		// The release must come from the same pointer that started the flap.
		if (owner != null && ((IntKey)owner).value == pointer)
		{
			world.player.stopFlap();
			world.climbButton.setVisible(false);
			return true;
		}
		else
			return false;
	}

	@Override
	public void onLongPress(InputDispatcher dispatcher, float[] coords)
	{

	}
};
