package com.wellavik.maze.scene.particle;

public class RandomFloatValue extends FloatValue {

	private float spread = 0;
	private float range = 0;
	public RandomFloatValue(float value, float spread) {
		super(value);
		
		this.spread = spread;
		range = spread * 2;
	}
	
	@Override
	public float getValue()
	{
		// Adds a random term in [-spread, spread); e.g. value 1 with spread 2 gives [-1, 3).
		return super.getValue() + (float)Math.random() * range - spread;
	}

}
