package com.wellavik.birdie.bird;

import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;

/**
 * The player's bird. It flies along +x through the tile grid (two units a cell, rows from y 0 to
 * 14): it climbs while flapping, dives while the dive is held, and otherwise glides gently down.
 * Climbing costs stamina and every other way of flying refills it.
 */
public class Bird extends Entity {
	/**
	 * A full bar lasts 5 seconds of climbing at CLIMB_COST 2 a second, and refills from empty in
	 * 10 seconds at REST_GAIN 1 a second.
	 */
	private static final float MAX_STAMINA = 10.0f;

	// Flight tuning, in units per second
	private static final float FORWARD_SPEED = 4.0f;
	private static final float CLIMB_SPEED = 3.5f;
	private static final float SINK_SPEED = 1.0f;
	private static final float DIVE_SPEED = 6.0f;
	// A dive also speeds the bird up by half
	private static final float DIVE_BOOST = 1.5f;
	// Stamina per second: climbing costs it, the rest refills it
	private static final float CLIMB_COST = 2.0f;
	private static final float REST_GAIN = 1.0f;
	// A knock drops the forward speed to this fraction, recovering over a second
	private static final float KNOCK_SPEED = 0.3f;
	private static final float KNOCK_TIME = 1.0f;
	private static final float MIN_Y = 0.0f;
	private static final float MAX_Y = 14.0f;

	private Entity leftWing;
	private Entity rightWing;
	private WingAnimator wings;
	private Surface bodySurface;
	private Surface leftSurface;
	private Surface rightSurface;

	private DeathListener deathListener = null;
	private CameraRig cameraRig = null;

	private float stamina = MAX_STAMINA;
	private float speedScale = 1.0f;
	private float verticalSpeed = 0.0f;
	private float knockTime = 0.0f;
	private boolean flapping = false;
	private boolean diving = false;
	/**
	 * False once flight is stopped; the bird then takes no more input.
	 */
	private boolean flying = true;
	/**
	 * Kept true after flight stops when the bird flies on by itself.
	 */
	private boolean moving = true;
	private boolean paused = false;

	// Launch to a respawn spot
	private boolean launching = false;
	private float launchTime = 0.0f;
	private float launchDuration = 0.0f;
	private float[] launchStart = new float[2];
	private float[] target = new float[2];

	/**
	 * Loads the body and both wings and adds the wings to the world; the caller adds the bird.
	 */
	public Bird(GameEngine engine, TileWorld world) {
		super(new MeshSurface(engine.getModelFactory().load("luchon.obj")));
		// Kept so setShown can give the body its mesh back after hiding it.
		bodySurface = surface;
		leftSurface = new MeshSurface(engine.getModelFactory().load("lucho_ala_i.obj"));
		rightSurface = new MeshSurface(engine.getModelFactory().load("lucho_ala_d.obj"));
		leftWing = new Entity(leftSurface);
		rightWing = new Entity(rightSurface);
		world.addEntity(leftWing);
		world.addEntity(rightWing);
		wings = new WingAnimator(engine, transform, leftWing, rightWing);
		// Sets the glide motion before the first frame; until then the animator's rate and
		// amplitude are 0.
		updateWings();
	}

	public void setDeathListener(DeathListener listener) {
		deathListener = listener;
	}

	/**
	 * The camera is placed at once, so the view is right even while play starts paused.
	 */
	public void setCameraRig(CameraRig rig) {
		cameraRig = rig;
		cameraRig.follow(getPosition());
	}

	/**
	 * Takes the crashed bird out of play and carries it, hidden, to (x, y) over the given time,
	 * with the camera following; there it shows again and respawns.
	 */
	public void launch(float x, float y, float seconds) {
		float[] pos = getPosition();
		launchStart[0] = pos[0];
		launchStart[1] = pos[1];
		target[0] = x;
		target[1] = y;
		launchTime = 0.0f;
		launchDuration = seconds;
		launching = true;
		// Cleared so that, once the launch ends, flight resumes at the target from a level glide
		// and not mid-knock.
		knockTime = 0.0f;
		verticalSpeed = 0.0f;
		setShown(false);
		// setDeathListener must be called first, because the listener is called here without a
		// null check.
		deathListener.onDeath();
	}

