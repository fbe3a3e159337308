package com.wellavik.maze.scene4;

import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.util.ObjectList;

/**
 * Holds one loaded scene and its progress: state 0 means none loaded, 1 means the loading screen is
 * up, 2 means viewports created.
 */
class SceneEntry {
    /**
     * Null until setScene; getScene returns null while state is 0.
     */
    private Scene scene = null;
    private String name = null;
    /**
     * setState stores any int, so only callers keep the value within 0 to 2.
     */
    private int state = 0;
    /**
     * When true, the manager unloads this scene once another scene replaces it.
     */
    private boolean unloadOnSwitch = false;
    /**
     * Null until setViewports is called.
     */
    private ObjectList viewports = null;
    private Lifecycle loadingScreen = null;

    /**
     * Package-private, so only this package creates entries; every field starts null, 0 or false.
     */
    SceneEntry() {
    }

    public Scene getScene() {
        return this.scene;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLoadingScreen(Lifecycle loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void setViewports(ObjectList viewports) {
        this.viewports = viewports;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnloadOnSwitch(boolean unloadOnSwitch) {
        this.unloadOnSwitch = unloadOnSwitch;
    }

    public String getName() {
        return this.name;
    }

    public ObjectList getViewports() {
        return this.viewports;
    }

    public Lifecycle getLoadingScreen() {
        return this.loadingScreen;
    }

    public int getState() {
        return this.state;
    }

    public boolean isUnloadOnSwitch() {
        return this.unloadOnSwitch;
    }
}
