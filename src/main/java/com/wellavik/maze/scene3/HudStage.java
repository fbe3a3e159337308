/*
 * Builds a separate scene graph for a heads-up layer: an orthographic camera, a viewport covering
 * the engine's screen, and a root stage object registered with the engine. The constructor reads
 * the screen size and loads a text builder for the given font, then initScene creates the graph,
 * stage, camera and viewport in that order, since each takes the one before it. Most public
 * methods pass straight through to the scene graph (entities, updaters, lights) or switch the
 * stage or viewport on and off. The class also holds a click sound that is loaded on demand and a
 * vibration pattern.
 */
package com.wellavik.maze.scene3;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.OrthoCamera;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.sound.SoundHandle;
import com.wellavik.maze.text.AtlasFontSettings;
import com.wellavik.maze.text.TextMeshBuilder;

public class HudStage {
	private GameEngine engine;
	private OrthoCamera camera;
	private TextMeshBuilder textBuilder;
	private SceneGraph scene;
	private SceneObject stage;
	private final int width;
	private final int height;
	private long[] vibrationPattern;
	private SoundHandle clickSound;
	private Viewport viewport;
	
	public HudStage(GameEngine engine, AtlasFontSettings fontConfig) {
		// Starts at 0 and 10; getVibrationPattern returns this same array, so callers share and can
		// change it.
		this.vibrationPattern = (new long[] { 0L, 10L });
		this.clickSound = null;
		this.engine = engine;
		this.width = engine.getScreenWidth();
		this.height = engine.getScreenHeight();
		this.textBuilder = engine.getFontFactory().loadFont(fontConfig);
		this.initScene();
	}
	
	private OrthoCamera createCamera(SceneObject stage) {
		// The view volume is fixed at x 0..799 and y 0..479 whatever the screen size, with near 1
		// and far 800; the viewport below supplies the real pixel width and height.
		OrthoCamera cam = new OrthoCamera(stage, 0.0f, 799.0f, 0.0f, 479.0f, 1.0f, 800.0f);
		// At z 400 looking along -z, the z = 0 plane is 400 units away, midway between the near
		// and far planes.
		cam.transform.setPosition(0.0f, 0.0f, 400.0f);
		cam.transform.setUp(0.0f, 1.0f, 0.0f);
		cam.transform.setDirection(0.0f, 0.0f, -1.0f);
		return cam;
	}
	
	private SceneObject createStage(SceneGraph scene) {
		SceneObject result = new SceneObject(scene, false, false);
		result.setTouchable(true);
		// Adding the stage to the engine's scene objects is what dispose later undoes.
		this.engine.getSceneObjects().add(result);
		return result;
	}
	
	private void initScene() {
		this.scene = new SceneGraph();
		// The graph is not depth sorted, and nothing in this class turns sorting back on.
		this.scene.setDepthSorted(false);
		this.stage = this.createStage(this.scene);
		// The camera is built after the stage because it is attached to it.
		this.camera = this.createCamera(this.stage);
		this.viewport = new Viewport(this.camera, 0, 0, this.width, this.height);
		this.viewport.setVisible(true);
	}
	
	/**
	 * Removes the stage from the engine's scene objects, the list updated each frame, before
	 * clearing the scene, so a cleared stage is no longer updated.
	 */
	public void dispose() {
		this.engine.getSceneObjects().remove(this.stage);
		this.scene.clear();
	}
	
	public void setAmbientColor(float r, float g, float b) {
		this.scene.setAmbientColor(r, g, b);
	}
	
	public void addUpdater(Updatable updater) {
		// Updaters become pre-listeners of this graph only; removeUpdater takes them off the same
		// list.
		this.scene.addPreListener(updater);
	}
	
	public void addEntity(Entity entity) {
		this.scene.addEntity(entity);
	}
	
	public void setDirectionalLight(DirectionalLight light) {
		this.scene.setDirectionalLight(light);
	}
	
	public void loadClickSound(String key) {
		// Until this runs, getClickSound returns null.
		this.clickSound = this.engine.getSoundManager().load(key);
	}
	
	public void removeUpdater(Updatable updater) {
		this.scene.removePreListener(updater);
	}
	
	public void removeEntity(Entity entity) {
		this.scene.removeEntity(entity);
	}
	
	public void setStageEnabled(boolean enabled) {
		this.stage.setEnabled(enabled);
	}
	
	public void setViewportEnabled(boolean enabled) {
		this.viewport.setVisible(enabled);
	}
	
	public long[] getVibrationPattern() {
		return this.vibrationPattern;
	}
	
	public SoundHandle getClickSound() {
		return this.clickSound;
	}
	
	public Viewport getViewport() {
		return this.viewport;
	}
	
	public GameEngine getEngine() {
		return this.engine;
	}
	
	public TextMeshBuilder getTextBuilder() {
		return this.textBuilder;
	}
	
	public DirectionalLight getDirectionalLight() {
		return this.scene.getDirectionalLight();
	}
}
