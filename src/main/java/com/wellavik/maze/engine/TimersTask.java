/*
 * Advances all running timers each frame and removes any that finish, after marking them inactive.
 * A listener is called inside Timer.update before the timer is removed.
 */
package com.wellavik.maze.engine;

import com.wellavik.maze.util.ObjectList;

public class TimersTask extends Task {
	private ObjectList timers = new ObjectList(Timer.class);

	public TimersTask() {
		super("TimersTask");
	}

	public Timer createTimer(float duration) {
		Timer result = new Timer(duration);
		result.setActive(true);
		timers.add(result);
		return result;
	}

	public void startTimer(Timer timer) {
		timer.setActive(true);
		timers.add(timer);
	}

	@Override
	protected void onUpdate(double dt) {
		for (int i = 0; i < timers.size; ++i) {
			Timer timer = (Timer) timers.get(i);
			timer.update(dt);
			// A finished timer is deactivated and removed in the same pass; i is stepped back so
			// the timer that shifts into slot i is not skipped.
			if (timer.isFinished()) {
				timer.setActive(false);
				timers.removeAt(i);
				--i;
			}
		}
	}

	public void cancelTimer(Timer timer) {
		timer.setActive(false);
		timers.remove(timer);
	}
}
