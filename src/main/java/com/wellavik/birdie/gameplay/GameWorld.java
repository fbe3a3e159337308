/*
 * Runs one playable level as a scene. createViewports builds the tile world, bird, skybox, HUD,
 * pause overlay, sounds and touch listeners after the level loader fills levelInfo, then returns
 * the viewports to draw. During play, handler objects built here call back into the hard-hit,
 * leaf, burst and level-end methods, which update GameState, HUD widgets and particle effects.
 * setPaused and setPauseVisible switch the renderer, player, timers, power-ups and touch input
 * together. A run ends in game over when lives drop below zero, or in onLevelEnd, which grades it,
 * saves stats on a pass and shows a result dialog.
 */
package com.wellavik.birdie.gameplay;

import android.util.Log;

import com.wellavik.birdie.Birdie;
import com.wellavik.birdie.chapter.ChapterLevel;
import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.birdie.chapter.LevelStatsStore;
import com.wellavik.birdie.actor.ChickenPickup;
import com.wellavik.birdie.actor.EnergyPickup;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.ScorePickup;
import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.bird.CameraRig;
import com.wellavik.birdie.dialogs.GameOverDialog;
import com.wellavik.birdie.dialogs.IncompleteDialog;
import com.wellavik.birdie.dialogs.IntroDialog;
import com.wellavik.birdie.dialogs.LevelCompleteDialog;
import com.wellavik.birdie.sequence.SequenceScreen;
import com.wellavik.birdie.sequence.ScreenSequence;
import com.wellavik.birdie.sequence.TriggerTrack;
import com.wellavik.birdie.world.Backdrop;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.birdie.collision.HitListener;
import com.wellavik.birdie.collision.HitDetector;
import com.wellavik.birdie.level.loader.LevelLoader;
import com.wellavik.birdie.level.loader.LevelSettings;
import com.wellavik.birdie.listeners.Settings;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.geometry.Point;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.PerspectiveCamera;
import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.scene2.TextureScene;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.scene.particle.ParticleSystem;
import com.wellavik.maze.scene.particle.RandomFloatValue;
import com.wellavik.maze.particle.emitter.RandomCirclePlacer;
import com.wellavik.maze.particle.emitter.RandomSphereVelocity;
import com.wellavik.maze.particle.modifier.DragModifier;
import com.wellavik.maze.material.Material;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.NumberDisplay;
import com.wellavik.maze.g.k.widgets.ProgressBar;
import com.wellavik.maze.g.k.widgets.ModelSprite;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.TimerDisplay;
import com.wellavik.maze.scene4.Scene;
import com.wellavik.maze.sound.SoundHandle;
import com.wellavik.maze.touch.KeyPressListener;
import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.Curve;
import com.wellavik.maze.util.InstancePool;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.key.IntKey;

/**
 * Also takes back and menu key presses. It registers for them in onShow and drops them again in
 * onHide, retryLevel and quitLevel.
 */
public class GameWorld extends Scene implements KeyPressListener
{

	/**
	 * Each tree collision plays one of these, picked at random by spawnLeafBurst through
	 * randomIndex.
	 */
	private static final String[] leafSoundNames = { "colision_arbol_a.ogg", "colision_arbol_b.ogg" };
	// Vibration pattern played when hitting a tree
	private static final long[] leafDelays;
	static
	{
		// Index 0 is never assigned and stays at the Java default of 0, so the pattern starts with
		// a zero entry.
		leafDelays = new long[14];
		leafDelays[1] = 10;
		leafDelays[2] = 10;
		leafDelays[3] = 20;
		leafDelays[4] = 10;
		leafDelays[5] = 40;
		leafDelays[6] = 10;
		leafDelays[7] = 80;
		leafDelays[8] = 10;
		leafDelays[9] = 40;
		leafDelays[10] = 10;
		leafDelays[11] = 20;
		leafDelays[12] = 10;
		leafDelays[13] = 10;
	}
	// Vibration pattern played on a hard hit
	private static final long[] featherDelays;
	static
	{
		// As with leafDelays, index 0 keeps the default 0 and the three later entries are the
		// timed part.
		featherDelays = new long[4];
		featherDelays[1] = 100;
		featherDelays[2] = 20;
		featherDelays[3] = 100;
	}
	/**
	 * Filled in loadSounds, which runs near the end of createViewports. Any sound call made before
	 * that would find these null.
	 */
	private SoundHandle[] leafSounds = null;
	private SoundHandle collisionSound = null;
	private static final String[] fruitSoundNames = { "punto.ogg", "punto.ogg" };
	private SoundHandle[] fruitSounds = null;
	private SoundHandle itemSound = null;
	private SoundHandle chickenSound = null;
	private SoundHandle respawnSound = null;
	/**
	 * Package-private and loaded with the rest in loadSounds, unlike the other handles, so other
	 * classes in this package can play it.
	 */
	SoundHandle achievementSound = null;
	private SoundHandle gameOverSound = null;
	private SoundHandle levelOkSound = null;
	/**
	 * Wraps the tile world for the engine. It is added to the engine's scene objects in
	 * createViewports and removed in onUnload; setPaused, onShow and onHide toggle it.
	 */
	private SceneObject renderer = null;
	IntKey rightPointer = new IntKey();
	IntKey leftPointer = new IntKey();
	/**
	 * Set only through setPaused. Its guard keeps repeated calls with the same value from
	 * re-adding or re-removing listeners.
	 */
	private boolean isPaused = false;
	/**
	 * Starts true and is cleared by gameOver and onLevelEnd. After that, unpausing no longer hides
	 * the engine pages.
	 */
	boolean levelActive = true;
	LevelSettings levelInfo = new LevelSettings();
	/**
	 * Positions on the 0 to 1 scale that the colour curves below use. buildColorKeys sets them
	 * from the level's start and end day times.
	 */
	float dayStart = 0, dayEnd = 1;
	/**
	 * The number passed to each Curve matches the length of every keyframe array added to it in
	 * buildColorKeys: 3 for the colours and direction, 4 for the sky colour and 1 for the
	 * densities.
	 */
	Curve ambientColorKeys = new Curve(3),
			lightDirectionKeys = new Curve(3), lightColorKeys = new Curve(3),
			fogColorKeys = new Curve(3), fogDensityKeys = new Curve(1),
			skyColorKeys = new Curve(4), skyFogDensityKeys = new Curve(1);
	/**
	 * Holds the spots of energy pickups collected since the last hard hit. onHardHit replays them
	 * through respawnEnergyPickups and then empties the pool.
	 */
	private InstancePool energyPositions = new InstancePool(Point.class);
	/**
	 * A single reusable Point. rememberEnergyPickup writes into it before each append, instead of
	 * allocating a new point per pickup.
	 */
	private Point energyPosition = new Point();
	/**
	 * buildHud creates exactly one of introDialog and tutorialSequence. The pause code checks each
	 * for null before touching it.
	 */
	IntroDialog introDialog = null;
	TriggerTrack tutorialSequence = null;

