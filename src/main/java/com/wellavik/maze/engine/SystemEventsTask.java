/*
 * Empties the EventQueue on each task update and sends each event to every registered listener, in
 * the order the listeners were added. One reused SystemEvent gets a copy of each popped event, so
 * no allocation happens per event.
 */
package com.wellavik.maze.engine;

import com.wellavik.maze.util.ObjectList;

public class SystemEventsTask extends Task {

	private EventQueue eventQueue = null;
	private SystemEvent event = null;
	private ObjectList listeners = new ObjectList(SystemEventListener.class);
	/**
	 * The height that touch y is flipped against; type 1 events replace it.
	 */
	private float screenHeight = 0;

	/**
	 * Starts with the screen height until a surface change replaces it.
	 */
	public SystemEventsTask(EventQueue eventQueue, float screenHeight) {
		super("SystemEventsTask");
		this.eventQueue = eventQueue;
		event = new SystemEvent();
		this.screenHeight = screenHeight;
	}

	public void addListener(SystemEventListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onUpdate(double dt) {
		// pop returns false once the queue is empty, so every event queued before this update is
		// handled in this one pass.
		while (eventQueue.pop(event)) {
			// Type 1 also sets screenHeight, which later move, down and up positions are flipped
			// against.
			if (event.type == 1) {
				screenHeight = event.height;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onSurfaceChanged(
							event.width, event.height);
				}
			} else if (event.type == 12) {
				// The y passed on is screenHeight minus the event y.
				float y = screenHeight - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onTouchMove(
							event.pointerId, event.x, y);
				}
			} else if (event.type == 10) {
				// Example: with screenHeight 800, a touch at event y 100 reaches listeners as y
				// 700.
				float y = screenHeight - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onTouchDown(
							event.pointerId, event.x, y);
				}
			} else if (event.type == 11) {
				float y = screenHeight - event.y;
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onTouchUp(
							event.pointerId, event.x, y);
				}
			} else if (event.type == 13) {
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onBackPressed();
				}
			} else if (event.type == 14) {
				// Types 13 and 14 carry no coordinates; an event of any type not matched above is
				// popped and dropped.
				for (int i = 0; i < listeners.size; ++i) {
					((SystemEventListener) listeners.get(i)).onMenuPressed();
				}
			}
		}
	}
}
