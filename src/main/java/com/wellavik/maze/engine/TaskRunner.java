/*
 * Holds tasks in a fixed array. On each update it measures real elapsed time, clamps it and passes
 * the same step to every task in the order they were added.
 */
package com.wellavik.maze.engine;

public class TaskRunner {
	private Task[] tasks = null;
	private int taskCount = 0;
	private int frameCount = 0;
	private double totalTime = 0;
	private long lastNanos = 0L;
	private final int maxTasks;

	public TaskRunner(int maxTasks) {
		this.maxTasks = maxTasks;
		tasks = new Task[maxTasks];
	}

	public void update() {
		++frameCount;
		long currentNanos = System.nanoTime();
		// The first update after construction or after resetClock uses 0.001 s, because there is
		// no earlier timestamp to measure from.
		double elapsed = lastNanos == 0 ? 0.001
				: (currentNanos - lastNanos) * 1e-9;
		lastNanos = currentNanos;
		// Caps a step at 1/12 s: a 0.5 s stall moves totalTime and every task forward by only
		// about 0.083 s.
		elapsed = Math.min(1.0 / 12, elapsed);
		totalTime += elapsed;
		for (int i = 0; i < taskCount; ++i) {
			tasks[i].update(elapsed);
		}
	}

	public void addTask(Task task) {
		if (taskCount + 1 != maxTasks) {
			tasks[taskCount++] = task;
			task.attachRunner(this);
			task.stop();
		}
	}

	public double getTotalTime() {
		return totalTime;
	}

	public void resetClock() {
		lastNanos = 0L;
	}
}
