package com.wellavik.maze.scene.graph;

import com.wellavik.maze.render.RenderEntry;
import com.wellavik.maze.render.RenderSettings;
import com.wellavik.maze.geometry.Frustum;
import com.wellavik.maze.geometry.Ray;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.util.InstancePool;
import com.wellavik.maze.util.ObjectList;

/**
 * A simple scene graph implementation that keeps entities and lights in flat lists.
 */
public class SceneGraph extends AbstractSceneGraph {

    /**
     * Every entity in the graph, in insertion order; render, pick and clear walk this list.
     */
    private ObjectList entities = new ObjectList(Entity.class);
    /**
     * Subset of entities that were ticking when added; only these get update calls from onUpdate.
     */
    private ObjectList tickingEntities = new ObjectList(Entity.class);
    private ObjectList lights = new ObjectList(PointLight.class);

    private Color ambientColor = new Color();
    private DirectionalLight directionalLight = null;
    private float fogDensity = 0f;
    private float[] fogColor = { 1,1,1 };

    private Ray tempRay = new Ray();

    /**
     * One entry reused for every entity in a frame, so the sink must consume or copy it before the
     * next entity overwrites it.
     */
    private RenderEntry scratchEntry = new RenderEntry();

    @Override
    public void render(Camera c, RenderSettings outputState, InstancePool sink) {
        fillFrameState(outputState);
        renderEntities(c, outputState, sink);
    }

    @Override
    public void clear() {
        super.clear();

        // Clear out all the entities.
        for (int i = 0; i < entities.size; i++) {
            ((Entity[]) entities.items)[i].clearListeners();
        }

        // Get rid of all of them.
        this.entities.clear();

        // Get rid of all of them.
        this.tickingEntities.clear();

        this.lights.clear();
    }

    private void fillFrameState(RenderSettings output) {
        // A fog density of exactly zero turns fog off, and then the fog fields of the output are
        // left as they were.
        output.fog = fogDensity != 0;
        if (output.fog) {
            output.fogDensity = fogDensity;
            System.arraycopy(fogColor, 0, output.fogColor, 0, 3);
        }
        output.ambientLight = ambientColor;

        if (directionalLight != null) {
            output.hasDirectionalLight = true;
            directionalLight.copyTo(output.directionalLight);
        } else {
            output.hasDirectionalLight = false;
        }

        // Depth sorting follows the depthSorted flag of this graph.
        output.sortByDepth = isDepthSorted();

        // All point lights go into the frame state first, so collectNearbyLights can choose from
        // them per entity.
        addLightsToFrame(output);
    }

    private void addLightsToFrame(RenderSettings output) {
        for (int j = 0; j < lights.size; j++) {
            // Add the light.
            output.lights.append((PointLight) lights.get(j));
        }
    }

    private void renderEntities(Camera c, RenderSettings output, InstancePool sink) {
        Frustum frustum = c.getFrustum();
        for (int i = 0; i < entities.size; i++) {
            Entity curr = (Entity) entities.get(i);
            Surface model = curr.getSurface();

            // Entities with no surface are skipped, as are those whose bounding sphere, sized by
            // the surface radius, lies outside the frustum.
            if (model == null || !frustum.intersectsSphere(curr.getPosition(), model.getRadius())) {
                continue;
            }

            scratchEntry.surface = model;
            curr.getTransform().copyTo(scratchEntry.transform);
            System.arraycopy(curr.getScale(), 0, scratchEntry.scale, 0, 3);
            // Lights are chosen after the scale is copied, because the light range is scaled by
            // the largest scale component.
            collectNearbyLights(output, scratchEntry);
            sink.append(scratchEntry);
        }
    }

