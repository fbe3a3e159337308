package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.scene.model.RenderBatch;

/**
 * Forwards every call to one render batch; the batch must be non-null before any method is used.
 */
public class MeshSurface implements Surface {

    private RenderBatch model = null;

    public MeshSurface(RenderBatch batch) {
        model = batch;
    }

    @Override
    public float getRadius() {
        return model.getMaxRadius();
    }

    @Override
    public void setAlpha(float alpha) {
        for (int i = 0; i < model.materials.size; ++i) {
            model.materials.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void renderOpaque(RenderContext ctx) {
        model.renderOpaque(ctx);
    }

    @Override
    public void setColor(float[] stateColor) {
        // The same color array goes to each of the first count materials.
        for (int i = 0; i < model.materials.size; ++i) {
            model.materials.get(i).setColor(stateColor);
        }
    }

    @Override
    public Box getBounds() {
        return model.getBounds();
    }

    @Override
    public void renderBlended(RenderContext renderContext) {
        model.renderBlended(renderContext);
    }

    @Override
    public boolean isLit() {
        return model.usesLighting();
    }

    @Override
    public boolean hasOpaque() {
        return model.hasOpaque();
    }

    @Override
    public boolean hasBlended() {
        return model.hasAlphaBlend();
    }

    @Override
    public float getAlpha() {
        // Alpha is read from the first material; a mesh with no materials reports full alpha of
        // 1.0.
        return model.materials.size != 0 ? model.materials.get(0).getAlpha() : 1.0f;
    }
}
