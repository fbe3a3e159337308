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
    public void initialize(Transform from, Particle what) {
        float[] up = from.getUp();
        float[] right = from.getRight();

        final double rand = Math.random();
        double angle = 2 * Math.PI * rand;

        float cx = (float) Math.cos(angle);
        float cy = (float) Math.sin(angle);

        System.arraycopy(from.getPosition(), 0, what.position, 0, 3);

        // One speed value scales all three axes, so the velocity keeps the spawn direction.
        final float speed = speedSource.getValue();

        for (int i = 0; i < 3; i++) {

            what.velocity[i] = up[i] * cy + right[i] * cx;

            // The offset uses the unit direction before the speed scales it, so kickStrength alone
            // sets the spawn distance.
            what.position[i] += what.velocity[i] * kickStrength;

            what.velocity[i] *= speed;

        }
    }

}
