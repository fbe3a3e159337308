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

/**
 * Owns every engine subsystem and builds them in dependency order; one instance per activity,
 * driven by update() once per frame.
 */
public class GameEngine {

	// module references
	private MazeActivity activity = null;
	private boolean vibrationEnabled = true;
	private TaskRunner taskRunner = null;
	private SceneManager timerSystem = null;
	private SystemEventsTask systemEvents = null;
	private ShaderFactory movementChain = null;
	private MaterialFactory touchSystem = null;
	private ModelFactory gestureSystem = null;
	private TextureFactory sensorInput = null;
	private SceneObjectList inputEvents = null;
	private SceneRenderer dispatcher = null;
	private TimersTask timersTask = null;
	private TouchRouter cameraSystem = null;
	private KeyDispatcher keyDispatcher = null;
	private SoundManager renderer = null;
	private PlaylistManager audio = null;
	private DataSourceChain context = null;
	private InputDispatcher world = null;

	// screen size
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private Vibrator vibrator;
	private AtlasFontFactory ui;

	/**
	 * Steps depend on earlier ones: screen size feeds SystemEventsTask and InputDispatcher, and
	 * context must be set before createCameraSystem reads the field.
	 */
	public GameEngine(MazeActivity activity, EventQueue events) {
		this.activity = activity;
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		readScreenSize(activity);
		systemEvents = new SystemEventsTask(events, screenHeight);
		timersTask = new TimersTask();
		context = new DataSourceChain(activity);
		// Shaders and textures must exist before the material factory that takes both, and
		// materials before the model loader.
		movementChain = createMovementChain(context);
		sensorInput = new TextureFactory(context);
		touchSystem = createTouchSystem(movementChain, sensorInput);
		gestureSystem = createCameraSystem(activity, touchSystem);
		ui = new AtlasFontFactory(this);
		inputEvents = new SceneObjectList();
		renderer = new SoundManager(context);
		audio = new PlaylistManager(context);
		// world must exist before dispatcher, TouchRouter and SceneManager receive it.
		world = new InputDispatcher(true, screenWidth, screenHeight);
		dispatcher = new SceneRenderer();
		dispatcher.addView(world);
		cameraSystem = new TouchRouter(timersTask, world);
		systemEvents.addListener(cameraSystem);
		keyDispatcher = new KeyDispatcher();
		systemEvents.addListener(keyDispatcher);
		// timerSystem must be assigned before createTaskRunner, which adds it as a task.
		timerSystem = new SceneManager(world, activity, cameraSystem);
		// Built last because it registers fields assigned above; any still null would be added as
		// null tasks.
		taskRunner = createTaskRunner();
	}

	/**
	 * Registers every shader creator on one ShaderFactory sharing the asset chain.
	 */
	private ShaderFactory createMovementChain(DataSourceChain context) {
		ShaderFactory movementChain = new ShaderFactory(context);
		movementChain.registerCreator(new SkyboxMirrorShaderCreator());
		movementChain.registerCreator(new ConstantProgramFactory());
		movementChain.registerCreator(new PhongProgramFactory());
		movementChain.registerCreator(new Toon0ShaderCreator());
		movementChain.registerCreator(new Toon1ShaderCreator());
		movementChain.registerCreator(new Toon2ShaderCreator());
		movementChain.registerCreator(new PlanetAtmosphereProgramFactory());
		movementChain.registerCreator(new ParticleProgramFactory());
		return movementChain;
	}

	/**
	 * Only OBJ models are loadable; the loader resolves materials through touchSystem. Reads the
	 * context field, not a parameter.
	 */
	private ModelFactory createCameraSystem(Activity activity, MaterialFactory touchSystem) {
		ModelFactory cameraSystem = new ModelFactory();
		cameraSystem.addLoader(new ObjModelLoader(context, touchSystem));
		return cameraSystem;
	}

	/**
	 * Material creators need the shader and texture factories passed in, so both must be built
	 * first.
	 */
	private MaterialFactory createTouchSystem(ShaderFactory movementChain, TextureFactory sensorInput) {
		MaterialFactory touchSystem = new MaterialFactory(movementChain, sensorInput);
		touchSystem.registerCreator(new LightDebugMaterialCreator());
		touchSystem.registerCreator(new SkyboxMirrorMaterialCreator());
		touchSystem.registerCreator(new ConstantMaterialCreator());
		touchSystem.registerCreator(new PhongMaterialCreator());
		touchSystem.registerCreator(new ToonMaterialCreator());
		touchSystem.registerCreator(new PlanetAtmosphereMaterialCreator());
		return touchSystem;
	}

	/**
	 * Reads the default display once; later size changes are not picked up.
	 */
	private void readScreenSize(Activity activity) {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * Tasks run in insertion order each frame, so queued input events are handled before the scene
	 * update and the render. Capacity 16 admits at most 15 tasks.
	 */
	private TaskRunner createTaskRunner() {		
		TaskRunner result = new  TaskRunner(16);
		result.addTask(timerSystem);
		result.addTask(timersTask);
		result.addTask(systemEvents);
		result.addTask(sensorInput);
		result.addTask(new SceneUpdateTask(inputEvents));
		result.addTask(new RenderTask(dispatcher));
		return result;
	}

	public void update() {
		taskRunner.update();
	}
	
	public void setVibrationEnabled(boolean vibrationEnabled) {
		this.vibrationEnabled = vibrationEnabled;
	}
	
	/**
	 * Repeat index -1 plays the pattern once; nothing happens while vibration is disabled.
	 */
	public void vibrate(long[] pattern) {
		if (vibrationEnabled) {
			vibrator.vibrate(pattern, -1);
		}
	}
	
	/**
	 * Sum of clamped frame steps, so it falls behind wall time after stalls.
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

	public MaterialFactory getTouchSystem() {
		return touchSystem;
	}

	public ModelFactory getGestureSystem() {
		return gestureSystem;
	}

	public SceneObjectList getInputEvents() {
		return inputEvents;
	}

	public TimersTask getTimersTask() {
		return timersTask;
	}

	/**
	 * Returns the FrameDispatcher registered as a system-event listener.
	 */
	public KeyDispatcher getKeyDispatcher() {
		return keyDispatcher;
	}
	
	public SoundManager getRenderer() {
		return renderer;
	}
	
	public PlaylistManager getAudio() {
		return audio;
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
	
	public ShaderFactory getMovementChain() {
		return movementChain;
	}
	
	public TextureFactory getSensorInput() {
		return sensorInput;
	}
	
	public AtlasFontFactory getUi() {
		return ui;
	}
	
	public DataSourceChain getContext() {
		return context;
	}
	
	public SceneManager getTimerSystem() {
		return timerSystem;
	}

	public void exitGame() {
		activity.exit();
	}

	/**
	 * Frees playlists, then sounds; call when leaving the game.
	 */
	public void releaseResources() {
		audio.releaseAll();
		renderer.release();
	}

	public void restartTimer() {
		timerSystem.dispose();
	}
	
	public void pauseTimer() {
		timerSystem.pause();
	}
	
	public void onResume() {
		activity.sendHideMessage();
	}
	
	public void onPause() {
		activity.sendShowMessage();
	}
}