	public float getTargetX() {
		return target[0];
	}

	public float getTargetY() {
		return target[1];
	}

	/**
	 * Knocks the bird out of its stroke (a tree hit): it drops as in a dive and its forward speed
	 * falls to a third, then recovers over a second.
	 */
	public void knock() {
		knockTime = KNOCK_TIME;
		verticalSpeed = -DIVE_SPEED;
	}

	/**
	 * Ends the player's control. When flying on the bird keeps gliding forward out of view, else
	 * it has crashed for good: it stops and is hidden.
	 */
	public void stopFlight(boolean flyOn) {
		flying = false;
		moving = flyOn;
		flapping = false;
		diving = false;
		knockTime = 0.0f;
		verticalSpeed = 0.0f;
		if (!flyOn) {
			launching = false;
			setShown(false);
			deathListener.onDeath();
		}
		updateWings();
	}

	/**
	 * Held dive: the bird plummets and gains speed.
	 */
	public void startDive() {
		diving = true;
		updateWings();
	}

	public void stopDive() {
		diving = false;
		updateWings();
	}

	/**
	 * Held climb: the bird flaps upward while it has stamina.
	 */
	public void startFlap() {
		flapping = true;
		updateWings();
	}

	public void stopFlap() {
		flapping = false;
		updateWings();
	}

	/**
	 * Drops held input and any knock, back to a plain glide.
	 */
	public void resetToNormal() {
		flapping = false;
		diving = false;
		knockTime = 0.0f;
		updateWings();
	}

	/**
	 * Refills the stamina and tells the listener the bird is back in play.
	 */
	public void respawn() {
		stamina = MAX_STAMINA;
		deathListener.onRespawn();
	}

	/**
	 * Multiplies the forward speed, e.g. 2 for the wind power-up and 1 for normal.
	 */
	public void setSpeedScale(float scale) {
		speedScale = scale;
	}

	/**
	 * @return stamina from 0 to MAX_STAMINA (10)
	 */
	public float getStamina() {
		return stamina;
	}

	/**
	 * A paused bird neither moves nor flaps.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Drops every reference; the bird must not be used afterwards.
	 */
	public void release() {
		deathListener = null;
		cameraRig = null;
		wings = null;
		leftWing = null;
		rightWing = null;
		bodySurface = null;
		leftSurface = null;
		rightSurface = null;
	}

	/**
	 * The bird acts on every frame, so the world updates it.
	 */
	@Override
	public boolean isActor() {
		return true;
	}

	@Override
	public void update(double dt) {
		super.update(dt);
		// This runs after super.update, so a paused bird keeps its base entity update but neither
		// moves nor animates its wings.
		if (paused) return;
		float fdt = (float) dt;

		// A launch takes priority over flight, so no input or gravity acts while the bird is
		// carried.
		if (launching) {
			fly(fdt);
		} else if (flying || moving) {
			move(fdt);
		}
		wings.animate(dt);
		// The camera is left behind once flight stops, so a bird flying on after the level leaves
		// the view.
		if (flying || launching) cameraRig.follow(getPosition());
	}

	/**
	 * Eases from the crash spot to the target; on arrival the bird shows again and respawns.
	 */
	private void fly(float dt) {
		launchTime += dt;
		// A zero or negative duration makes the bird arrive at once and avoids dividing by zero.
		float t = launchDuration > 0.0f ? launchTime / launchDuration : 1.0f;
		if (t >= 1.0f) {
			launching = false;
			setPosition(target[0], target[1], 0.0f);
			// The orientation is reset to level flight along +x, because move only turns the bird
			// relative to its current speeds.
			setDirection(1.0f, 0.0f, 0.0f);
			setUp(0.0f, 1.0f, 0.0f);
			setShown(true);
			updateWings();
			respawn();
		} else {
			// smoothstep, so the camera starts and ends gently
			t = t * t * (3.0f - 2.0f * t);
			setPosition(launchStart[0] + (target[0] - launchStart[0]) * t,
					launchStart[1] + (target[1] - launchStart[1]) * t, 0.0f);
		}
	}

