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
	private PerspectiveCamera node;
	private Viewport viewport;
	private SceneGraph sprite;
	private SceneObject mesh;
	private Surface texture;

    private GameEngine context;
	
	/**
	 * Creates a new viewport backdrop using the specified texture
	 * 
	 * @param context the engine
	 * @param textureName the name of the texture to use
	 * @param camera the camera whose size the backdrop camera takes
	 */
	public Backdrop(GameEngine context, String textureName, PerspectiveCamera camera) {
		this.context = context;
		init(camera, textureName);
	}
	
	private PerspectiveCamera createCamera(SceneObject mesh, PerspectiveCamera camera) {
		// Takes the size of the given camera, with a near plane of 1 and a far plane of 50, at the
		// origin looking down negative z.
		PerspectiveCamera target = new PerspectiveCamera(mesh, camera.getAspect(), camera.getFovy(), 1.0F, 50.0F);
		target.transform.setPosition(0.0F, 0.0F, 0.0F);
		target.transform.setUp(0.0F, 1.0F, 0.0F);
		target.transform.setDirection(0.0F, 0.0F, -1.0F);
		return target;
	}
	
	private SceneObject createMesh(SceneGraph scene) {
		SceneObject constant = new SceneObject(scene, true, true);
		constant.setSelected(false);
		return constant;
	}
	
	/**
	 * The batch is registered with the model factory here. The surface is stored so that
	 * setMaterialColor can recolour it later.
	 */
	private Entity createTexture(String textureName) {
		String parameters = "uvCube: true; color: 1.0, 1.0, 1.0, 1.0; texture: " + textureName;
		RenderBatch batch = ShapeBuilder.createCube(30.0F, context.getMaterialFactory(), "Constant", new MaterialParameters(parameters));
		batch.setCullFront(true);
		context.getModelFactory().addBatch(batch);
		texture = new MeshSurface(batch);
		Entity model = new Entity(texture);
		model.setPosition(0.0F, 0.0F, 1.0F);
		return model;
	}
	
	private void init(PerspectiveCamera camera, String textureName) {
		sprite = new SceneGraph();
		// The scene and viewport both start disabled or hidden, so callers must enable them before
		// the backdrop shows.
		sprite.setEnabled(false);
		
		// The texture entity must exist before mesh and camera creation, since the camera is built
		// from the mesh that wraps this scene.
		sprite.addEntity(createTexture(textureName));
		mesh = createMesh(sprite);
		node = createCamera(mesh, camera);
		viewport = new Viewport(node, 0, 0, context.getScreenWidth(), context.getScreenHeight());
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
	
	public void setScale(float distance) {
		// This forwards to the scene's fog density.
		sprite.setFogDensity(distance);
	}
	
	public void setPosition(float x, float y, float z) {
		// This forwards to the scene's fog colour.
		sprite.setFogColor(x, y, z);
	}
	
	/**
	 * Adds a mesh entity placed at the specified transform
     * 
	 * @param transform the model transform
	 * @param mesh the mesh technique
	 */
	public void attachTexture(Transform transform, Surface mesh) {
		Entity model = new Entity(mesh);
		transform.copyTo(model.getTransform());
		sprite.addEntity(model);
	}
	
	/**
	 * Sets the directional light of the backdrop scene
     *
	 * @param environment the background directional light to apply
	 */
	public void setLighting(DirectionalLight environment) {
		sprite.setDirectionalLight(environment);
	}
	
	public void setOffset(float[] offset) {
		sprite.setFogColor(offset);
	}
	
	/**
	 * Returns the backdrop camera transform
     *
	 * @return the backdrop camera transform
	 */
	public Transform getRenderable() {
		return node.transform;
	}
	
	public void setRotation(float pitch, float yaw, float roll) {
		// This forwards to the scene's ambient colour.
		sprite.setAmbientColor(pitch, yaw, roll);
	}
	
	public void setRotation(float[] axes) {
		sprite.setAmbientColor(axes);
	}
	
	/**
	 * Sets the color of the backdrop surface
     * 
	 * @param color the material color
	 */
	public void setMaterialColor(float[] color) {
		// Valid only after construction, since createTexture assigns texture.
		texture.setColor(color);
	}
}