	/**
	 * Math.random returns a value in [0, 1), so the result lies from 0 to max - 1. With max 2,
	 * values below 0.5 give 0 and the rest give 1.
	 */
	private int randomIndex(int max) {
		return (int) (Math.random() * max);
	}

	/**
	 * Used for a hard hit. It vibrates, plays the collision sound and adds a new 24-particle
	 * feather effect to the world at the given x and y, at depth 0.25.
	 */
	private void spawnFeatherBurst(float centerX, float centerY) {
		gameEngine.vibrate(featherDelays);
		collisionSound.play();
		RandomSphereVelocity emitter = new RandomSphereVelocity(9f, 3f);
		ParticleConfig template = new ParticleConfig(new FloatValue(1f), new FloatValue(0.3f), new FloatValue(0.3f),
				new RandomFloatValue(0f, 15f), new RandomFloatValue(0f, 15f),
				"hud/feather.png", "hud/star_ramp.png", null);
		ParticleSystem burst = new ParticleSystem(gameEngine, 24, emitter, 500f, false, template);
		// Drag slows the spread set by the sphere velocity emitter, so the feathers drift to a
		// stop.
		burst.addUpdateListener(new DragModifier(0.3f));
		ActorEntity effect = new ActorEntity(burst);
		effect.setPosition(centerX, centerY, 0.25f);
		scene.addEntity(effect);
	}

	/**
	 * The first matching type wins: a ScorePickup plays one of the fruit sounds, a ChickenPickup
	 * plays the chicken sound and any other actor plays the item sound.
	 */
	void playHitSound(MovingEntity actor) {
		if(actor instanceof ScorePickup) fruitSounds[randomIndex(fruitSounds.length)].play();
		else if(actor instanceof ChickenPickup) chickenSound.play();
		else itemSound.play();
	}

	private int pendingCount = 0;
	private double pendingAmount = 0.0;
	private Button pendingButton = null;
	/**
	 * Appends the shared energyPosition after copying the entity's position into it, so each call
	 * records where that pickup stood when taken.
	 */
	void rememberEnergyPickup(Entity entity) {
		energyPosition.setPosition(entity.getPosition());
		energyPositions.append(energyPosition);
	}

	GameState gameState = new GameState();
	private String mapName;
	ChapterLevel levelDefinition;
	LevelStatsStore statsStore;
	LevelStats levelStats;
	Settings settings;
	TileWorld scene;
	Backdrop skybox;
	Bird player;
	ShieldIndicator shield;
	SpeedBoost speedBoost;
	private Timer respawnTimer;
	private InputDispatcher inputManager;
	private Interaction leftTouchListener, rightTouchListener;
	private PauseOverlay pauseMenu;
	private String musicTrack;
	private HudStage hud;
	NumberDisplay scoreCounter, chickCounter, livesCounter;
	private NumberDisplay spareSpriteA, spareSpriteB;
	TimerDisplay timeDisplay;
	private Label loaderImage;
	private Button menuButton;
	ProgressBar energyFill;
	Label climbButton, diveButton, bronzeTrophy, silverTrophy, goldTrophy;
	TextSegment bronzeAwardText, silverAwardText, goldAwardText;
	private GameOverDialog gameOverPanel;
    LevelCompleteDialog victoryScreen;
    IncompleteDialog defeatScreen;
    private Updatable ticker;
	LevelLoader levelLoader = null;
	int retryCount = 0;
	/**
	 * Four floats that findFreeSpot fills with the respawn location. Only entries 0 and 1 are then
	 * passed to player.launch.
	 */
	private float[] spawnPoint = { 0, 0, 0, 1 };

	/**
	 * Lays out the HUD on an 800 by 480 grid. Top images use y = 480 minus their height, so a
	 * 153-high image at y 327 touches the top edge. The right images use x = 800 minus their
	 * width.
	 */
	private void buildHud(HudStage hud) {
		new Label(hud, "hud/hud-topleft.png", 0, 480 - 153, 442 * 1, 153 * 1).attach();
		new Label(hud, "hud/hud-topright.png", 484, 480 - 99, 321 * 1, 99 * 1).attach();
		new Label(hud, "hud/hud-bottomleft.png", 0, -0.5f, 134 * 1, 101 * 1).attach();
		new Label(hud, "hud/hud-bottomright.png", 800 - 133, -0.5f, 133 * 1, 102 * 1).attach();
		// The climb and dive pressed-state images start hidden. Only their pressed art is attached
		// here.
		climbButton = new Label(hud, "hud/button_climb_pressed.png", 702, -2, 96, 96);
		climbButton.attach();
		climbButton.setVisible(false);
		diveButton = new Label(hud, "hud/button_dive_pressed.png", 1.5f, -1.5f, 96, 96);
		diveButton.attach();
		diveButton.setVisible(false);
		// Factors such as 524f/2f*2f multiply back to the plain value: 524 here, 405 for y and 42
		// for size.
		scoreCounter = new NumberDisplay(hud, 0, 4, 524f/2f*2f, 405f/2f*2f, 42f/2f*2f);
		scoreCounter.attach();
		chickCounter = new NumberDisplay(hud, 0, 2, 100f/1f*2f, 394f, 42f);
		chickCounter.attach();
		// The lives counter starts from GameState's current lives, so it matches the state before
		// any hit.
		livesCounter = new NumberDisplay(hud, gameState.getLives(), 1, 68f/1f*2f, 394f, 42f);
		livesCounter.attach();
		menuButton = new Button(hud, "hud/button_menu_idle.png", "hud/button_menu_pressed.png", 15f, 407f, 64f, 64f);
		menuButton.attach();
		menuButton.setPressHandler(new MenuButtonHandler(this));
		timeDisplay = new TimerDisplay(hud, 0f, 645f/2f*2f, 405f/2f*2f, 42f/2f*2f);
		timeDisplay.attach();
		new Label(hud, "hud/energybar_back.png", 96f, 440f, 150f, 15f).attach();
		// Four-channel colour keys for the energy bar, running from dark red at 0 through red and
		// orange to white at 0.3.
		Curve energyColors = new Curve(4);
		energyColors.addKeyframe(0, new float[] { 0.5f, 0, 0, 1 });
		energyColors.addKeyframe(0.1f, new float[] { 1, 0, 0, 1 });
		energyColors.addKeyframe(0.2f, new float[] { 1, 0.5f, 0, 1 });
		energyColors.addKeyframe(0.3f, new float[] { 1, 1, 1, 1 });
		energyFill = new ProgressBar(hud, "hud/energybar_bar.png", 96f, 440f, 150f, 15f, energyColors);
		energyFill.attach();
		// The three award texts and trophies share one position and all start hidden.
		bronzeAwardText = new TextSegment(hud, "Bronze Fruit Collector Award!", 800f / 2f, 345f, 48, true);
		bronzeAwardText.attach();
		bronzeAwardText.setVisible(false);
		silverAwardText = new TextSegment(hud, "Silver Fruit Collector Award!", 800f / 2f, 345f, 48, true);
		silverAwardText.attach();
		silverAwardText.setVisible(false);
		goldAwardText = new TextSegment(hud, "Gold Fruit Collector Award!", 800f / 2f, 345f, 48, true);
		goldAwardText.attach();
		goldAwardText.setVisible(false);
		bronzeTrophy = new Label(hud, "chapters/trofeo_fruit_bronce.png", 800f / 2f - 128f / 2f, 217f, 128, 128);
		bronzeTrophy.attach();
		bronzeTrophy.setVisible(false);
		silverTrophy = new Label(hud, "chapters/trofeo_fruit_plata.png", 800f / 2f - 128f / 2f, 217f, 128, 128);
		silverTrophy.attach();
		silverTrophy.setVisible(false);
		goldTrophy = new Label(hud, "chapters/trofeo_fruit_oro.png", 800f / 2f - 128f / 2f, 217f, 128, 128);
		goldTrophy.attach();
		goldTrophy.setVisible(false);
		// The HUD has its own ambient and directional light, separate from the world lighting set
		// in applyWorldLighting.
		hud.setAmbientColor(0.1f, 0.2f, 0.3f);
		hud.setDirectionalLight(new DirectionalLight());
		hud.getDirectionalLight().setColor(1, 0.9f, 0.9f);
		hud.getDirectionalLight().setDirection(1, -1, -1);
		// The first map gets the timed tutorial track instead of the intro dialog, so
		// exactly one of introDialog and tutorialSequence is non-null.
		if(mapName.equals("e1m1.map")) buildTutorialText(hud);
		else buildIntroDialog(hud);
		// The game-over panel is built hidden here. gameOver fades it in and GameOverHandler
		// receives its choices.
		gameOverPanel = new GameOverDialog(hud);
		gameOverPanel.setListener(new GameOverHandler(this));
		gameOverPanel.setVisible(false);
		// A full-screen 800 by 480 loader image attached last. onShow fades it out; retryLevel and
		// quitLevel fade it back in.
		loaderImage = new Label(hud, "loader.png", 0, 0, 800, 480);
		loaderImage.attach();
	}

