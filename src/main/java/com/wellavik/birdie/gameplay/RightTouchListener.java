/*
 * Handles presses on the right part of the screen: a press there starts the bird's flap, shows the
 * climb button and returns world.rightPointer holding the pointer id as that touch's state.
 * Releasing the same pointer stops the flap and hides the button.
 */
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
	public void onTap(InputDispatcher dispatcher, float[] point)
	{

	}

	@Override
	public Object onPress(int pointerId, InputDispatcher dispatcher,
			Object state, float[] point)
	{
		// An x of exactly 400 belongs here; anything below it is handled by LeftTouchListener.
		if (point[0] >= 400)
		{
			world.player.startFlap();
			world.climbButton.setVisible(true);
			// Stored in rightPointer, kept apart from the left side's key so both sides can be
			// held at once.
			world.rightPointer.setValue(pointerId);
			return world.rightPointer;
		}
		else
		{
			// Left-side presses pass the incoming state through unchanged.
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
		// Only a release of the pointer stored in the state ends the flap; other pointers return
		// false.
		if (state != null && ((IntKey)state).value == pointerId)
		{
			world.player.stopFlap();
			world.climbButton.setVisible(false);
			return true;
		}
		else
			return false;
	}

	@Override
	public void onLongPress(InputDispatcher dispatcher, float[] point)
	{

	}
};
