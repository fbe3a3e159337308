package com.wellavik.maze.scene4;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.render.InputDispatcher;

/**
 * Base for scenes the manager builds in stages: a loading screen first, then viewports attached to
 * the input dispatcher.
 */
public abstract class Scene {
    public GameEngine gameEngine = null;
    /**
     * The name is the key that SceneManager uses for activate and unload, matched by exact
     * comparison.
     */
    private String name = null;

    public abstract ObjectList createViewports(InputDispatcher inputDispatcher);

    public abstract Lifecycle createLoadingScreen();

    /** SceneManager.unload: the scene is dropped for good and releases what it holds. */
    public abstract void onUnload();

    /** SceneManager.resume: the app comes back while this scene is current. */
    public abstract void onResume();

    /** The scene is attached and shown. */
    public abstract void onShow();

    /** SceneManager.pause: the app leaves while this scene is current. */
    public abstract void onPause();

    /** Another scene takes this one's place. */
    public abstract void onHide();

    public Scene(GameEngine gameEngine, String name) {
        this.gameEngine = gameEngine;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
