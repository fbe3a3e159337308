/*
 * Task that switches between loaded scenes, bringing the pending one up over three successive
 * updates while touch input is disabled. load registers an entry, and only a first scene loaded
 * with nothing current or pending becomes pending by itself; activate picks another by name. On a
 * switch, the current scene's viewports leave the world and it is hidden, and unloaded if it asked
 * for that. The pending entry then moves from state 0 to 1 to 2 and becomes current. pause and
 * resume reach only the current scene.
 */
package com.wellavik.maze.scene4;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.Task;
import com.wellavik.maze.touch.TouchRouter;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;

public class SceneManager extends Task {
    private TouchRouter touchRouter;
    private InputDispatcher world = null;
    private MazeActivity activity = null;
    private SceneEntry current = null;
    private SceneEntry pending = null;
    /**
     * Entries in load order; name lookups take the first match, so a later entry with a duplicate
     * name is never found.
     */
    private ObjectList entries = null;

    public SceneManager(InputDispatcher world, MazeActivity activity, TouchRouter touchRouter) {
        super("Universe");
        this.world = world;
        this.activity = activity;
        this.touchRouter = touchRouter;
        this.entries = new ObjectList(SceneEntry.class);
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

    public void load(Scene scene, boolean unloadOnSwitch) {
        SceneEntry entry = new SceneEntry();
        entry.setScene(scene);
        entry.setName(scene.getName());
        entry.setUnloadOnSwitch(unloadOnSwitch);
        this.entries.add(entry);
        // Later loads only register; activate is needed to switch to them.
        if (this.current == null && this.pending == null) {
            this.pending = entry;
        }
    }

    /**
     * An unknown name leaves pending unchanged. State is never reset, so an entry shown before,
     * still in state 2, is attached in the same update that hides the current one.
     */
    public void activate(String name) {
        for (int i = 0; i < this.entries.size; i++) {
            SceneEntry entry = (SceneEntry) this.entries.get(i);
            if (entry.getName().compareTo(name) == 0) {
                this.pending = entry;
                return;
            }
        }
    }

    @Override
    protected void onUpdate(double elapsed) {
        if (this.pending != null) {
            // Set on every pending update and cleared only when the new scene is attached.
            this.activity.setTouchDisabled(true);
            if (this.current != null) {
                removeAllFromWorld(this.current.getViewports());
                SceneEntry previous = this.current;
                // current is cleared before unload, so unload does not detach these viewports a
                // second time.
                this.current = null;
                previous.getScene().onHide();
                // A scene loaded with unloadOnSwitch=true is discarded when switched away from.
                // Otherwise it stays available for reuse.
                if (previous.isUnloadOnSwitch()) {
                    unload(previous.getName());
                }
            }
            // the pending scene is brought up over several frames: loading screen, viewports, then
            // attach
            if (this.pending.getState() == 0) {
                this.pending.setLoadingScreen(this.pending.getScene().createLoadingScreen());
                this.pending.getLoadingScreen().load();
                this.pending.setState(1);
            } else if (this.pending.getState() == 1) {
                this.pending.setViewports(this.pending.getScene().createViewports(this.world));
                this.pending.setState(2);
                // Collect garbage and reset the runner clock after creating viewports, before the
                // attach stage.
                System.gc();
                runner.resetClock();
                this.touchRouter.resetAll();
            } else if (this.pending.getState() == 2) {
                addAllToWorld(this.pending.getViewports());
                // The loading screen stays loaded through the viewport stage and is unloaded in
                // the update that attaches the viewports.
                this.pending.getLoadingScreen().unload();
                this.pending.getScene().onShow();
                this.current = this.pending;
                this.pending = null;
                this.activity.setTouchDisabled(false);
            }
        }
    }

    /**
     * Matches the first scene with this name. Its viewports are detached from the world only if
     * it is current.
     */
    public void unload(String name) {
        for (int i = 0; i < this.entries.size; i++) {
            SceneEntry entry = (SceneEntry) this.entries.get(i);
            if (entry.getName().compareTo(name) == 0) {
                if (entry == this.current) {
                    removeAllFromWorld(this.current.getViewports());
                }
                entry.getScene().onUnload();
                // Only the first match is removed; others with the same name stay.
                this.entries.removeAt(i);
                return;
            }
        }
    }

    public void pause() {
        if (this.current != null) {
            this.current.getScene().onPause();
        }
    }

    public void resume() {
        // The clock is reset even when no scene is current.
        runner.resetClock();
        if (this.current != null) {
            this.current.getScene().onResume();
        }
    }
}
