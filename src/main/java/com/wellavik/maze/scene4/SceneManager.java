package com.wellavik.maze.scene4;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.Task;
import com.wellavik.maze.touch.TouchRouter;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;

/**
 * Switches scenes one step per frame: unload the current one, then load the pending one in three
 * stages.
 */
public class SceneManager extends Task {
    private TouchRouter resources;
    private InputDispatcher world = null;
    private MazeActivity activity = null;
    private SceneTransition current = null;
    private SceneTransition pending = null;
    private ObjectList transitions = null;

    public SceneManager(InputDispatcher world2, MazeActivity activity2, TouchRouter resources2) {
        super("Universe");
        this.world = world2;
        this.activity = activity2;
        this.resources = resources2;
        this.transitions = new ObjectList(SceneTransition.class);
    }

    private void addAllToWorld(ObjectList items) {
        for (int i = 0; i < items.size; i++) {
            this.world.addViewport((Viewport) items.get(i));
        }
    }

    private void removeAllFromWorld(ObjectList items) {
        for (int i = 0; i < items.size; i++) {
            this.world.removeViewport((Viewport) items.get(i));
        }
    }

    public void load(Scene scene) {
        load(scene, false);
    }

    public void load(Scene scene, boolean keepOnSwitch) {
        SceneTransition t = new SceneTransition();
        t.setScene(scene);
        t.setName(scene.getName());
        t.setReady(keepOnSwitch);
        this.transitions.add(t);
        // Only the first scene loaded becomes pending automatically. Later scenes wait for
        // activate.
        if (this.current == null && this.pending == null) {
            this.pending = t;
        }
    }

    /**
     * An unknown name leaves pending unchanged.
     */
    public void activate(String name) {
        for (int i = 0; i < this.transitions.size; i++) {
            SceneTransition st = (SceneTransition) this.transitions.get(i);
            if (st.getName().compareTo(name) == 0) {
                this.pending = st;
                return;
            }
        }
    }

    @Override
    protected void onUpdate(double elapsed) {
        if (this.pending != null) {
            // Touch stays disabled for the whole transition and is enabled again only in the final
            // stage.
            this.activity.setTouchDisabled(true);
            if (this.current != null) {
                removeAllFromWorld(this.current.getObjects());
                SceneTransition t = this.current;
                this.current = null;
                t.getScene().onUpdate();
                // A transition loaded with keepOnSwitch=true is discarded when switched away from.
                // Otherwise it stays available for reuse.
                if (t.isReady()) {
                    unload(t.getName());
                }
            }
            // the pending scene is brought up over several frames: resources, entities, then attach
            if (this.pending.getState() == 0) {
                this.pending.setResources(this.pending.getScene().createResources());
                this.pending.getResources().load();
                this.pending.setState(1);
            } else if (this.pending.getState() == 1) {
                this.pending.setObjects(this.pending.getScene().createEntities(this.world));
                this.pending.setState(2);
                // Collect garbage and reset the runner clock after creating entities, before the attach
                // stage.
                System.gc();
                runner.resetClock();
                this.resources.resetAll();
            } else if (this.pending.getState() == 2) {
                addAllToWorld(this.pending.getObjects());
                this.pending.getResources().unload();
                this.pending.getScene().onResume();
                this.current = this.pending;
                this.pending = null;
                this.activity.setTouchDisabled(false);
            }
        }
    }

    /**
     * Matches the first transition with this name. Its objects are detached from the world only if
     * it is current.
     */
    public void unload(String name) {
        for (int i = 0; i < this.transitions.size; i++) {
            SceneTransition st = (SceneTransition) this.transitions.get(i);
            if (st.getName().compareTo(name) == 0) {
                if (st == this.current) {
                    removeAllFromWorld(this.current.getObjects());
                }
                st.getScene().onLoad();
                this.transitions.removeAt(i);
                return;
            }
        }
    }

    public void pause() {
        if (this.current != null) {
            this.current.getScene().onUnload();
        }
    }

    public void resume() {
        runner.resetClock();
        if (this.current != null) {
            this.current.getScene().onPause();
        }
    }
}
