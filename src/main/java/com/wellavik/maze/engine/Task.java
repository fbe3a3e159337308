package com.wellavik.maze.engine;

public abstract class Task implements Updatable {
	private String name = null;
	private boolean started = false;

	/**
	 * Set by TaskRunner.addTask through attachRunner; it is null until the task is added to a
	 * runner.
	 */
	protected TaskRunner runner = null;

	public Task(String name) {
		this.name = name;
	}

	public final void stop() {
		if (started)
		{
			started = false;
			onStop();
		}
	}

	@Override
	public final void update(double dt) {
		if (!started)
			onUpdate(dt);
	}
	
	public void attachRunner(TaskRunner runner) {
		this.runner = runner;
	}

	protected void onStop() {
	}

	protected abstract void onUpdate(double dt);
}
