package com.wellavik.maze.engine;

/**
 * Fixed ring buffer of preallocated SystemEvent slots; events are copied in and out so no
 * allocation happens per event. Access is synchronized on the slot array.
 */
public class EventQueue {

	private SystemEvent[] events = null;
	private int writeIndex = 0;
	private int readIndex = 0;
	private final int capacity;
	boolean empty = true;

	public EventQueue(int capacity) {
		// Capacity below 1 is raised to 1.
		this.capacity = capacity >= 1 ? capacity : 1;
		events = new SystemEvent[this.capacity];
		for (int i = 0; i < this.capacity; ++i) {
			events[i] = new SystemEvent();
		}
	}

	public void push(SystemEvent event) {
		synchronized (events) {
			++writeIndex;
			if (writeIndex >= capacity) {
				writeIndex = 0;
			}
			// Full buffer: the new event is dropped and the write index rolled back.
			if (writeIndex != readIndex) {
				events[writeIndex].copyFrom(event);
				if (empty) {
					// first element after being empty: move the read index onto it
					empty = false;
					++readIndex;
				}
			} else {
				--writeIndex;
				if (writeIndex < 0) {
					writeIndex = capacity - 1;
				}
			}
		}
	}

	public boolean pop(SystemEvent event) {
		synchronized (events) {
			// Indices equal and not empty means one event is left; it is returned and both indices
			// reset to 0.
			if (readIndex == writeIndex) {
				if (empty) {
					// Empty queue reports type 0 and false.
					event.type = 0;
					return false;
				} else {
					empty = true;
                    event.copyFrom(events[readIndex]);
                    writeIndex = 0;
                    readIndex = 0;
					return true;
				}
			} else {
				event.copyFrom(events[readIndex]);
				++readIndex;
				if (readIndex >= capacity) {
					readIndex = 0;
				}
			}
			
			return true;
		}
	}
}
