/*
 * Spawns each particle at a uniformly random point on a disc of the given radius, centered on the
 * emitter and lying in the plane of its up and right axes. Every particle moves along the
 * emitter's direction, scaled by a speed drawn from speedSource.
 */
package com.wellavik.maze.particle.emitter;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.Particle;
import com.wellavik.maze.scene.particle.ParticleInitializer;

public class RandomCirclePlacer implements ParticleInitializer {

    private float radius = 0;
    /**
     * radiusSquared and diameter are computed once here, so the sampling loop reuses them on every
     * try.
     */
    private float radiusSquared = 0;
    private float diameter = 0;

    private FloatValue speedSource = null;


    public RandomCirclePlacer(float radius, FloatValue speedSource) {
        this.radius = radius;
        radiusSquared = radius * radius;
        diameter = 2 * radius;
        this.speedSource = speedSource;
    }


    @Override
    public void initialize(Transform emitter, Particle particle) {
        System.arraycopy(emitter.getPosition(), 0, particle.position, 0, 3);


        float[] dir = emitter.getDirection();
        float[] up = emitter.getUp();
        float[] right = emitter.getRight();


        float x = 0;
        float y = 0;
        // rejection sampling: pick a random point inside the disc
        do {
            // Each coordinate is uniform in [-radius, radius). Points outside the disc are
            // redrawn, which happens on about 21% of tries. A radius of 0 places every particle on
            // the emitter.
            x = (float) Math.random() * diameter - radius;
            y = (float) Math.random() * diameter - radius;
        } while (x * x + y * y > radiusSquared);

        float speed = speedSource.getValue();

        for (int i = 0; i < 3; i++) {
            particle.position[i] += up[i] * y + right[i] * x;
            particle.velocity[i] = dir[i] * speed;

        }

    }

}