	private void move(float dt) {
		float goal;
		float speed = FORWARD_SPEED * speedScale;
		if (!flying) {
			// flying on by itself after the level: level and steady
			goal = 0.0f;
		} else if (flapping && stamina > 0.0f) {
			// Stamina can fall below 0 within a frame, so it is clamped just below.
			goal = CLIMB_SPEED;
			stamina -= CLIMB_COST * dt;
			if (stamina < 0.0f) {
				stamina = 0.0f;
				// The wings switch from climb beats to the glide here, because updateWings only
				// picks the climb while stamina is above 0.
				updateWings();
			}
		} else {
			goal = diving ? -DIVE_SPEED : -SINK_SPEED;
			if (diving) speed *= DIVE_BOOST;
			// Flapping on an empty stamina only rests once the climb is let go.
			if (!flapping) stamina += REST_GAIN * dt;
			if (stamina > MAX_STAMINA) stamina = MAX_STAMINA;
		}
		if (knockTime > 0.0f) {
			// The factor runs from 0.3 just after a knock to 1 at its end. For example, knockTime
			// 0.5 gives 0.3 + 0.7 × 0.5 = 0.65.
			speed *= KNOCK_SPEED + (1.0f - KNOCK_SPEED) * (1.0f - knockTime / KNOCK_TIME);
			// knockTime can go slightly negative, and the test above then ends the slow-down.
			knockTime -= dt;
		}
		// The vertical speed eases toward its goal, at most 4 times the difference a second.
		float ease = 4.0f * dt;
		// At 60 frames a second, ease is about 0.067. The cap makes a long frame jump to the goal
		// instead of overshooting it.
		if (ease > 1.0f) ease = 1.0f;
		verticalSpeed += (goal - verticalSpeed) * ease;

		float[] pos = getPosition();
		float y = pos[1] + verticalSpeed * dt;
		// This keeps y within the rows from 0 to 14. Speed toward the edge is zeroed so the bird
		// does not keep pressing against it.
		if (y < MIN_Y) {
			y = MIN_Y;
			if (verticalSpeed < 0.0f) verticalSpeed = 0.0f;
		} else if (y > MAX_Y) {
			y = MAX_Y;
			if (verticalSpeed > 0.0f) verticalSpeed = 0.0f;
		}
		setPosition(pos[0] + speed * dt, y, pos[2]);

		// The body points along its flight path, nose up when climbing and down when diving.
		float length = (float) Math.sqrt(speed * speed + verticalSpeed * verticalSpeed);
		// The length is 0 only when both speeds are 0, for example with a speed scale of 0, and
		// the guard avoids dividing by zero.
		if (length > 0.0f) {
			setDirection(speed / length, verticalSpeed / length, 0.0f);
			// This up vector is perpendicular to the direction: speed × -verticalSpeed +
			// verticalSpeed × speed = 0.
			setUp(-verticalSpeed / length, speed / length, 0.0f);
		}
	}

	/**
	 * Picks the wing motion for the current way of flying: quick beats to climb, wings swept back
	 * in a dive, slow shallow strokes in a glide.
	 */
	private void updateWings() {
		// This matches move, which climbs only while stamina is above 0.
		if (flying && flapping && stamina > 0.0f) {
			wings.setMotion(900.0f, 40.0f, 10.0f, 0.0f);
		} else if (flying && diving) {
			wings.setMotion(0.0f, 0.0f, 20.0f, 50.0f);
		} else {
			wings.setMotion(200.0f, 8.0f, 5.0f, 0.0f);
		}
	}

	/**
	 * Hides the body and wings by taking their surfaces away (the world draws nothing for a null
	 * surface), or gives them back.
	 */
	private void setShown(boolean shown) {
		// Setting a null surface is reversible only because the three surfaces are kept in fields.
		setSurface(shown ? bodySurface : null);
		leftWing.setSurface(shown ? leftSurface : null);
		rightWing.setSurface(shown ? rightSurface : null);
	}
}
