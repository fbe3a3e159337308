/*
 * Entity with no surface of its own (radius 0.75, type 2) that drives three bee entities hovering
 * in a column around its position. The bees are built once in the constructor. They are added to
 * the scene graph when one is set and removed before it is cleared, and every update repositions
 * them. Touching the swarm does nothing.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.geometry.SineTable;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.surfaces.MeshSurface;

public class BeeSwarm extends BaseEntity {

	private Entity[] bees;
	private float time = 0.0f;

	public BeeSwarm(GameEngine engine) {
		super(null, 0.75f, 2);
		loadBees(engine);
	}
	
	private void loadBees(GameEngine engine) {
		RenderBatch beeBatch = engine.getModelFactory().load(
				"abeja.obj");
		// All three bees share this one mesh surface built from the loaded batch.
		MeshSurface beeSurface = new MeshSurface(beeBatch);

		bees = new Entity[3];
		for (int i = 0; i < bees.length; ++i) {
			bees[i] = new Entity(beeSurface);
		}
	}

	private void addBees() {
		for (int i = 0; i < bees.length; ++i) {
			sceneGraph.addEntity(bees[i]);
		}
	}

	private void removeBees() {
		for (int i = 0; i < bees.length; ++i) {
			sceneGraph.removeEntity(bees[i]);
		}
	}
	
	@Override
	public void update(double dt) {
		super.update(dt);

		time += dt;
		for (int i = 0; i < bees.length; ++i) {
			// Even-indexed bees start facing +x and odd ones -x before the shared yaw is applied.
			boolean reverse = ((i & 1) == 0);
			float[] pos = getPosition();
			Entity bee = bees[i];
			// Bee i sits at y - 0.75 + (i+1)/3, so bees 0, 1 and 2 sit about -0.42, -0.08 and
			// +0.25 from the swarm's y. A sine bob of amplitude 0.15 rides on top, with its phase
			// shifted by 120 per bee.
			bee.setPosition(
					pos[0],
					pos[1] - 0.75f + (i + 1) / 3.0f + SineTable.sin(time * 600.0f + 120.0f * i)
							* 0.15f, pos[2]);
			bee.setDirection(reverse ? 1 : -1, 0, 0);
			// Direction and up are reset every frame, so the yaw, which uses total time, is
			// applied to a fresh orientation instead of piling up.
			bee.setUp(0, 1, 0);
			bee.yaw(time * 200.0f);
			bee.pitch(-0.75f);
		}

	}
	
	@Override
	public void onHit(TileWorld world, Bird bird) {
	}
	
	@Override
	public void setSceneGraph(AbstractSceneGraph scene) {
		// Order matters: sceneGraph must be set before addBees uses it, and removeBees must run
		// while the old graph is still held.
		if (scene != null) {
			super.setSceneGraph(scene);
			addBees();
		} else {
			removeBees();
			super.setSceneGraph(scene);
		}
	}
}
