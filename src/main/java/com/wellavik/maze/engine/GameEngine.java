/*
 * Builds every engine subsystem once in the constructor, wires them together and exposes them
 * through getters. Assets come from one DataSourceChain, which feeds the shader, texture, model,
 * sound and playlist factories. Input goes from the EventQueue through SystemEventsTask to
 * TouchRouter and KeyDispatcher, which share the InputDispatcher that SceneRenderer also draws. A
 * TaskRunner holds the per-frame tasks, and each update() call advances all of them by one clamped
 * time step. Vibration, page visibility, exit and scene pause or resume are passed on to the
 * Vibrator, the activity or SceneManager.
 */
package com.wellavik.maze.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.Display;
import android.view.WindowManager;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.RenderTask;
import com.wellavik.maze.render.SceneRenderer;
import com.wellavik.maze.render.shader.ConstantProgramFactory;
import com.wellavik.maze.render.shader.ParticleProgramFactory;
import com.wellavik.maze.render.shader.PhongProgramFactory;
import com.wellavik.maze.render.shader.PlanetAtmosphereProgramFactory;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.render.shader.SkyboxMirrorShaderCreator;
import com.wellavik.maze.render.shader.Toon0ShaderCreator;
import com.wellavik.maze.render.shader.Toon1ShaderCreator;
import com.wellavik.maze.render.shader.Toon2ShaderCreator;
import com.wellavik.maze.scene.SceneObjectList;
import com.wellavik.maze.scene.SceneUpdateTask;
import com.wellavik.maze.material.ConstantMaterialCreator;
import com.wellavik.maze.material.LightDebugMaterialCreator;
import com.wellavik.maze.material.MaterialFactory;
import com.wellavik.maze.material.PhongMaterialCreator;
import com.wellavik.maze.material.PlanetAtmosphereMaterialCreator;
import com.wellavik.maze.material.SkyboxMirrorMaterialCreator;
import com.wellavik.maze.material.ToonMaterialCreator;
import com.wellavik.maze.scene.model.ModelFactory;
import com.wellavik.maze.obj.ObjModelLoader;
import com.wellavik.maze.text.AtlasFontFactory;
import com.wellavik.maze.texture.TextureFactory;
import com.wellavik.maze.scene4.SceneManager;
import com.wellavik.maze.sound.PlaylistManager;
import com.wellavik.maze.sound.SoundManager;
import com.wellavik.maze.touch.KeyDispatcher;
import com.wellavik.maze.touch.TouchRouter;

public class GameEngine {

	// module references
	private MazeActivity activity = null;
	/**
	 * Checked by vibrate(); it starts as true, so patterns play until setVibrationEnabled(false)
	 * is called.
	 */
	private boolean vibrationEnabled = true;
	private TaskRunner taskRunner = null;
	private SceneManager sceneManager = null;
	private SystemEventsTask systemEvents = null;
	private ShaderFactory shaderFactory = null;
	private MaterialFactory materialFactory = null;
	private ModelFactory modelFactory = null;
	private TextureFactory textureFactory = null;
	private SceneObjectList sceneObjects = null;
	private SceneRenderer sceneRenderer = null;
	private TimersTask timersTask = null;
	private TouchRouter touchRouter = null;
	private KeyDispatcher keyDispatcher = null;
	private SoundManager soundManager = null;
	private PlaylistManager playlistManager = null;
	private DataSourceChain dataSourceChain = null;
	/**
	 * One InputDispatcher is shared as the renderer's view and as the target of TouchRouter and
	 * SceneManager; it is sized from the screen size read at construction.
	 */
	private InputDispatcher world = null;

	// screen size
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private Vibrator vibrator;
	private AtlasFontFactory fontFactory;

	/**
	 * Steps depend on earlier ones: screen size feeds SystemEventsTask and InputDispatcher, and
	 * dataSourceChain must be set before createModelFactory reads the field.
	 */
	public GameEngine(MazeActivity activity, EventQueue events) {
		this.activity = activity;
		// Looked up once here; vibrate() uses this reference later without asking the service
		// again.
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		readScreenSize(activity);
		// The queue passed in is the only input source for SystemEventsTask; the height read above
		// flips touch y until a surface change replaces it.
		systemEvents = new SystemEventsTask(events, screenHeight);
		timersTask = new TimersTask();
		dataSourceChain = new DataSourceChain(activity);
		shaderFactory = createShaderFactory(dataSourceChain);
		textureFactory = new TextureFactory(dataSourceChain);
		materialFactory = createMaterialFactory(shaderFactory, textureFactory);
		modelFactory = createModelFactory(activity, materialFactory);
		fontFactory = new AtlasFontFactory(this);
		sceneObjects = new SceneObjectList();
		soundManager = new SoundManager(dataSourceChain);
		playlistManager = new PlaylistManager(dataSourceChain);
		// world must exist before sceneRenderer, TouchRouter and SceneManager receive it.
		world = new InputDispatcher(true, screenWidth, screenHeight);
		sceneRenderer = new SceneRenderer();
		sceneRenderer.addView(world);
		touchRouter = new TouchRouter(timersTask, world);
		systemEvents.addListener(touchRouter);
		keyDispatcher = new KeyDispatcher();
		systemEvents.addListener(keyDispatcher);
		// sceneManager must be assigned before createTaskRunner, which adds it as a task.
		sceneManager = new SceneManager(world, activity, touchRouter);
		taskRunner = createTaskRunner();
	}

