package com.wellavik.maze.scene2;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.SceneObjectList;
import com.wellavik.maze.scene.camera.OrthoCamera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.material.MaterialParameters;
import com.wellavik.maze.scene.model.ShapeBuilder;
import com.wellavik.maze.scene.model.RenderBatch;

/**
 * Full-screen textured quad drawn through its own orthographic camera and viewport; load() adds
 * them and unload() takes the viewport and the scene object away again.
 */
public class TextureScene implements Lifecycle {
    private GameEngine engine = null;
    private Viewport viewport = null;
    private SceneObject sceneObject = null;
    private InputDispatcher world = null;
    private String texturePath = null;

    public TextureScene(GameEngine engine, String texturePath) {
        this.engine = engine;
        this.texturePath = texturePath;
    }

    /**
     * The quad is built with the "Constant" program and registered with the model factory before
     * it is wrapped in an entity.
     */
    private Entity createQuad(String name, String materialString,
            int x, int y, int width, int height) {
        RenderBatch batch = ShapeBuilder.createQuad(name, x, y, width, height,
                engine.getMaterialFactory(), "Constant",
                new MaterialParameters(materialString));
        engine.getModelFactory().addBatch(batch);
        Entity entity = new Entity(new MeshSurface(batch));
        entity.setPosition(0.0f, 0.0f, 0.0f);
        // Facing +z keeps the quad's x and y as built and turns its front to the camera.
        entity.setDirection(0.0f, 0.0f, 1.0f);
        return entity;
    }

    @Override
    public void load() {
        world = engine.getWorld();

        final SceneObjectList list = engine.getSceneObjects();

        final SceneGraph graph = new SceneGraph();
        // The graph is built without depth sorting, and its scene object is created with both flags
        // false.
        graph.setDepthSorted(false);
        graph.addEntity(createQuad("loader", "texture: " + texturePath,
                0, 0, engine.getScreenWidth(), engine.getScreenHeight()));
        sceneObject = new SceneObject(graph, false, false);
        list.add(sceneObject);

        // Create the camera and add the viewport.
        final OrthoCamera orthoCamera =
                new OrthoCamera(sceneObject, 0, engine.getScreenWidth() - 1,
                        0, engine.getScreenHeight() - 1, .05f, 50.5f);

        // The camera sits at z = 1 and looks down -z with +y up, so the quad at z = 0 lies one unit
        // in front of it, between the 0.05 and 50.5 clip planes.
        orthoCamera.transform.setPosition(0.0f, 0.0f, 1.0f);
        orthoCamera.transform.setUp(0.0f, 1.0f, 0.0f);
        orthoCamera.transform.setDirection(0.0f, 0.0f, -1.0f);

        viewport = new Viewport(orthoCamera, 0, 0,
                engine.getScreenWidth(), engine.getScreenHeight());
        world.addViewport(viewport);
    }

    @Override
    public void unload() {
        // The viewport and the scene object added in load() are removed; the quad's batch stays
        // with the model factory.
        world.removeViewport(viewport);
        engine.getSceneObjects().remove(sceneObject);

    }

}
