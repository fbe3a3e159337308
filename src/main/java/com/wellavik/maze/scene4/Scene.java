package com.wellavik.maze.scene4;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.render.InputDispatcher;

/**
 * Base for scenes the manager builds in stages: resources first, then entities attached to the
 * input dispatcher.
 */
public abstract class Scene {
    public GameEngine node = null;
    /**
     * The name is the key that SceneManager uses for activate and unload, matched by exact
     * comparison.
     */
    private String name = null;

    public abstract ObjectList createEntities(InputDispatcher inputDispatcher);

    public abstract Lifecycle createResources();

    /** SceneManager.unload: the scene is dropped for good and releases what it holds. */
    public abstract void onLoad();

    /** SceneManager.resume: the app comes back while this scene is current. */
    public abstract void onPause();

    /** The scene is attached and shown. */
    public abstract void onResume();

    /** SceneManager.pause: the app leaves while this scene is current. */
    public abstract void onUnload();

    /** Another scene takes this one's place. */
    public abstract void onUpdate();

    public Scene(GameEngine node2, String name2) {
        this.node = node2;
        this.name = name2;
    }

    public String getName() {
        return this.name;
    }
}