	/**
	 * Plays the respawn sound and adds 24 additively blended dot particles, which brighten what
	 * lies behind them. It is placed at depth 0 and turned to face along +y, with -z as its up
	 * axis.
	 */
	final void spawnDotBurst(float centerX, float centerY) {
		respawnSound.play();
		RandomCirclePlacer emitter = new RandomCirclePlacer(0.7f, new RandomFloatValue(0, 2));
		ParticleConfig template = new ParticleConfig(new RandomFloatValue(1.2f, 0.7f), new RandomFloatValue(0.7f, 0.3f), new RandomFloatValue(0.2f, 0.1f),
				new RandomFloatValue(0f, 15f), new RandomFloatValue(0f, 15f),
				"hud/dot_particle.png", "hud/dot_particle_color.png", "hud/dot_particle_emission.png");
		template.setBlendMode(Material.ADDITIVE);
		ParticleSystem burst = new ParticleSystem(gameEngine, 24, emitter, 500f, false, template);
		ActorEntity effect = new ActorEntity(burst);
		effect.setPosition(centerX, centerY, 0);
		effect.setDirection(0, 1, 0);
		effect.setUp(0, 0, -1);
		scene.addEntity(effect);
	}

	/**
	 * Keeps the dispatcher so later code can remove and re-add the same two listener objects when
	 * pausing, ending or hiding the level.
	 */
	private void registerInputListeners(InputDispatcher inputManager) {
		this.inputManager = inputManager;
		leftTouchListener = new LeftTouchListener(this);
		inputManager.addListener(leftTouchListener);
		rightTouchListener = new RightTouchListener(this);
		inputManager.addListener(rightTouchListener);
	}

	static final long[] pointDelays;
	static
	{
		// Two entries, with index 0 left at the default 0. The array is package-private for other
		// classes here to pass on.
		pointDelays = new long[2];
		pointDelays[1] = 10;
	}

	private void buildIntroDialog(HudStage hud) {
		// Uses the field this.hud rather than the parameter. buildHud is called with that same
		// stage after createViewports assigns this.hud, so both refer to one object.
		introDialog = new IntroDialog(this.hud, levelInfo.getRequiredCount(), levelInfo.getIntroText());
		// The listener is set before the dialog is shown. onShow pauses the level whenever this
		// dialog exists.
		introDialog.setListener(new IntroHandler(this));
		introDialog.setVisible(true);
	}

