package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;

/**
 * Common view of a drawable over either a mesh batch or a particle system, so callers can set
 * alpha, color and render state without knowing which.
 */
public interface Surface {

    float getAlpha();

    void setAlpha(float alpha);

    void setState(RenderContext ctx);

    void setColor(float[] stateColor);

    Box getTexture();

    void addState(RenderContext renderContext);

    boolean isLit();

    boolean isTransparent();

    boolean isOpaque();

    float getBrightness();
}
