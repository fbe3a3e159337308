/*
 * Score pickup whose model file is chosen by the caller; collecting it adds 1 to the bonus and one
 * hit.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.engine.GameEngine;

public class ModelPickup extends ScorePickup {
	public ModelPickup(GameEngine engine, GameState gameState, String model) {
		super(loadModel(engine, model), engine, gameState, 1);
	}
}
