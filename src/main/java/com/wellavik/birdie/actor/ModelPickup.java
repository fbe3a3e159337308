package com.wellavik.birdie.actor;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.engine.GameEngine;

public class ModelPickup extends ScorePickup {
	public ModelPickup(GameEngine context, GameState world, String model) {
		// Any model used this way adds 1 bonus point.
		super(loadModel(context, model), context, world, 1);
	}
}
