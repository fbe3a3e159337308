package com.wellavik.maze.scene.particle;

public class RandomFloatValue extends FloatValue {

	private float spread = 0;
	private float spreadSquared = 0;
	public RandomFloatValue(float value, float spread) {
		super(value);
		
		this.spread = spread;
		spreadSquared = spread * spread;
	}
	
	@Override
	public float getValue()
	{
		// Adds a random term in [-spread, spread²-spread), which is only symmetric when spread is
		// 2; e.g. value 1 with spread 2 gives [-1, 3).
		return super.getValue() + (float)Math.random() * spreadSquared - spread;
	}

}
