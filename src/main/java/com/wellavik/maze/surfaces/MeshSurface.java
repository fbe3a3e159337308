/*
 * Adapts a mesh render batch to the Surface interface, forwarding drawing, bounds, radius,
 * lighting and the opaque and blended pass queries straight to the batch. The alpha and color
 * setters apply to every material in the batch, while getAlpha reads only the first material. The
 * two therefore agree only after setAlpha has reached all materials. With an empty material list,
 * the setters do nothing.
 */
package com.wellavik.maze.surfaces;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.scene.model.RenderBatch;

public class MeshSurface implements Surface {

    private RenderBatch batch = null;

    /**
     * The batch must not be null, since every method dereferences it with no check.
     */
    public MeshSurface(RenderBatch batch) {
        this.batch = batch;
    }

    @Override
    public float getRadius() {
        return batch.getMaxRadius();
    }

    @Override
    public void setAlpha(float alpha) {
        for (int i = 0; i < batch.materials.size; ++i) {
            batch.materials.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void renderOpaque(RenderContext ctx) {
        batch.renderOpaque(ctx);
    }

    @Override
    public void setColor(float[] color) {
        // The same color array goes to each of the batch's materials.
        for (int i = 0; i < batch.materials.size; ++i) {
            batch.materials.get(i).setColor(color);
        }
    }

    @Override
    public Box getBounds() {
        return batch.getBounds();
    }

    @Override
    public void renderBlended(RenderContext renderContext) {
        batch.renderBlended(renderContext);
    }

    @Override
    public boolean isLit() {
        return batch.usesLighting();
    }

    @Override
    public boolean hasOpaque() {
        return batch.hasOpaque();
    }

    @Override
    public boolean hasBlended() {
        return batch.hasAlphaBlend();
    }

    @Override
    public float getAlpha() {
        // Alpha is read from the first material; a mesh with no materials reports full alpha of
        // 1.0.
        return batch.materials.size != 0 ? batch.materials.get(0).getAlpha() : 1.0f;
    }
}
