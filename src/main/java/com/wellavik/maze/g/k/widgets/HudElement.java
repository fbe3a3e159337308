/*
 * Wraps a scene node shown on a HUD stage and tracks its 2D center, current position and size. The
 * constructor turns a top-left corner and size into a center origin and places the node there,
 * facing +z with +y up. setVisible attaches or detaches the node at once. setVisibleFaded starts a
 * timed activity change and, when hiding, registers the element's HudElementUpdater, which
 * detaches the node once its surface alpha reaches zero. createSprite builds a textured quad
 * surface centered on its own origin.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Tweener;
import com.wellavik.maze.material.MaterialParameters;
import com.wellavik.maze.scene.model.ShapeBuilder;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.sound.SoundHandle;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;

public class HudElement {
    protected Tweener node;
    protected HudStage hud;
    protected boolean visible;
    /**
     * The center computed in the constructor; position starts equal to it and then follows
     * setPosition.
     */
    protected float[] origin = {0.0f, 0.0f};
    protected float[] position = {0.0f, 0.0f};
    /**
     * Holds the width and height passed to the constructor, not a multiplier; getOrigin and
     * getScale return these arrays themselves, so writes through them change this element.
     */
    protected float[] scale = {1.0f, 1.0f};
    /**
     * One updater per element, so the same object is added and removed by setVisibleFaded,
     * setVisible and the updater itself.
     */
    Updatable updater = new HudElementUpdater(this);

    protected void playClickSound() {
        // The stage may have no click sound; then nothing plays.
        SoundHandle sound = hud.getClickSound();
        if (sound != null) {
            sound.play();
        }
    }

    public HudElement(HudStage hud, Tweener node, float x, float y, float width, float height) {
        this.hud = hud;
        this.node = node;
        this.visible = true;
        // Example: x=10, y=20, width=100, height=40 gives the origin (60, 40).
        this.origin[0] = (0.5f * width) + x;
        this.origin[1] = (0.5f * height) + y;
        // The node is already assigned, so this moves it too; placeNode then sets the same
        // position along with its orientation.
        setPosition(this.origin[0], this.origin[1]);
        setScale(width, height);
        if (this.node != null) {
            placeNode(this.node);
        }
    }

    public static Surface createSprite(HudStage hud, String name, float width, float height) {
        return createSprite(hud, name, width, height, false);
    }

    public static Surface createSprite(HudStage hud, String name, float width, float height, boolean useColor) {
        GameEngine engine = hud.getEngine();
        // The color entry is added only when useColor is true.
        MaterialParameters params = new MaterialParameters("alphaBlend: true; forceAlpha: 1.0;" + (useColor ? " color: 1.0, 1.0, 1.0, 1.0;" : "") + " texture: " + name);
        // The quad is centered on (0,0): width 100, height 40 gives corner (-50, -20); the int
        // casts truncate, so width 5 gives corner -2 and size 5.
        RenderBatch batch = ShapeBuilder.createQuad(
                "HUD_Elem_" + name,
                (int) (-width * 0.5f),
                (int) (-height * 0.5f),
                (int) width,
                (int) height,
                engine.getMaterialFactory(),
                "Constant",
                params
        );
        return new MeshSurface(batch);
    }

    private void placeNode(Tweener tween) {
        tween.setUp(0.0f, 1.0f, 0.0f);
        tween.setDirection(0.0f, 0.0f, 1.0f);
        tween.setPosition(this.position[0], this.position[1], 0.0f);
    }

    private void setScale(float width, float height) {
        this.scale[0] = width;
        this.scale[1] = height;
    }

    public void setPosition(float x, float y) {
        this.position[0] = x;
        this.position[1] = y;
        if (this.node != null) {
            this.node.setPosition(x, y, 0.0f);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.node != null) {
            this.node.setActive(visible);
            // Checking the scene graph keeps the node from being added twice or removed when
            // absent; hiding also drops any updater a fade-out registered.
            if (this.visible && this.node.getSceneGraph() == null) {
                this.hud.addEntity(this.node);
            }
            if (!this.visible && this.node.getSceneGraph() != null) {
                this.hud.removeEntity(this.node);
                this.hud.removeUpdater(this.updater);
            }
        }
    }

    /**
     * Like setVisible, but the node's activity change runs over the fade time.
     */
    public void setVisibleFaded(boolean visible, float fade) {
        this.visible = visible;
        if (this.node != null) {
            this.node.setActive(visible, fade);
            if (this.visible && this.node.getSceneGraph() == null) {
                this.hud.addEntity(this.node);
                // Showing again cancels a pending fade-out updater so it cannot detach the node
                // later.
                this.hud.removeUpdater(this.updater);
            }
            // keep the node attached until the fade-out finishes; the updater detaches it
            if (!this.visible && this.node.getSceneGraph() != null) {
                this.hud.removeUpdater(this.updater);
                this.hud.addUpdater(this.updater);
            }
        }
    }

    /**
     * Only indices 0 and 1 are read; a shorter array throws.
     */
    public void setPosition(float[] pos) {
        this.position[0] = pos[0];
        this.position[1] = pos[1];
        if (this.node != null) {
            this.node.setPosition(pos[0], pos[1], 0.0f);
        }
    }

    /**
     * attach and detach leave the visible flag and node activity unchanged.
     */
    public void attach() {
        if (this.node != null) {
            this.hud.addEntity(this.node);
        }
    }

    public void detach() {
        if (this.node != null) {
            this.hud.removeEntity(this.node);
        }
    }

    public Tweener getNode() {
        return this.node;
    }

    public float[] getOrigin() {
        return this.origin;
    }

    public float[] getScale() {
        return this.scale;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
