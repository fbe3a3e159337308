/*
 * Holds a constant float; subclasses may override getValue to vary it.
 */
package com.wellavik.maze.scene.particle;

public class FloatValue {

	private float value = 0;
	
	public FloatValue(float value)
	{
		this.value = value;
	}
	
	public float getValue()
	{
		return value;
	}	
}