	private void buildTutorialText(HudStage hud) {
		// TrackPauseHandler is the track's listener. Every screen is built up front and handed to
		// the track, which decides when each is shown.
		tutorialSequence = new TriggerTrack();
		tutorialSequence.setListener(new TrackPauseHandler(this));
		// The first sequence holds three screens in order: story, climb and energy bar. Each later
		// sequence holds one screen.
		ScreenSequence tutorialSteps = new ScreenSequence();
		// Each track entry is the bird's grid column from which its screen sequence is shown:
		// 1.5, 7, 15, 20, 26, 38, 51 and 58.
		tutorialSequence.add(tutorialSteps, 1.5f);
		SequenceScreen introStep = new SequenceScreen(hud);
		TextSegment introLine1 = new TextSegment(hud, "Abu got lost in a storm.", 800f / 2f, 320f, 48, true);
		TextSegment introLine2 = new TextSegment(hud, "Help him rescue all the chicks", 800f / 2f, 272f, 48, true);
		TextSegment introLine3 = new TextSegment(hud, "and find their way back home.", 800f / 2f, 224f, 48, true);
		TextSegment introLine4 = new TextSegment(hud, "Rescue as many chicks as you can", 800f / 2f, 156f, 48, true);
		TextSegment introLine5 = new TextSegment(hud, "to complete each level!", 800f / 2f, 108f, 48, true);
		introStep.addElement(introLine1);
		introStep.addElement(introLine2);
		introStep.addElement(introLine3);
		introStep.addElement(introLine4);
		introStep.addElement(introLine5);
		tutorialSteps.addScreen(introStep);
		SequenceScreen climbStep = new SequenceScreen(hud, 800f - 48f, 32f, 0);
		TextSegment climbLine1 = new TextSegment(hud, "Press and hold the Climb button", 800f / 2f, 320f, 48, true);
		TextSegment climbLine2 = new TextSegment(hud, "to fly and gain altitude.", 800f / 2f, 272f, 48, true);
		climbStep.addElement(climbLine1);
		climbStep.addElement(climbLine2);
		Label climbArrow = new Label(hud, "hud/arrow.png", 800f - 144f - 4f, 0, 96, 96);
		climbStep.addElement(climbArrow);
		tutorialSteps.addScreen(climbStep);
		SequenceScreen diveStep = new SequenceScreen(hud, 170f, 440f);
		TextSegment diveLine1 = new TextSegment(hud, "Watch the energy bar - it will", 800f / 2f, 320f, 48, true);
		TextSegment diveLine2 = new TextSegment(hud, "refill while you take a rest", 800f / 2f, 272f, 48, true);
		TextSegment diveLine3 = new TextSegment(hud, "gliding.", 800f / 2f, 224f, 48, true);
		diveStep.addElement(diveLine1);
		diveStep.addElement(diveLine2);
		diveStep.addElement(diveLine3);
		Label diveArrow = new Label(hud, "hud/arrow.png", 200f, 370f, 96, 96);
		// Rolls the arrow 135 degrees so it points toward the energy bar drawn at x 96, y 440.
		diveArrow.getNode().roll(135);
		diveStep.addElement(diveArrow);
		tutorialSteps.addScreen(diveStep);
		ScreenSequence diveSteps = new ScreenSequence();
		tutorialSequence.add(diveSteps, 7f);
		SequenceScreen diveStep2 = new SequenceScreen(hud, 48f, 32f);
		TextSegment diveLine1b = new TextSegment(hud, "Press and hold the Dive button", 800f / 2f, 320f, 48, true);
		TextSegment diveLine2b = new TextSegment(hud, "to plummet and gain speed.", 800f / 2f, 272f, 48, true);
		diveStep2.addElement(diveLine1b);
		diveStep2.addElement(diveLine2b);
		Label diveArrow2 = new Label(hud, "hud/arrow.png", 72f, 0, 96, 96);
		// Rolled 180 degrees, unlike the climb arrow, to point the other way.
		diveArrow2.getNode().roll(180);
		diveStep2.addElement(diveArrow2);
		diveSteps.addScreen(diveStep2);
		ScreenSequence fruitSteps = new ScreenSequence();
		tutorialSequence.add(fruitSteps, 15f);
		SequenceScreen fruitStep = new SequenceScreen(hud);
		TextSegment fruitLine1 = new TextSegment(hud, "Collect fruit to increase", 800f / 2f, 320f, 48, true);
		TextSegment fruitLine2 = new TextSegment(hud, "your score. Collect as much as", 800f / 2f, 272f, 48, true);
		TextSegment fruitLine3 = new TextSegment(hud, "you can to get their rewards!", 800f / 2f, 224f, 48, true);
		fruitStep.addElement(fruitLine1);
		fruitStep.addElement(fruitLine2);
		fruitStep.addElement(fruitLine3);
		fruitSteps.addScreen(fruitStep);
		ScreenSequence heartSteps = new ScreenSequence();
		tutorialSequence.add(heartSteps, 20f);
		SequenceScreen heartStep = new SequenceScreen(hud, 800f / 2f, 75f);
		TextSegment heartLine1 = new TextSegment(hud, "Every time you crash", 800f / 2f, 320f, 48, true);
		TextSegment heartLine2 = new TextSegment(hud, "or get attacked by bad guy,", 800f / 2f, 272f, 48, true);
		TextSegment heartLine3 = new TextSegment(hud, "you lose a life heart.", 800f / 2f, 224f, 48, true);
		TextSegment heartLine4 = new TextSegment(hud, "Collect hearts to restore life.", 800f / 2f, 176f, 48, true);
		heartStep.addElement(heartLine1);
		heartStep.addElement(heartLine2);
		heartStep.addElement(heartLine3);
		heartStep.addElement(heartLine4);
		// Each tip with an icon loads its model from the engine when the tutorial is built, before
		// play starts.
		ModelSprite heartIcon = new ModelSprite(hud, ModelSprite.loadModel(gameEngine, "vida.obj"), 800f / 2f - 48f, 27f, 96, 96);
		heartStep.addElement(heartIcon);
		heartSteps.addScreen(heartStep);
		ScreenSequence shieldSteps = new ScreenSequence();
		tutorialSequence.add(shieldSteps, 26f);
		SequenceScreen shieldStep = new SequenceScreen(hud, 800f / 2f, 76f);
		TextSegment shieldLine1 = new TextSegment(hud, "Look ahead! A shield! It will", 800f / 2f, 320f, 48, true);
		TextSegment shieldLine2 = new TextSegment(hud, "protect you against leaves and", 800f / 2f, 272f, 48, true);
		TextSegment shieldLine3 = new TextSegment(hud, "bad guys for a few seconds.", 800f / 2f, 224f, 48, true);
		shieldStep.addElement(shieldLine1);
		shieldStep.addElement(shieldLine2);
		shieldStep.addElement(shieldLine3);
		ModelSprite shieldIcon = new ModelSprite(hud, ModelSprite.loadModel(gameEngine, "escudo.obj"), 800f / 2f - 48f, 27f, 96, 96);
		shieldStep.addElement(shieldIcon);
		shieldSteps.addScreen(shieldStep);
		ScreenSequence boostSteps = new ScreenSequence();
		tutorialSequence.add(boostSteps, 38f);
		SequenceScreen boostStep = new SequenceScreen(hud, 800f / 2f, 75f);
		TextSegment boostLine1 = new TextSegment(hud, "Wind power-ups will speed", 800f / 2f, 320f, 48, true);
		TextSegment boostLine2 = new TextSegment(hud, "you up for a few seconds.", 800f / 2f, 272f, 48, true);
		TextSegment boostLine3 = new TextSegment(hud, "Be careful with the trees,", 800f / 2f, 204f, 48, true);
		TextSegment boostLine4 = new TextSegment(hud, "they might slow you down!", 800f / 2f, 156f, 48, true);
		boostStep.addElement(boostLine1);
		boostStep.addElement(boostLine2);
		boostStep.addElement(boostLine3);
		boostStep.addElement(boostLine4);
		ModelSprite boostIcon = new ModelSprite(hud, ModelSprite.loadModel(gameEngine, "velocidad.obj"), 800f / 2f - 48f, 27f, 96, 96);
		boostStep.addElement(boostIcon);
		boostSteps.addScreen(boostStep);
		ScreenSequence energySteps = new ScreenSequence();
		tutorialSequence.add(energySteps, 51f);
		SequenceScreen energyStep = new SequenceScreen(hud, 800f / 2f, 75f);
		TextSegment energyLine1 = new TextSegment(hud, "The energy restore power-up", 800f / 2f, 320f, 48, true);
		TextSegment energyLine2 = new TextSegment(hud, "refills your energy bar.", 800f / 2f, 272f, 48, true);
		TextSegment energyLine3 = new TextSegment(hud, "Energy will help you fly", 800f / 2f, 224f, 48, true);
		TextSegment energyLine4 = new TextSegment(hud, "higher over large mountains.", 800f / 2f, 176f, 48, true);
		energyStep.addElement(energyLine1);
		energyStep.addElement(energyLine2);
		energyStep.addElement(energyLine3);
		energyStep.addElement(energyLine4);
		ModelSprite energyIcon = new ModelSprite(hud, ModelSprite.loadModel(gameEngine, "energia.obj"), 800f / 2f - 48f, 27f, 96, 96);
		energyStep.addElement(energyIcon);
		energySteps.addScreen(energyStep);
		ScreenSequence finalSteps = new ScreenSequence();
		tutorialSequence.add(finalSteps, 58f);
		SequenceScreen finalStep = new SequenceScreen(hud);
		TextSegment finalLine1 = new TextSegment(hud, "Great! Now you are", 800f / 2f, 320f, 48, true);
		TextSegment finalLine2 = new TextSegment(hud, "ready to go on your own", 800f / 2f, 272f, 48, true);
		TextSegment finalLine3 = new TextSegment(hud, "Happy flying!", 800f / 2f, 204f, 48, true);
		finalStep.addElement(finalLine1);
		finalStep.addElement(finalLine2);
		finalStep.addElement(finalLine3);
		finalSteps.addScreen(finalStep);
	}


