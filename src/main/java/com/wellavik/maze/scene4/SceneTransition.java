package com.wellavik.maze.scene4;

import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.util.ObjectList;

/**
 * Holds one loaded scene and its progress: state 0 means none loaded, 1 means resources loaded, 2
 * means entities created.
 */
class SceneTransition {
    private Scene scene = null;
    private String name = null;
    private int state = 0;
    /**
     * When true, the manager unloads this transition once another scene replaces it.
     */
    private boolean ready = false;
    private ObjectList objects = null;
    private Lifecycle resources = null;

    SceneTransition() {
    }

    public Scene getScene() {
        return this.scene;
    }

    public void setState(int state2) {
        this.state = state2;
    }

    public void setResources(Lifecycle resources2) {
        this.resources = resources2;
    }

    public void setScene(Scene scene2) {
        this.scene = scene2;
    }

    public void setObjects(ObjectList objects2) {
        this.objects = objects2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setReady(boolean ready2) {
        this.ready = ready2;
    }

    public String getName() {
        return this.name;
    }

    public ObjectList getObjects() {
        return this.objects;
    }

    public Lifecycle getResources() {
        return this.resources;
    }

    public int getState() {
        return this.state;
    }

    public boolean isReady() {
        return this.ready;
    }
}
