package com.wellavik.birdie.bird;

/**
 * Told when the bird goes down and when it is back in play.
 */
public interface DeathListener {
	/**
	 * The bird has crashed: it is relaunched to a free spot or, when flight is stopped for good,
	 * stays down.
	 */
	void onDeath();

	/**
	 * The bird is back in play with its stamina refilled.
	 */
	void onRespawn();
}
