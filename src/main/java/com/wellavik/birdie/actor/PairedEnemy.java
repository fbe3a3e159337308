/*
 * Flying enemy of one of two kinds chosen by index, built from parallel tables of body models,
 * radii, scales and wing models. The constructor adds both wings straight into the given scene and
 * hands them, with this entity's transform, to a WingAnimator. While the target bird is in range
 * along x, each update moves it forward at 3 units per second and flaps the wings. Once the bird
 * has caught up, it also keeps turning. Touching it does nothing.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.bird.WingAnimator;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.surfaces.MeshSurface;

public class PairedEnemy extends BaseEntity {
	/**
	 * The model, radius, scale and wing tables are indexed together; index must be 0 or 1.
	 */
	private static final String[] modelFiles = { "luchon.obj", "mur.obj", };

	private static final float[] radii = { 0.5f, 0.4f };
	private static final float[] scales = { 1.8f, 1.3f };

	private static final String[] leftWingModels = { "lucho_ala_i.obj",
			"mur_i.obj" };
	private static final String[] rightWingModels = { "lucho_ala_d.obj",
			"mur_d.obj" };

	/**
	 * Row in the tables; a value other than 0 or 1 throws when the constructor reads modelFiles.
	 */
	private int index = 0;
	private WingAnimator wings = null;
	private Bird target = null;

	/**
	 * 0 while approaching, 1 once the bird has reached it; nothing sets it back to 0.
	 */
	private int state = 0;

	public PairedEnemy(GameEngine engine, AbstractSceneGraph scene,
			Bird target, int index) {
		// The radius comes from radii[index].
		super(new MeshSurface(engine.getModelFactory().load(modelFiles[index]))
				, radii[index], 2);
		this.target = target;
		this.index = index;
		setDirection(-1, 0, 0);

		setScale(scales[index], scales[index], scales[index]);

		setupWings(engine, scene);
	}

	private void setupWings(GameEngine engine, AbstractSceneGraph scene) {
		RenderBatch wingBatch = engine.getModelFactory().load(
				leftWingModels[index]);
		Entity leftWing = new Entity(new MeshSurface(wingBatch));
		leftWing.setScale(scales[index], scales[index], scales[index]);
		scene.addEntity(leftWing);

		wingBatch = engine.getModelFactory().load(rightWingModels[index]);
		Entity rightWing = new Entity(new MeshSurface(wingBatch));
		rightWing.setScale(scales[index], scales[index], scales[index]);
		scene.addEntity(rightWing);

		// The animator receives this entity's transform along with both wings.
		this.wings = new WingAnimator(engine, getTransform(), leftWing, rightWing);
		this.wings.setMotion(500.0f, 35.0f, 30.0f, 0.0f);
	}

	private boolean isInRange() {
		float bx = target.getPosition()[0];
		float tx = getPosition()[0];
		// Range is uneven: the bird may be up to 11 units below or 5 above this x. For example, an
		// enemy at x=20 acts for bird x from 9 to 25.
		if (bx < tx - 11 || bx > tx + 5) {
			return false;
		}

		return true;
	}

	@Override
	public void update(double dt) {
		super.update(dt);

		// Out of range the enemy stays frozen, wings included, since animate is skipped too.
		if (!isInRange())
			return;

		float fdt = (float) dt;

		// Forward starts as -x from the constructor, so before turning it moves 3 units per second
		// toward smaller x.
		moveForward(3.0f * fdt);

		if (state == 0) {
			// Switches once the bird is within 0.2 of this x or past it. For example, a bird at
			// 9.8 triggers it against an enemy at 10.
			if (target.getPosition()[0] + 0.2f >= getPosition()[0]) {
				state = 1;
			}
		} else if (state == 1) {
			// The yaw accumulates each frame, so the heading, and with it moveForward, keeps
			// curving.
			yaw(-10.0f * fdt);
		}

		wings.animate(dt);
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {

	}

}
