package com.wellavik.maze.engine;

/**
 * One input or surface event as it travels through the EventQueue: a touch (pointer and position),
 * a key, or a surface resize (width and height). Instances are reused, so values are copied.
 */
public class SystemEvent {

	public int type = 0;
	public int pointerId = 0;
	public float x = 0;
	public float y = 0;
	public int width = 0;
	public int height = 0;

	/**
	 * Copies every field whatever the event type, so stale values from an earlier event are always
	 * overwritten.
	 */
	public void copyFrom(SystemEvent other) {
		type = other.type;
		pointerId = other.pointerId;
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
	}
}
