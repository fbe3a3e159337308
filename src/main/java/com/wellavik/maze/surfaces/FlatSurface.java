package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.scene.particle.ParticleSystem;

/**
 * Wraps a particle system; alpha, color and state setters do nothing, and it always reports itself
 * as opaque, unlit and not transparent.
 */
public class FlatSurface implements Surface {

    private ParticleSystem sprite = null;

    public FlatSurface(ParticleSystem s) {
        sprite = s;
    }

    @Override
    public float getAlpha() {
        // Reports the particle system's maximum change as its alpha, not a stored alpha value.
        return sprite.getMaxChange();
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void setState(RenderContext ctx) {
    }

    @Override
    public void setColor(float[] stateColor) {
    }

    @Override
    public Box getTexture() {
        return sprite.getBounds();
    }

    @Override
    public void addState(RenderContext renderContext) {
        // Drawing happens here in addState, unlike MeshSurface, where setState does the rendering.
        sprite.render(renderContext);
    }

    @Override
    public boolean isLit() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    @Override
    public float getBrightness() {
        return 1.0f;
    }
}
