/*
 * Score pickup drawn with the barrel model; collecting it adds 5 to the bonus and one hit.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.maze.engine.GameEngine;

public class BarrelPickup extends ScorePickup {
	public BarrelPickup(GameEngine engine, GameState gameState) {
		super(loadModel(engine, "barril.obj"), engine, gameState, 5);
	}
}
