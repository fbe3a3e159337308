package com.wellavik.maze.engine;

import com.wellavik.maze.util.ObjectList;

/**
 * Drains the EventQueue each frame and fans events out to listeners.
 */
public class SystemEventsTask extends Task {

	private EventQueue eventQueue = null;
	private SurfaceSize event = null;
	private ObjectList listeners = new ObjectList(SystemEventListener.class);
	private float currentTime = 0;

	/**
	 * The float argument seeds currentTime; GameEngine passes the screen height.
	 */
	public SystemEventsTask(EventQueue eventQueue, float volume) {
		super("SystemEventsTask");
		this.eventQueue = eventQueue;
		event = new SurfaceSize();
		currentTime = volume;
	}

	public void addListener(SystemEventListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onUpdate(double dt) {
		// Every queued event is handled in the same frame.
		while (eventQueue.pop(event)) {
			// Type 1 also sets currentTime, which later hold, move and release delays are measured
			// against.
			if (event.type == 1) {
				currentTime = event.height;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onButton(
							event.width, event.height);
				}
			} else if (event.type == 12) {
				// Delay is currentTime minus the event y.
				float delay = currentTime - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onHold(
							event.pointerId, event.x, delay);
				}
			} else if (event.type == 10) {
				float delay = currentTime - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onMove(
							event.pointerId, event.x, delay);
				}
			} else if (event.type == 11) {
				float delay = currentTime - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onRelease(
							event.pointerId, event.x, delay);
				}
			} else if (event.type == 13) {
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onBegin();
				}
			} else if (event.type == 14) {
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onEnd();
				}
			}
		}
	}
}
