/*
 * Snake enemy whose body is this entity, with a head and a tail segment as separate entities that
 * join and leave the scene graph with it. While the bird is within 14 units along x, each update
 * copies the body transform to the head and bends it by a bias that nears 1 as the bird closes in.
 * The tail is then placed from the head. Out of range, both keep their last pose.
 */
package com.wellavik.birdie.actor;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.view.BodySegment;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.geometry.SineTable;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.surfaces.MeshSurface;

/**
 * Snake whose head sways and bends while the bird is near.
 */
public class SnakeEnemy extends BaseEntity {

	private Entity head = null;
	private BodySegment tail = null;
	private Bird target = null;
	private float time = 0.0f;

	public SnakeEnemy(GameEngine engine, Bird target) {
		super(new MeshSurface(
				engine.getModelFactory().load("serpi_cuerpo.obj")),
				0.15f, 2);
		createParts(engine);
		setDirection(-1, 0, 0);
		this.target = target;
	}

	private void createParts(GameEngine engine) {
		head = new Entity(new MeshSurface(engine.getModelFactory()
				.load("serpi_cabeza.obj")));
		tail = new BodySegment();
	}

	private void attach() {
		sceneGraph.addEntity(head);
		sceneGraph.addEntity(tail);
	}

	private void detach() {
		sceneGraph.removeEntity(head);
		sceneGraph.removeEntity(tail);
	}

	@Override
	public void update(double dt) {
		super.update(dt);

		float[] pos = getPosition();
		float[] birdPos = target.getPosition();

		// Both y values are passed as 0, so only the x gap counts and d2 is its square.
		float d2 = VecMath.distanceSquared2D(pos[0], 0.0f, birdPos[0], 0.0f);

		// Comparing squares avoids a square root: the snake reacts while the x gap is under 14.
		if (d2 < 14 * 14) {
			// Time only advances while the bird is near, so the sway pauses out of range.
			time += dt;
			// bias = 1.25^(-d2²) is 1 at zero gap and falls fast. At gap 1, d2=1 gives 0.8; at gap
			// 2, d2=4 gives 1.25^-16, about 0.028.
			float bias = (float) Math.pow(1.25f, -d2 * d2);

			// Starting each frame from a copy of the body transform keeps the head's pitch and yaw
			// from piling up.
			transform.copyTo(head.getTransform());
			head.pitch(-1.2f);
			// The pitches and the turn add up, on top of the body's own facing.
			head.pitch(SineTable.sin(time * 270.0f) * 0.1f
					* (1.0f - bias));
			// The yaw is -20 when the bird is far (bias near 0) and 0 when bias reaches 1.
			head.yaw(-20.0f + 20.0f * bias);
			head.pitch(1.1f * bias);

			// The tail is built from the head's final transform, then pitched and pushed 0.36
			// forward.
			head.getTransform().copyTo(tail.getTransform());
			tail.pitch(1.5600001f);
			tail.moveForward(0.36f);
		}
	}

	@Override
	public void onHit(TileWorld world, Bird bird) {

	}

	@Override
	public void setSceneGraph(AbstractSceneGraph scene) {
		// Order matters: sceneGraph must be set before attach uses it, and detach must run while
		// the old graph is still held.
		if (scene != null) {
			super.setSceneGraph(scene);
			attach();
		} else {
			detach();
			super.setSceneGraph(scene);
		}
	}
}