	/**
	 * Called for a tree collision. The leaf burst is centred on the player's current x and y.
	 */
	final void spawnLeafAtPlayer() {
		// The knock and the cancel only happen while the shield indicator is not running, so
		// a shielded player keeps flying; the leaf burst plays in both cases.
		if(!shield.isRunning()) {
			player.knock();
			speedBoost.cancel();
		}
		float[] playerPos = player.getPosition();
		spawnLeafBurst(playerPos[0], playerPos[1]);
	}

	/**
	 * Vibrates with the leaf pattern, plays a random leaf sound and adds 16 leaf particles, fewer
	 * than the 24 feathers. They are offset 0.5 along x and placed at depth 0.5.
	 */
	private void spawnLeafBurst(float centerX, float centerY) {
		gameEngine.vibrate(leafDelays);
		leafSounds[randomIndex(leafSounds.length)].play();
		RandomSphereVelocity emitter = new RandomSphereVelocity(9f, 3f);
		ParticleConfig template = new ParticleConfig(new FloatValue(1f), new FloatValue(0.15f), new FloatValue(0.15f),
				new RandomFloatValue(0f, 30f), new RandomFloatValue(0f, 30f),
				"hud/leaf.png", "hud/star_ramp.png", null);
		ParticleSystem burst = new ParticleSystem(gameEngine, 16, emitter, 500f, false, template);
		burst.addUpdateListener(new DragModifier(0.3f));
		ActorEntity effect = new ActorEntity(burst);
		effect.setPosition(0.5f + centerX, centerY, 0.5f);
		scene.addEntity(effect);
	}

	/**
	 * Works out the player's grid column as x * 0.5 + 0.5, truncated: x = 20.3 gives 10.65, so
	 * column 10.
	 */
	final void onHardHit() {
		float[] playerPos = player.getPosition();
		int playerGridX = (int) (playerPos[0] * 0.5f + 0.5f);
		Log.d("GameWorld", "hardHitAction()");
		// Collisions are switched off before anything else happens, so the crash cannot trigger
		// again while it is handled. Code outside this method must switch them back on.
		scene.setCollisionsEnabled(false);
		spawnFeatherBurst(playerPos[0], playerPos[1]);
		// Both power-ups end on a hard hit. Unlike a leaf hit, the shield gives no protection
		// here.
		speedBoost.cancel();
		shield.cancel();
		// A hit with 0 lives left takes lives to -1, which ends the game; with 1 left it drops to
		// 0 and the bird respawns.
		gameState.setLives(gameState.getLives()-1);
		if(gameState.getLives() < 0) {
			gameOver();
		}
		else {
			// Respawn at a free spot a few cells back from the crash
			scene.findFreeSpot(Math.max(playerGridX - 6, 2) * 2, (int) (player.getPosition()[1] * 0.5f + 0.5f) * 2, spawnPoint);
			player.launch(spawnPoint[0], spawnPoint[1], 3f);
			// A 3-second timer started on the engine's timer task. RespawnTimerListener receives
			// it when it fires.
			respawnTimer.reset(3f);
			gameEngine.getTimersTask().startTimer(respawnTimer);
			// Energy pickups taken before the crash are put back, so the replayed stretch has them
			// again.
			respawnEnergyPickups();
		}
	}

	private void respawnEnergyPickups() {
		// Reads the pool's backing array directly as Point[]. Only the first size entries are
		// valid, which is why the loop runs to size and not to the array length.
		for(int i = 0; i < energyPositions.size; i++) {
			EnergyPickup energy = new EnergyPickup(gameEngine);
			energy.setPosition(((Point[]) energyPositions.items.items)[i].coords);
			scene.addEntity(energy);
		}
		// Empties the pool so each remembered pickup comes back once per hard hit.
		energyPositions.reset();
	}

	/**
	 * Lives are clamped to 0 for display. Only the climb-side touch listener is removed, so touch input still
	 * reaches the game-over dialog buttons.
	 */
	private void gameOver() {
		// Unlike onLevelEnd, this leaves the ticker attached and the left touch listener
		// registered.
		levelActive = false;
		// Lives reach -1 in onHardHit before this call, so this step brings them back to 0.
		gameState.setLives(0);
		player.stopFlight(false);
		menuButton.setVisibleFaded(false, 0.25f);
		gameOverPanel.fade(true, 0.25f);
		gameOverSound.play();
		gameEngine.showPages();
		inputManager.removeListener(rightTouchListener);
	}

	/**
	 * The ticker is added to the scene as a post listener in createViewports and removed in
	 * onLevelEnd.
	 */
	private Updatable createTicker() {
		return new GameTicker(this);
	}

	/**
	 * These starting values match the first ambient keyframe in buildColorKeys, which is (0.05,
	 * 0.05, 0.2).
	 */
	private void applyWorldLighting() {
		scene.setAmbient(0.05f, 0.05f, 0.2f);
		scene.setFogDensity(0.04f);
		scene.setFogColor(0.05f, 0.05f, 0.1f);
		DirectionalLight light = new DirectionalLight();
		light.setDirection(-1, -1, -8);
		light.setColor(0.5f, 0.5f, 0.5f);
		scene.setEnvironment(light);
	}

