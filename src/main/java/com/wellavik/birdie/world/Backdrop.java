package com.wellavik.birdie.world;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.PerspectiveCamera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.material.MaterialParameters;
import com.wellavik.maze.scene.model.ShapeBuilder;
import com.wellavik.maze.scene.model.RenderBatch;

/**
 * Separate hidden scene, camera and viewport for drawing a textured background behind the main
 * view.
 */
public class Backdrop {
	private PerspectiveCamera camera;
	private Viewport viewport;
	private SceneGraph scene;
	private SceneObject sceneObject;
	private Surface surface;

    private GameEngine engine;
	
	/**
	 * Creates a new viewport backdrop using the specified texture
	 * 
	 * @param engine the engine
	 * @param textureName the name of the texture to use
	 * @param camera the camera whose size the backdrop camera takes
	 */
	public Backdrop(GameEngine engine, String textureName, PerspectiveCamera camera) {
		this.engine = engine;
		init(camera, textureName);
	}
	
	private PerspectiveCamera createCamera(SceneObject sceneObject, PerspectiveCamera camera) {
		// Takes the size of the given camera, with a near plane of 1 and a far plane of 50, at the
		// origin looking down negative z.
		PerspectiveCamera backdropCamera = new PerspectiveCamera(sceneObject, camera.getAspect(), camera.getFovy(), 1.0F, 50.0F);
		backdropCamera.transform.setPosition(0.0F, 0.0F, 0.0F);
		backdropCamera.transform.setUp(0.0F, 1.0F, 0.0F);
		backdropCamera.transform.setDirection(0.0F, 0.0F, -1.0F);
		return backdropCamera;
	}
	
	private SceneObject createSceneObject(SceneGraph scene) {
		SceneObject sceneObject = new SceneObject(scene, true, true);
		sceneObject.setTouchable(false);
		return sceneObject;
	}
	
	/**
	 * The batch is registered with the model factory here. The surface is stored so that
	 * setMaterialColor can recolour it later.
	 */
	private Entity createSkyCube(String textureName) {
		String parameters = "uvCube: true; color: 1.0, 1.0, 1.0, 1.0; texture: " + textureName;
		RenderBatch batch = ShapeBuilder.createCube(30.0F, engine.getMaterialFactory(), "Constant", new MaterialParameters(parameters));
		batch.setCullFront(true);
		engine.getModelFactory().addBatch(batch);
		surface = new MeshSurface(batch);
		Entity model = new Entity(surface);
		model.setPosition(0.0F, 0.0F, 1.0F);
		return model;
	}
	
	private void init(PerspectiveCamera camera, String textureName) {
		scene = new SceneGraph();
		// The scene is not depth sorted and the viewport starts hidden, so callers must show the
		// viewport before the backdrop shows.
		scene.setDepthSorted(false);
		
		// The sky cube entity must exist before scene object and camera creation, since the camera
		// is built from the scene object that wraps this scene.
		scene.addEntity(createSkyCube(textureName));
		sceneObject = createSceneObject(scene);
		this.camera = createCamera(sceneObject, camera);
		viewport = new Viewport(this.camera, 0, 0, engine.getScreenWidth(), engine.getScreenHeight());
		viewport.setVisible(false);
	}
	
	/**
	 * Returns the backdrop viewport
     *
	 * @return the backdrop viewport
	 */
	public Viewport getViewport() {
		return viewport;
	}
	
	public void setFogDensity(float density) {
		// This forwards to the scene's fog density.
		scene.setFogDensity(density);
	}
	
	public void setFogColor(float red, float green, float blue) {
		// This forwards to the scene's fog colour.
		scene.setFogColor(red, green, blue);
	}
	
	/**
	 * Adds a mesh entity placed at the specified transform
     * 
	 * @param transform the model transform
	 * @param surface the mesh surface
	 */
	public void addModel(Transform transform, Surface surface) {
		Entity model = new Entity(surface);
		transform.copyTo(model.getTransform());
		scene.addEntity(model);
	}
	
	/**
	 * Sets the directional light of the backdrop scene
     *
	 * @param environment the background directional light to apply
	 */
	public void setLighting(DirectionalLight environment) {
		scene.setDirectionalLight(environment);
	}
	
	public void setFogColor(float[] color) {
		scene.setFogColor(color);
	}
	
	/**
	 * Returns the backdrop camera transform
     *
	 * @return the backdrop camera transform
	 */
	public Transform getCameraTransform() {
		return camera.transform;
	}
	
	public void setAmbientColor(float red, float green, float blue) {
		// This forwards to the scene's ambient colour.
		scene.setAmbientColor(red, green, blue);
	}
	
	public void setAmbientColor(float[] color) {
		scene.setAmbientColor(color);
	}
	
	/**
	 * Sets the color of the backdrop surface
     * 
	 * @param color the material color
	 */
	public void setMaterialColor(float[] color) {
		// Valid only after construction, since createSkyCube assigns surface.
		surface.setColor(color);
	}
}