    private void collectNearbyLights(RenderSettings input, RenderEntry entry) {
        float maxComponent, xComponent, modelRange, lightDist;

        // Finds the largest absolute scale component, e.g. scale (0.2, -0.9, 0.5) gives 0.9.
        xComponent = Math.abs(entry.scale[0]);
        maxComponent = Math.abs(entry.scale[1]);
        if (xComponent > maxComponent) {
            if (xComponent > Math.abs(entry.scale[2])) {
                maxComponent = xComponent;
            } else {
                maxComponent = Math.abs(entry.scale[2]);
            }
        } else {
            if (maxComponent <= Math.abs(entry.scale[2])) {
                maxComponent = Math.abs(entry.scale[2]);
            }
        }

        // Keep at most three lights that reach the entity.
        entry.lights.clear();
        for (int j = 0; j < input.lights.size; j++) {
            PointLight light = (PointLight) input.lights.get(j);
            lightDist = VecMath.distanceSquared3D(entry.transform.getPosition(), 0, light.getPosition(), 0);
            // Reach is (light range + surface radius) times the largest component, then squared to
            // compare with the squared distance, e.g. (64 + 1) * 0.5 = 32.5 gives 1056.25.
            modelRange = light.getRange() + entry.surface.getRadius();
            modelRange *= maxComponent;
            modelRange *= modelRange;

            // The strict test means an entity exactly at the reach limit gets no light.
            if (lightDist < modelRange) {
                entry.lights.add(light);
                // Lights are taken in list order, so when more than three are in reach the first
                // three win, not the nearest.
                if (entry.lights.size >= 3) {
                    return;
                }
            }
        }
    }

    @Override
    public void onUpdate(double delta) {
        for (int i = 0; i < tickingEntities.size; i++) {
            ((Entity) tickingEntities.get(i)).update(delta);
        }
    }

    @Override
    public void addEntity(Entity en) {
        // The graph is set on the entity before it is listed, so it is in place for any later
        // call.
        en.setSceneGraph(this);
        this.entities.add(en);
        if (en.isActor()) {
            tickingEntities.add(en);
        }
    }

    @Override
    public void removeEntity(Entity en) {
        en.setSceneGraph(null);
        this.entities.remove(en);
        // Removal trusts the current ticking flag; if it changed after the entity was added, the
        // ticking list can keep a stale entry or miss one.
        if (en.isActor()) {
            tickingEntities.remove(en);
        }
    }

    public void setAmbientColor(float r, float g, float b) {
        ambientColor.set(r, g, b);
    }


    public void setAmbientColor(float[] data) {
        ambientColor.setFromArray(data);
    }

    public void setDirectionalLight(DirectionalLight light) {
        this.directionalLight = light;
    }

    @Override
    public void removeLight(PointLight light) {
        lights.remove(light);
    }

    public void setFogColor(float r, float g, float b) {
        this.fogColor[0] = r;
        this.fogColor[1] = g;
        this.fogColor[2] = b;
    }

    /**
     * The array must have at least three elements; only the first three are read.
     */
    public void setFogColor(float[] data) {
        this.fogColor[0] = data[0];
        this.fogColor[1] = data[1];
        this.fogColor[2] = data[2];
    }

    public DirectionalLight getDirectionalLight() {
        return directionalLight;
    }

    public void setFogDensity(float density) {
        this.fogDensity = density;
    }

    @Override
    public Entity pick(Ray r) {
        // Distances are compared squared, so the limit is tMax squared; nothing farther than tMax
        // from the ray origin can win.
        float bestDistance = ((r.tMax) * (r.tMax));
        Entity bestEntity = null;
        for (int i = 0; i < entities.size; i++) {
            Entity test = (Entity) entities.get(i);
            Surface model = test.getSurface();
            if(model == null || !test.isPickable()) {
                continue;
            }

            // Transform the ray into the scratch ray.
            VecMath.transformRay(tempRay, test.getInverseMatrix(false), 0, r);

            // See if it's intersecting this ray, in the object's local space.
            if(model.getBounds().intersects(tempRay)) {
                // The hit is ranked by the squared distance from the ray origin to the entity
                // position, both in world space, not by the true hit point.
                float dist = VecMath.distanceSquared3D(r.origin, 0, test.getPosition(), 0);
                if(dist < bestDistance) {
                    // Save off the closest hit.
                    bestDistance = dist;
                    bestEntity = test;
                }
            }
        }
        return bestEntity;
    }
}
