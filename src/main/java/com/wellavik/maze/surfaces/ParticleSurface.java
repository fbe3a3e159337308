package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.scene.particle.ParticleSystem;

/**
 * Wraps a particle system; the alpha and color setters and the opaque pass do nothing, and it
 * always reports itself as blended, unlit and without opaque parts.
 */
public class ParticleSurface implements Surface {

    /**
     * No null check anywhere: getRadius, getBounds and renderBlended each dereference it and throw
     * on a null system.
     */
    private ParticleSystem particles = null;

    /**
     * Kept by reference, so later changes to the system show in radius, bounds and drawing.
     */
    public ParticleSurface(ParticleSystem particles) {
        this.particles = particles;
    }

    @Override
    public float getRadius() {
        // The radius is the largest single-axis offset of a live particle from the emitter.
        return particles.getMaxChange();
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void renderOpaque(RenderContext ctx) {
    }

    @Override
    public void setColor(float[] color) {
    }

    @Override
    public Box getBounds() {
        return particles.getBounds();
    }

    @Override
    public void renderBlended(RenderContext renderContext) {
        // Particles are drawn only in the blended pass; renderOpaque draws nothing.
        particles.render(renderContext);
    }

    @Override
    public boolean isLit() {
        return false;
    }

    @Override
    public boolean hasOpaque() {
        return false;
    }

    @Override
    public boolean hasBlended() {
        return true;
    }

    /**
     * Always 1, since setAlpha discards its argument.
     */
    @Override
    public float getAlpha() {
        return 1.0f;
    }
}
