package com.wellavik.birdie.actor;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.engine.GameEngine;

public class ModelPickup extends ScorePickup {
	public ModelPickup(GameEngine context, GameState gameState, String model) {
		// Any model used this way adds 1 bonus point.
		super(loadModel(context, model), context, gameState, 1);
	}
}