	/**
	 * Day-time values from the level select positions on the curves, whose keys all lie between 0
	 * and 1. A level set from 0 to 2 spans the whole range, while 1 to 1 stays at 0.51.
	 */
	private void buildColorKeys() {
		// Level values 0, 1, 2 map to 0, 0.51 and 1. Any other value leaves the field default: 0
		// for dayStart, 1 for dayEnd.
		switch(levelInfo.getStartDayTime()) {
			case 0:
				dayStart = 0;
				break;
			case 1:
				dayStart = 0.51f;
				break;
			case 2:
				dayStart = 1;
				break;
		}
		switch(levelInfo.getEndDayTime()) {
			case 0:
				dayEnd = 0;
				break;
			case 1:
				dayEnd = 0.51f;
				break;
			case 2:
				dayEnd = 1;
				break;
		}
		// Keys must be added in ascending order of position, as they are here. A second call would
		// add a second set to the same curves.
		ambientColorKeys.addKeyframe(0.0f, new float[] { 0.05f, 0.05f, 0.2f });
		ambientColorKeys.addKeyframe(0.1f, new float[] { 0.1f, 0.05f, 0.05f });
		ambientColorKeys.addKeyframe(0.2f, new float[] { 0.2f, 0.25f, 0.3f });
		ambientColorKeys.addKeyframe(0.8f, new float[] { 0.2f, 0.25f, 0.3f });
		ambientColorKeys.addKeyframe(0.9f, new float[] { 0.3f, 0.15f, 0.0f });
		ambientColorKeys.addKeyframe(1.0f, new float[] { 0.2f, 0.1f, 0.0f });
		lightColorKeys.addKeyframe(0.0f, new float[] { 0.5f, 0.45f, 0.4f });
		lightColorKeys.addKeyframe(0.2f, new float[] { 0.8f, 0.7f, 0.7f });
		lightColorKeys.addKeyframe(0.3f, new float[] { 0.9f, 0.8f, 0.8f });
		lightColorKeys.addKeyframe(0.5f, new float[] { 1.0f, 0.9f, 0.9f });
		lightColorKeys.addKeyframe(0.7f, new float[] { 0.9f, 0.8f, 0.8f });
		lightColorKeys.addKeyframe(0.8f, new float[] { 0.8f, 0.7f, 0.7f });
		lightColorKeys.addKeyframe(1.0f, new float[] { 0.7f, 0.35f, 0.0f });
		lightDirectionKeys.addKeyframe(0.0f, new float[] { 3f, -2f, -10f });
		lightDirectionKeys.addKeyframe(0.5f, new float[] { -1f, -1f, -2f });
		lightDirectionKeys.addKeyframe(1.0f, new float[] { -10f, -2f, -2f });
		fogDensityKeys.addKeyframe(0.0f, new float[] { 0.025f });
		fogDensityKeys.addKeyframe(0.1f, new float[] { 0.015f });
		fogDensityKeys.addKeyframe(0.5f, new float[] { 0.009f });
		fogDensityKeys.addKeyframe(0.9f, new float[] { 0.015f });
		fogDensityKeys.addKeyframe(1.0f, new float[] { 0.025f });
		// The fog colours are written as 0 to 255 channel values divided by 255, so 123f / 255f is
		// about 0.48.
		fogColorKeys.addKeyframe(0.0f, new float[] { 8f / 255f, 8f / 255f, 33f / 255f });
		fogColorKeys.addKeyframe(0.2f, new float[] { 123f / 255f, 199f / 255f, 247f / 255f });
		fogColorKeys.addKeyframe(0.8f, new float[] { 123f / 255f, 199f / 255f, 247f / 255f });
		fogColorKeys.addKeyframe(1.0f, new float[] { 57f / 255f, 16f / 255f, 0f / 255f });
		skyColorKeys.addKeyframe(0.0f, new float[] { 0, 0, 0.2f, 1 });
		skyColorKeys.addKeyframe(0.15f, new float[] { 0.7f, 0.7f, 0.7f, 1 });
		skyColorKeys.addKeyframe(0.25f, new float[] { 1, 1, 1, 1 });
		skyColorKeys.addKeyframe(0.75f, new float[] { 1, 1, 1, 1 });
		skyColorKeys.addKeyframe(0.85f, new float[] { 0.7f, 0.7f, 0.7f, 1 });
		skyColorKeys.addKeyframe(1.0f, new float[] { 0.5f, 0.1f, 0.0f, 1 });
		skyFogDensityKeys.addKeyframe(0.0f, new float[] { 0.07f });
		skyFogDensityKeys.addKeyframe(0.2f, new float[] { 0.03f });
		skyFogDensityKeys.addKeyframe(0.8f, new float[] { 0.03f });
		skyFogDensityKeys.addKeyframe(1.0f, new float[] { 0.05f });
	}

	/**
	 * Stops the player, detaches the per-frame game ticker and removes both listeners
	 * before showing either result dialog.
	 */
	final void onLevelEnd() {
		levelActive = false;
		// Passes true here and false in gameOver, so the two endings stop the bird differently.
		player.stopFlight(true);
		scene.setCollisionsEnabled(false);
		// Removing the ticker freezes per-frame game logic while the result dialog is on screen.
		scene.removePostListener(ticker);
		menuButton.setVisibleFaded(false, 0.25f);
		inputManager.removeListener(rightTouchListener);
		inputManager.removeListener(leftTouchListener);
		// The level counts as passed only when the score reaches getRequiredCount(). Only a pass
		// awards a medal and saves progress; a fail shows the incomplete dialog and stores
		// nothing.
		if(gameState.getScore() >= levelInfo.getRequiredCount()) {
			awardMedal();
			saveProgress();
			// The dialog receives levelInfo and gameState after awardMedal has set the time award,
			// so it sees the graded run.
			victoryScreen = new LevelCompleteDialog(this.hud, levelInfo, gameState);
			victoryScreen.fade(true, 0.25f);
			victoryScreen.setListener(new LevelCompleteHandler(this));
			levelOkSound.play();
		}
		else {
			defeatScreen = new IncompleteDialog(this.hud, gameState.getScore(), levelInfo.getRequiredCount());
			defeatScreen.fade(true, 0.25f);
			defeatScreen.setListener(new IncompleteHandler(this));
			gameOverSound.play();
		}
		gameEngine.showPages();
	}

	/**
	 * Each threshold is a strict upper bound, checked from gold down. With gold 60, silver 90,
	 * bronze 120 and time 75, gold fails and silver passes, giving AWARD_TWO. A time of exactly
	 * 120 or more sets no award, and the previous value stays.
	 */
	private void awardMedal() {
		if(gameState.getTime() < levelInfo.getGoldTime()) gameState.setAwardTime(LevelStats.AWARD_THREE);
		else if(gameState.getTime() < levelInfo.getSilverTime()) gameState.setAwardTime(LevelStats.AWARD_TWO);
		else if(gameState.getTime() < levelInfo.getBronzeTime()) gameState.setAwardTime(LevelStats.AWARD_ONE);
	}

	// Keeps the best results of this level and stores them
	private void saveProgress() {
		// A record with score 0 has no earlier result, so it takes this run's time outright. The
		// comparison two lines down then sees equal times and leaves it.
		if(levelStats.getScore() == 0) levelStats.setTime(gameState.getTime());
		// The stored score comes from getBonus, while the pass check in onLevelEnd uses getScore.
		if(levelStats.getScore() < gameState.getBonus()) levelStats.setScore(gameState.getBonus());
		// A lower time counts as better, so only a faster run replaces it.
		if(levelStats.getTime() > gameState.getTime()) levelStats.setTime(gameState.getTime());
		// Each award only ever rises, so a worse run never lowers what is stored.
		if(levelStats.getAwardTreasure() < gameState.getAwardTreasure()) levelStats.setAwardTreasure(gameState.getAwardTreasure());
		if(levelStats.getAwardTime() < gameState.getAwardTime()) levelStats.setAwardTime(gameState.getAwardTime());
		// Writes the merged stats back through the store under this level's definition.
		statsStore.saveStats(levelDefinition, levelStats);
	}

