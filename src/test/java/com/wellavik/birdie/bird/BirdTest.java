/*
 * Checks the bird's stamina and its launch-and-respawn cycle under Robolectric. Each test starts
 * from the bird built in buildBird, drives it only through its flap, dive and launch calls and
 * through update with a time step in seconds, then reads stamina, position or the recorded
 * listener events.
 */
package com.wellavik.birdie.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.EngineHost;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.PerspectiveCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirdTest {
	private Bird bird;
	/**
	 * The death listener appends to this list, so its text shows which callbacks fired and in what
	 * order.
	 */
	private final List<String> events = new ArrayList<>();

	/** Builds the bird as GameWorld does: in a TileWorld, at (2, 8) facing +x, with its camera rig. */
	@Before
	public void buildBird() {
		EngineHost host = EngineHost.start();
		TileWorld world = new TileWorld(host.engine);
		PerspectiveCamera camera = new PerspectiveCamera(new SceneObject(world, true, true), 800 / 480f, 60, 1, 100);
		world.setCamera(camera);
		bird = new Bird(host.engine, world);
		bird.setDirection(1, 0, 0);
		bird.setUp(0, 1, 0);
		bird.setPosition(2, 8, 0);
		bird.setDeathListener(new DeathListener() {
			@Override
			public void onDeath() {
				events.add("death");
			}

			@Override
			public void onRespawn() {
				events.add("respawn");
			}
		});
		world.addEntity(bird);
		bird.setCameraRig(new CameraRig(camera, new Transform()));
	}

	@Test
	public void climbingSpendsTwoStaminaASecondDownToZeroButNoFurther() {
		bird.startFlap();
		// Ten stamina less one second of climbing at two a second leaves 8.
		bird.update(1.0);
		assertEquals(8.0f, bird.getStamina(), 0.0001f);
		// Five more seconds would spend 10, but only 8 remain, so stamina stops at 0 rather than
		// reaching -2.
		bird.update(5.0);
		assertEquals(0.0f, bird.getStamina(), 0.0f);
		// Still holding the climb on an empty stamina neither spends nor rests.
		bird.update(1.0);
		assertEquals(0.0f, bird.getStamina(), 0.0f);
	}

	@Test
	public void glidingOrDivingRegainsOneStaminaASecondUpToTen() {
		bird.startFlap();
		// Two seconds of climbing leave 6, and the next second of gliding brings it back to 7.
		bird.update(2.0);
		bird.stopFlap();
		bird.update(1.0);
		assertEquals(7.0f, bird.getStamina(), 0.0001f);
		bird.startDive();
		// Diving regains stamina at the same rate as gliding, 7 to 8.
		bird.update(1.0);
		assertEquals(8.0f, bird.getStamina(), 0.0001f);
		// Five more seconds would reach 13, but stamina stops at 10.
		bird.update(5.0);
		assertEquals(10.0f, bird.getStamina(), 0.0f);
	}

	@Test
	public void launchHidesTheBirdAndRespawnsItAtItsSpotOnceTheTimeIsUp() {
		bird.startFlap();
		bird.update(1.0);
		bird.stopFlap();
		// A copy is kept so later updates cannot move the recorded crash point that the in-between
		// position is compared with.
		float[] crash = bird.getPosition().clone();

		// Launches towards (30, 6) over 2.0 seconds; the death callback fires at once.
		bird.launch(30, 6, 2.0f);
		assertEquals("[death]", events.toString());

		// Three quarters of the launch time: x must lie strictly between the crash x and 30, y
		// strictly between 6 and the crash height, and there must be no respawn yet.
		bird.update(1.5);
		float[] between = bird.getPosition();
		assertTrue("on the way at " + between[0], between[0] > crash[0] && between[0] < 30);
		assertTrue("on the way at " + between[1], between[1] > 6 && between[1] < crash[1]);
		assertEquals("[death]", events.toString());

		// The remaining half second uses up the two seconds, so the bird lands exactly on the
		// target, respawns and has full stamina again.
		bird.update(0.5);
		assertEquals(30.0f, bird.getPosition()[0], 0.0f);
		assertEquals(6.0f, bird.getPosition()[1], 0.0f);
		assertEquals("[death, respawn]", events.toString());
		assertEquals(10.0f, bird.getStamina(), 0.0f);
	}
}
