package com.wellavik.maze.scene.graph;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.render.RenderSettings;
import com.wellavik.maze.geometry.PlaneIntersector;
import com.wellavik.maze.geometry.Ray;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.GraphTouchListener;
import com.wellavik.maze.util.InstancePool;
import com.wellavik.maze.util.ObjectList;

/**
 * The contract for a scene graph implementation
 */
public abstract class AbstractSceneGraph implements Updatable {
    /**
     * Capacity of four is the starting size; the lists can still grow.
     */
    private ObjectList preListeners = new ObjectList(Updatable.class, 4);
    private ObjectList postListeners = new ObjectList(Updatable.class, 4);
    private boolean depthSorted = true;
    /**
     * This array is reused as the output buffer for every plane intersection sent to observers.
     */
    private float[] hitPoint = new float[] { 0, 0, 0, 1 };
    private PlaneIntersector dragPlane = null;
    private boolean touchable = false;
    private boolean tappable = false;
    private boolean longPressable = false;
    private boolean draggable = false;
    private ObjectList observers = new ObjectList(GraphTouchListener.class);

    /**
     * Adds a node to the scene graph.
     *
     * @param n The node to add.
     */
    public abstract void addEntity(Entity n);

    /**
     * Removes a node from the scene graph.
     *
     * @param n The node to remove.
     */
    public abstract void removeEntity(Entity n);

    public abstract void removeLight(PointLight light);

    /**
     * Renders out the entities of this <code>AbstractSceneGraph</code> to the
     * frame state.
     *
     * @param c     The camera to get a frustum bound
     * @param sink  The object list to draw into.
     */
    public abstract void render(Camera c, RenderSettings outputState, InstancePool sink);

    public abstract Entity pick(Ray r);

    /**
     * Order is fixed: pre-listeners, then the graph's own onUpdate, then post-listeners.
     */
    @Override
    public void update(double delta) {
        for (int i = 0; i < preListeners.size; i++) {
            ((Updatable[]) preListeners.items)[i].update(delta);
        }

        // Do the stuff in between.
        onUpdate(delta);

        for (int i = 0; i < postListeners.size; i++) {
            ((Updatable[]) postListeners.items)[i].update(delta);
        }
    }

    /**
     * Notifies all observers with this scene graph.
     */
    public void notifyRelease() {
        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onRelease(this);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyPress(Ray r) {
        // The drag plane must be set before any notify call; it starts as null. Observers get the
        // shared array, so they must copy the point to keep it past the call.
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onPressAt(this, hitPoint);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyTap(Ray r) {
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onTapAt(this, hitPoint);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyBeginDrag(Ray r) {
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onBeginDragAt(this, hitPoint);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyLongPress(Ray r) {
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onLongPressAt(this, hitPoint);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyDrag(Ray r) {
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onDragAt(this, hitPoint);
        }
    }

    /**
     * Intersects the ray with the drag plane and notifies all observers of the point.
     */
    public void notifyEndDrag(Ray r) {
        dragPlane.intersectPlane(r, hitPoint);

        for (int i = 0; i < observers.size; i++) {
            ((GraphTouchListener) observers.get(i)).onEndDragAt(this, hitPoint);
        }
    }

    /**
     * Adds a listener to the pre-update
     *
     * @param l is the listener to add
     */
    public void addPreListener(Updatable l) {
        preListeners.add(l);
    }

    /**
     * Removes a listener from the pre-update
     *
     * @param l is the listener to remove
     */
    public void removePreListener(Updatable l) {
        preListeners.remove(l);
    }

    /**
     * Adds a listener to the post-update
     *
     * @param l is the listener to add
     */
    public void addPostListener(Updatable l) {
        postListeners.add(l);
    }

    /**
     * Observers and both listener lists are dropped; subclasses clear their own contents on top of
     * this.
     */
    public void clear() {
        this.observers.clear();
        this.preListeners.clear();
        this.postListeners.clear();
    }

    /**
     * Removes a listener from the post-update
     *
     * @param l is the listener to remove
     */
    public void removePostListener(Updatable l) {
        postListeners.remove(l);
    }

    /**
     * Updates the scene graph's own contents, between the pre- and post-listeners.
     */
    protected abstract void onUpdate(double delta);

    public boolean isTappable() {
        // Each capability needs the touchable flag and a drag plane, as well as its own flag.
        return touchable && tappable && dragPlane != null;
    }

    public boolean isLongPressable() {
        return touchable && longPressable && dragPlane != null;
    }

    public boolean isDraggable() {
        return touchable && draggable && dragPlane != null;
    }

    public PlaneIntersector getDragPlane() {
        return dragPlane;
    }

    public boolean isTouchable() {
        return touchable && dragPlane != null;
    }

    public void setDepthSorted(boolean depthSorted) {
        this.depthSorted = depthSorted;
    }

    /**
     * SceneGraph uses this flag to decide whether the frame is sorted by depth.
     */
    public boolean isDepthSorted() {
        return depthSorted;
    }
}
