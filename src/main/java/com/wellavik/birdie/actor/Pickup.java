/*
 * Abstract collectable that spins and bobs about a stored base position. Both setPosition
 * overloads record the base. Each update resets the transform to that base, yaws by 90 times dt
 * and lifts it by a sine of engine time, so the bob does not drift.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.geometry.SineTable;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;

/**
 * Базовый класс для собираемых предметов.
 *
 */
public abstract class Pickup extends MovingEntity {
	/**
	 * Rest position, kept in step with every setPosition call.
	 */
	private float basePosition[] = new float[3];
	protected GameState gameState;
	protected GameEngine engine;

	public Pickup(Surface surface, float radius, GameEngine engine, GameState gameState) {
		super(surface, radius);
		this.gameState = gameState;
		this.engine = engine;
	}

	protected static Surface loadModel(GameEngine engine, String model) {
		RenderBatch batch = engine.getModelFactory().load(model);
		return new MeshSurface(batch);
	}

	@Override
	public void update(double dt) {
		super.update(dt);
		// Resetting to the base first keeps moveUp from adding up across frames.
		transform.setPosition(basePosition);
		transform.yaw(90f * (float)dt);
		float time = (float)engine.getElapsedTime();
		// The offset is sin(time*200) times 0.2, so it stays within 0.2 of the base.
		transform.moveUp(SineTable.sin(time * 200f) * 0.2f);
	}

	// Сохраняем базовую позицию в basePosition.

	@Override
	public void setPosition(float x, float y, float z) {
		super.setPosition(x, y, z);
		basePosition[0] = x;
		basePosition[1] = y;
		basePosition[2] = z;
	}

	@Override
	public void setPosition(float[] pos) {
		super.setPosition(pos);
		// Copies the first three values; an array shorter than three throws.
		System.arraycopy(pos, 0, basePosition, 0, 3);
	}

	@Override
	public boolean isCollidable() {
		return true;
	}

}
