package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;

/**
 * Common view of a drawable over either a mesh batch or a particle system, so callers can set
 * alpha and color and draw its opaque and blended parts without knowing which.
 */
public interface Surface {

    float getRadius();

    void setAlpha(float alpha);

    void renderOpaque(RenderContext ctx);

    void setColor(float[] color);

    Box getBounds();

    void renderBlended(RenderContext renderContext);

    boolean isLit();

    boolean hasOpaque();

    boolean hasBlended();

    float getAlpha();
}