	private HitListener createCollisionListener() {
		return new GameEventHandler(this);
	}

	private void createRespawnTimer() {
		respawnTimer = new Timer();
		respawnTimer.setListener(new RespawnTimerListener(this));
	}

    /**
     * Every handle here is loaded through the engine's sound manager.
     */
    private void loadSounds() {
		leafSounds = new SoundHandle[leafSoundNames.length];
		for(int i = 0; i < leafSoundNames.length; i++) leafSounds[i] = gameEngine.getSoundManager().load(leafSoundNames[i]);
		collisionSound = gameEngine.getSoundManager().load("colision_1.ogg");
		fruitSounds = new SoundHandle[fruitSoundNames.length];
		for(int i = 0; i < fruitSoundNames.length; i++) fruitSounds[i] = gameEngine.getSoundManager().load(fruitSoundNames[i]);
		itemSound = gameEngine.getSoundManager().load("item.ogg");
		chickenSound = gameEngine.getSoundManager().load("pollo.ogg");
		respawnSound = gameEngine.getSoundManager().load("respawn.ogg");
		achievementSound = gameEngine.getSoundManager().load("logro.ogg");
		gameOverSound = gameEngine.getSoundManager().load("game_over_2.ogg");
		levelOkSound = gameEngine.getSoundManager().load("level_ok.ogg");
    }

    @Override
	public Lifecycle createLoadingScreen() {
		// The engine shows this while the scene loads. It uses the same loader.png as the HUD's
		// loader image.
		return new TextureScene(gameEngine, "loader.png");
	}

	@Override
	public ObjectList createViewports(final InputDispatcher input) {
		// Building order matters. The world and player must exist before the loader fills them,
		// and levelInfo must be filled before the lighting keys, sky choice and HUD intro text
		// read it.
		scene = new TileWorld(gameEngine);
		renderer = new SceneObject(scene, true, true);
		renderer.setTouchable(false);
		gameEngine.getSceneObjects().add(renderer);
		float aspectRatio = gameEngine.getScreenWidth() / (float) gameEngine.getScreenHeight();
		// The camera is tied to the renderer. The tile world later hands it to the skybox and the
		// player's camera rig.
		PerspectiveCamera camera = new PerspectiveCamera(renderer, aspectRatio, 60, 1, 100);
		camera.transform.setDirection(0, 0, -1);
		camera.transform.setUp(0, 1, 0);
		camera.setAspect(aspectRatio);
		scene.setCamera(camera);
		player = new Bird(gameEngine, scene);
		player.setDirection(1, 0, 0);
		player.setUp(0, 1, 0);
		// A starting pose; levelLoader.load receives the player next.
		player.setPosition(2, 8, 0);
		player.setDeathListener(new DeathHandler(this));
		scene.addEntity(player);
		input.setTouchable(true);
		try {
			// A failed load is only logged. Setup goes on with whatever the loader filled before
			// the exception, and levelInfo keeps its defaults for the rest.
			levelLoader.load(mapName, gameState, player, scene, levelInfo);
		} catch(Exception ex) {
			Log.e("GameWorld", "Error loading map \""+mapName+"\": "+ex.getMessage());
		}
		Log.d("GameWorld", "EndOfLevel: "+levelInfo.getEndColumn());
		ticker = createTicker();
		scene.addPostListener(ticker);
		applyWorldLighting();
		buildColorKeys();
		String bgname = "skybox/skynoche.png";
		// The night sky is the default. A day-sky level swaps in the day image and gets thinner
		// fog, 0.03 instead of 0.08.
		if(levelInfo.isDaySky()) bgname = "skybox/skydia.png";
		skybox = new Backdrop(gameEngine, bgname, camera);
		skybox.setAmbientColor(0.05f, 0.05f, 0.2f);
		// The skybox shares the world's directional light object set by applyWorldLighting.
		skybox.setLighting(scene.getEnvironment());
		skybox.setFogColor(0.05f, 0.05f, 0.1f);
		if(levelInfo.isDaySky()) skybox.setFogDensity(0.03f);
		else skybox.setFogDensity(0.08f);
		Transform skyboxTransform = new Transform();
		skyboxTransform.setDirection(0, 0, 1);
		skyboxTransform.setPosition(0, -1, 0);
		RenderBatch skyboxModel = gameEngine.getModelFactory().load("skybox/skybox.obj");
		skybox.addModel(skyboxTransform, new MeshSurface(skyboxModel));
		player.setCameraRig(new CameraRig(camera, skybox.getCameraTransform()));
		// Hits are detected against the player. The listener built by createCollisionListener
		// handles every reported hit.
		HitDetector hitDetector = new HitDetector(player);
		scene.setHitDetector(hitDetector);
		hitDetector.addListener(createCollisionListener());
		// The list keeps the skybox, the 3D world view, the HUD and the pause overlay in that
		// order.
		ObjectList renderables = new ObjectList(Viewport.class);
    	renderables.add(skybox.getViewport());
		Viewport cameraViewport = new Viewport(camera, 0, 0, gameEngine.getScreenWidth(), gameEngine.getScreenHeight());
		cameraViewport.setVisible(true);
		renderables.add(cameraViewport);
		hud = new HudStage(gameEngine, Birdie.titleFont);
    	renderables.add(hud.getViewport());
		// The HUD has to be built before the pause overlay and listeners, and before the shield
		// indicator and speed boost, which draw into the same HUD.
		buildHud(hud);
		// The pause overlay has its own viewport. Its two listeners route menu choices and resume
		// back to this scene.
		pauseMenu = new PauseOverlay(gameEngine, settings);
		pauseMenu.setListener(new GameMenuHandler(this));
		pauseMenu.setResumeListener(new ResumeHandler(this));
		renderables.add(pauseMenu.getViewport());
		registerInputListeners(input);
		createRespawnTimer();
		speedBoost = new SpeedBoost(gameEngine, hud, scene, player);
		shield = new ShieldIndicator(gameEngine, hud, player);
		loadSounds();
		Log.d("GameWorld", mapName+": Global texture memory used: "+gameEngine.getTextureFactory().getTotalSizeBytes());
    	return renderables;
	}

	/**
	 * The scene key is the map file joined with the retry count, so a retried level gets a key of
	 * its own apart from the scene it replaces.
	 */
	public GameWorld(GameEngine engine, ChapterLevel level, LevelLoader loader, LevelStatsStore statsStore, LevelStats levelStats, Settings settings, int retryCount) {
		// For example, file "e1m1.map" with retryCount 2 gives the key "e1m1.map2".
		super(engine, level.getFile()+retryCount);
		// mapName must be set here, before createViewports passes it to the loader and buildHud
		// tests it for the tutorial map.
		mapName = level.getFile();
		levelDefinition = level;
		levelLoader = loader;
		this.statsStore = statsStore;
		this.levelStats = levelStats;
		this.settings = settings;
		this.retryCount = retryCount;
	}