	/**
	 * Registers one creator per shader kind on a factory that reads its sources through
	 * dataSourceChain; the result is then passed to MaterialFactory.
	 */
	private ShaderFactory createShaderFactory(DataSourceChain dataSourceChain) {
		ShaderFactory shaderFactory = new ShaderFactory(dataSourceChain);
		shaderFactory.registerCreator(new SkyboxMirrorShaderCreator());
		shaderFactory.registerCreator(new ConstantProgramFactory());
		shaderFactory.registerCreator(new PhongProgramFactory());
		shaderFactory.registerCreator(new Toon0ShaderCreator());
		shaderFactory.registerCreator(new Toon1ShaderCreator());
		shaderFactory.registerCreator(new Toon2ShaderCreator());
		shaderFactory.registerCreator(new PlanetAtmosphereProgramFactory());
		shaderFactory.registerCreator(new ParticleProgramFactory());
		return shaderFactory;
	}

	/**
	 * Only OBJ models are loadable; the loader resolves materials through materialFactory. Reads
	 * the dataSourceChain field, not a parameter.
	 */
	private ModelFactory createModelFactory(Activity activity, MaterialFactory materialFactory) {
		ModelFactory modelFactory = new ModelFactory();
		modelFactory.addLoader(new ObjModelLoader(dataSourceChain, materialFactory));
		return modelFactory;
	}

	/**
	 * Combines the shader and texture factories built earlier, so both must exist before this
	 * call; material creators are then registered on it.
	 */
	private MaterialFactory createMaterialFactory(ShaderFactory shaderFactory, TextureFactory textureFactory) {
		MaterialFactory materialFactory = new MaterialFactory(shaderFactory, textureFactory);
		materialFactory.registerCreator(new LightDebugMaterialCreator());
		materialFactory.registerCreator(new SkyboxMirrorMaterialCreator());
		materialFactory.registerCreator(new ConstantMaterialCreator());
		materialFactory.registerCreator(new PhongMaterialCreator());
		materialFactory.registerCreator(new ToonMaterialCreator());
		materialFactory.registerCreator(new PlanetAtmosphereMaterialCreator());
		return materialFactory;
	}

	/**
	 * Must run before anything sized from screenWidth or screenHeight is built, because both
	 * fields stay 0 until this sets them from the default display.
	 */
	private void readScreenSize(Activity activity) {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * Each frame, tasks run in the order they are added here: scene manager, timers, input events,
	 * texture factory, scene object update, then rendering. So listeners get a frame's events
	 * before that frame's scene update and render.
	 */
	private TaskRunner createTaskRunner() {		
		TaskRunner result = new  TaskRunner(16);
		result.addTask(sceneManager);
		result.addTask(timersTask);
		result.addTask(systemEvents);
		result.addTask(textureFactory);
		result.addTask(new SceneUpdateTask(sceneObjects));
		result.addTask(new RenderTask(sceneRenderer));
		return result;
	}

	/**
	 * Advances one frame: TaskRunner works out the time step and updates every registered task in
	 * order.
	 */
	public void update() {
		taskRunner.update();
	}
	
	public void setVibrationEnabled(boolean vibrationEnabled) {
		this.vibrationEnabled = vibrationEnabled;
	}
	
	/**
	 * A repeat index of -1 makes the pattern play once; while vibration is disabled nothing
	 * happens.
	 */
	public void vibrate(long[] pattern) {
		if (vibrationEnabled) {
			vibrator.vibrate(pattern, -1);
		}
	}
	
	/**
	 * Returns the sum of the clamped per-frame steps, so each frame adds at most 1/12 s and long
	 * stalls are not counted in full.
	 */
	public double getElapsedTime() {
		return taskRunner.getTotalTime();
	}
	
	public boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	public Activity getActivity() {
		return activity;
	}

	public MaterialFactory getMaterialFactory() {
		return materialFactory;
	}

	public ModelFactory getModelFactory() {
		return modelFactory;
	}

	public SceneObjectList getSceneObjects() {
		return sceneObjects;
	}

	public TimersTask getTimersTask() {
		return timersTask;
	}

	/**
	 * Returns the KeyDispatcher registered as a system-event listener.
	 */
	public KeyDispatcher getKeyDispatcher() {
		return keyDispatcher;
	}
	
	public SoundManager getSoundManager() {
		return soundManager;
	}
	
	public PlaylistManager getPlaylistManager() {
		return playlistManager;
	}
	
	public InputDispatcher getWorld() {
		return world;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}	
	
	public ShaderFactory getShaderFactory() {
		return shaderFactory;
	}
	
	public TextureFactory getTextureFactory() {
		return textureFactory;
	}
	
	public AtlasFontFactory getFontFactory() {
		return fontFactory;
	}
	
	public DataSourceChain getDataSourceChain() {
		return dataSourceChain;
	}
	
	public SceneManager getSceneManager() {
		return sceneManager;
	}

	public void exitGame() {
		activity.exit();
	}

	/**
	 * Releases audio held by the playlist manager and then the sound manager; no other subsystem
	 * is released here.
	 */
	public void releaseResources() {
		playlistManager.releaseAll();
		soundManager.release();
	}

	/**
	 * Pause and resume go only to SceneManager; TaskRunner keeps its clock, so after a long gap
	 * the next step is still capped at 1/12 s.
	 */
	public void resumeScene() {
		sceneManager.resume();
	}
	
	public void pauseScene() {
		sceneManager.pause();
	}
	
	/**
	 * Page visibility is handled by the activity, which these calls ask to hide or show the pages.
	 */
	public void hidePages() {
		activity.sendHideMessage();
	}
	
	public void showPages() {
		activity.sendShowMessage();
	}
}
