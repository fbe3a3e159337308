package com.wellavik.maze.particle.emitter;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.Particle;
import com.wellavik.maze.scene.particle.ParticleInitializer;

/**
 * Places each particle on a random unit direction in the emitter's up/right plane, pushed out by
 * kickStrength along it, with velocity along that same direction.
 */
public class DirectionalKick implements ParticleInitializer {

    private float kickStrength = 0;
    private FloatValue speedSource = null;

    public DirectionalKick(float strength, FloatValue speedSource) {
        kickStrength = strength;
        this.speedSource = speedSource;
    }

    @Override
    public void initialize(Transform emitter, Particle particle) {
        float[] up = emitter.getUp();
        float[] right = emitter.getRight();

        final double rand = Math.random();
        double angle = 2 * Math.PI * rand;

        float cx = (float) Math.cos(angle);
        float cy = (float) Math.sin(angle);

        System.arraycopy(emitter.getPosition(), 0, particle.position, 0, 3);

        // One speed value scales all three axes, so the velocity keeps the spawn direction.
        final float speed = speedSource.getValue();

        for (int i = 0; i < 3; i++) {

            particle.velocity[i] = up[i] * cy + right[i] * cx;

            // The offset uses the unit direction before the speed scales it, so kickStrength alone
            // sets the spawn distance.
            particle.position[i] += particle.velocity[i] * kickStrength;

            particle.velocity[i] *= speed;

        }
    }

}