	/**
	 * Does nothing when the menu is already in the requested state. Otherwise it saves or restores
	 * the previous pause state around the menu.
	 */
	public void setPauseVisible(boolean visible) {
		if(visible!=pauseMenu.isShown())
		{
			if(visible)
			{
				if(introDialog!=null) introDialog.setStartVisible(false);
				if(tutorialSequence!=null) tutorialSequence.setActive(false);
				// Records whether the game was already paused, for example behind the intro
				// dialog, so closing the menu does not start play early.
				pauseMenu.setPausedBefore(isPaused);
				if(!isPaused) setPaused(true);
				pauseMenu.show();
			}
			else
			{
				if(introDialog!=null) introDialog.setStartVisible(true);
				if(tutorialSequence!=null) tutorialSequence.setActive(true);
				// Unpauses only if the menu itself caused the pause.
				if(!pauseMenu.isPausedBefore()) setPaused(false);
				pauseMenu.hide();
			}
		}
	}

	@Override
	public void onUnload() {
		Log.d("GameWorld", "destroy()");
		player.release();
		player = null;
		scene.clear();
		scene = null;
		shield.release();
		shield = null;
		speedBoost.release();
		speedBoost = null;
		energyPositions.reset();
		energyPositions = null;
		energyPosition = null;
		inputManager = null;
		rightTouchListener = null;
		leftTouchListener = null;
		// Undoes the add made in createViewports, so the engine stops drawing this world.
		gameEngine.getSceneObjects().remove(renderer);
		renderer = null;
		scoreCounter = null;
		chickCounter = null;
		timeDisplay = null;
		energyFill = null;
		loaderImage = null;
		menuButton = null;
		climbButton = null;
		diveButton = null;
		pauseMenu = null;
		mapName = null;
		levelInfo = null;
		ambientColorKeys = null;
		lightDirectionKeys = null;
		lightColorKeys = null;
		fogColorKeys = null;
		fogDensityKeys = null;
		skyColorKeys = null;
		skybox = null;
		gameState = null;
		respawnTimer = null;
		introDialog = null;
		tutorialSequence = null;
		gameOverPanel = null;
		bronzeAwardText = null;
		silverAwardText = null;
		goldAwardText = null;
		bronzeTrophy = null;
		silverTrophy = null;
		goldTrophy = null;
		levelDefinition = null;
		levelLoader = null;
		statsStore = null;
		levelStats = null;
		settings = null;
		spareSpriteA = null;
		spareSpriteB = null;
		pendingButton = null;
		livesCounter = null;
		// The HUD is disposed before its field is nulled. Every HUD widget belongs to this one
		// stage.
		hud.dispose();
		hud = null;
		victoryScreen = null;
		ticker = null;
		defeatScreen = null;
	}

	/**
	 * Pausing disables drawing and freezes the player, respawn timer, speed boost and shield, and
	 * removes both touch listeners. Unpausing reverses each step.
	 */
	public void setPaused(boolean paused) {
		if(paused!=isPaused)
		{
			isPaused = paused;
			renderer.setEnabled(!paused);
			player.setPaused(paused);
			respawnTimer.setPaused(paused);
			speedBoost.setPaused(paused);
			shield.setPaused(paused);
			menuButton.setVisibleFaded(!paused, 0.25f);
			if(paused)
			{
				gameEngine.showPages();
				inputManager.removeListener(rightTouchListener);
				inputManager.removeListener(leftTouchListener);
			}
			else
			{
				// After the level has ended, the pages stay shown when a menu closes behind the end
				// dialog.
				if(levelActive) gameEngine.hidePages();
				inputManager.addListener(rightTouchListener);
				inputManager.addListener(leftTouchListener);
			}
		}
	}

	/**
	 * Cancels the power-ups, hides the menu and stops key input, then fades in the loader over
	 * 0.25 s. A timer of the same length runs RetryLevelListener once the fade has covered the
	 * screen.
	 */
	final void retryLevel() {
		shield.cancel();
		speedBoost.cancel();
		pauseMenu.hide();
		gameEngine.getKeyDispatcher().removeKeyPressListener(this);
		loaderImage.setVisibleFaded(true, 0.25f);
		gameEngine.getTimersTask().createTimer(0.25f).setListener(new RetryLevelListener(this));
	}

	/**
	 * Mirrors retryLevel step for step, except that the timer's listener is LevelSelectListener.
	 */
	final void quitLevel() {
		shield.cancel();
		speedBoost.cancel();
		pauseMenu.hide();
		gameEngine.getKeyDispatcher().removeKeyPressListener(this);
		loaderImage.setVisibleFaded(true, 0.25f);
		gameEngine.getTimersTask().createTimer(0.25f).setListener(new LevelSelectListener(this));
	}

	@Override
	public void onPause() {
		Log.d("GameWorld", "pause()");
		setPauseVisible(true);
		gameEngine.getPlaylistManager().getPlaylist(musicTrack).pause();
	}

	@Override
	public void onResume() {
		Log.d("GameWorld", "resume()");
		gameEngine.getPlaylistManager().getPlaylist(musicTrack).play();
	}

	@Override
	public void onShow() {
		Log.d("GameWorld", "show()");
		gameEngine.getPlaylistManager().getPlaylist("main").stop();
		renderer.setEnabled(true);
		gameEngine.getKeyDispatcher().addKeyPressListener(this);
		loaderImage.setVisibleFaded(false, 1);
		// With an intro dialog the level starts paused. The tutorial map has no dialog and starts
		// running.
		if(introDialog!=null) setPaused(true);
		musicTrack = Birdie.loopTracks[randomIndex(Birdie.loopTracks.length)];
		gameEngine.getPlaylistManager().getPlaylist(musicTrack).play();
	}

	@Override
	public void onHide() {
		// Stops the level music and restarts the main playlist that onShow stopped.
		gameEngine.getPlaylistManager().getPlaylist(musicTrack).stop();
		renderer.setEnabled(false);
		gameEngine.getKeyDispatcher().removeKeyPressListener(this);
		Log.d("GameWorld", "hide()");
		gameEngine.getPlaylistManager().getPlaylist("main").play();
		inputManager.removeListener(rightTouchListener);
		inputManager.removeListener(leftTouchListener);
	}

	@Override
	public void onBackPressed() {
		SoundHandle clickSound = pauseMenu.getClickSound();
		if(clickSound!=null) clickSound.play();
		if(pauseMenu.isShown()) pauseMenu.onBackPressed();
		else setPauseVisible(true);
	}

	@Override
	public void onMenuPressed() {
		SoundHandle clickSound = pauseMenu.getClickSound();
		if(clickSound!=null) clickSound.play();
		setPauseVisible(!pauseMenu.isShown());
	}

}
