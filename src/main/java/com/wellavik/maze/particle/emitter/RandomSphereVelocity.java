/*
 * Places each particle at the emitter's position and gives it a velocity in a random 3D direction,
 * with a magnitude drawn uniformly between center - halfRange and center + halfRange.
 */
package com.wellavik.maze.particle.emitter;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.particle.Particle;
import com.wellavik.maze.scene.particle.ParticleInitializer;

public class RandomSphereVelocity implements ParticleInitializer {

    private float center = 0.0f;
    private float halfRange = 0.0f;
    private float span = 0.0f;

    public RandomSphereVelocity(float centerOfRange, float halfRangeSpan) {
        center = centerOfRange;
        halfRange = halfRangeSpan;
        span = halfRange * 2;
    }

    @Override
    public void initialize(Transform emitter, Particle particle) {
        System.arraycopy(emitter.getPosition(), 0, particle.position, 0, 3);

        // With center 5 and halfRange 1, span is 2 and strength falls in [4, 6).
        float strength = center + ((float) Math.random() * span) - halfRange;

        // The direction is a random point in the cube [-1, 1)^3, normalized to unit length, so
        // directions toward the cube's corners come up somewhat more often than others.
        double ranX = Math.random() * 2 - 1;
        double ranY = Math.random() * 2 - 1;
        double ranZ = Math.random() * 2 - 1;

        double length = Math.sqrt(ranX * ranX + ranY * ranY + ranZ * ranZ);

        double scale = 1.0 / length;

        particle.velocity[0] = (float) (ranX * scale) * strength;
        particle.velocity[1] = (float) (ranY * scale) * strength;
        particle.velocity[2] = (float) (ranZ * scale) * strength;

    }

}
