/*
 * Main menu scene. createViewports builds a lit 3D backdrop with a character, terrain and skybox,
 * starts the "main" music playlist, and then builds the HUD with the main button panel, the
 * options and credits menus, a logo and a loader image. CameraSwayUpdater and the click listeners
 * reach back into its package-private fields to act on frames and clicks. onShow and onHide enable
 * and disable input and key handling as a pair, onPause and onResume stop and restart the music,
 * and onBackPressed steps back out of whichever menu is open.
 */
package com.wellavik.birdie.listeners;

import android.content.Intent;
import android.net.Uri;

import com.wellavik.birdie.Birdie;
import com.wellavik.birdie.world.Backdrop;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.scene.camera.PerspectiveCamera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.model.ModelParams;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.scene2.TextureScene;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.scene4.Scene;
import com.wellavik.maze.sound.Playlist;
import com.wellavik.maze.sound.SoundHandle;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.touch.KeyPressListener;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;

public class MainMenuScreen extends Scene implements KeyPressListener {

    private HudElementManager mainMenu;
    private SceneGraph scene;
    private SceneObject sceneView;
    PerspectiveCamera camera;
    Backdrop skybox;
    /**
     * Running clock for the camera sway. CameraSwayUpdater adds each frame's dt to it and uses
     * only its sine, so its growing size never matters.
     */
    float swayTime = 0;
    /**
     * Full-screen loader label. It fades out in onShow, and PlayClickListener later swaps its
     * surface to loaderOverlay and fades it back in.
     */
    Label loaderImage;
    Surface loaderOverlay;
    HudStage hud;
    OptionsMenu optionsMenu;
    CreditsScreen creditsMenu;
    private Settings settings;

    public MainMenuScreen(GameEngine engine, Settings settings) {
        super(engine, "main");

        this.settings = settings;
    }

    /**
     * The four main buttons sit in column 1 at rows 0 to 3 (y = 370, 280, 190, 100), each with its
     * label. The three 64x64 link buttons run along the bottom at y = 16, spaced 76 apart from x =
     * 522 (64 wide plus a 12 gap).
     */
    private HudElementManager buildMainMenu(HudStage hud) {
        Button playBtn = OptionsMenu.createButton(hud, 0, new PlayClickListener(this));
        TextSegment playLbl = OptionsMenu.createLabel(hud, 0, "Play");
        Button optBtn = OptionsMenu.createButton(hud, 1, new OptionsClickListener(this));
        TextSegment optLbl = OptionsMenu.createLabel(hud, 1, "Options");
        Button creditsBtn = OptionsMenu.createButton(hud, 2, new CreditsClickListener(this));
        TextSegment creditsLbl = OptionsMenu.createLabel(hud, 2, "Credits");
        Button exitBtn = OptionsMenu.createButton(hud, 3, new QuitClickListener(this));
        TextSegment exitLbl = OptionsMenu.createLabel(hud, 3, "Quit");

        Button twitterBtn = new Button(hud, "menu/twitter.png", "menu/twitter.png", 522.0f, 16.0f, 64.0f, 64.0f);
        twitterBtn.attach();
        twitterBtn.setClickHandler(new TwitterClickListener(this));

        Button websiteBtn = new Button(hud, "menu/tapas.png", "menu/tapas.png", 598.0f, 16.0f, 64.0f, 64.0f);
        websiteBtn.attach();
        websiteBtn.setClickHandler(new WebsiteClickListener(this));

        Button facebookBtn = new Button(hud, "menu/facebook.png", "menu/facebook.png", 674.0f, 16.0f, 64.0f, 64.0f);
        facebookBtn.attach();
        facebookBtn.setClickHandler(new FacebookClickListener(this));

        // Grouping every element lets the menus hide and show the whole main panel at once. The
        // logo is attached to the HUD but not added here, so this panel's visibility does not
        // touch it.
        HudElementManager mainMenu = new HudElementManager();
        mainMenu.add(playBtn);
        mainMenu.add(playLbl);
        mainMenu.add(optBtn);
        mainMenu.add(optLbl);
        mainMenu.add(creditsBtn);
        mainMenu.add(creditsLbl);
        mainMenu.add(exitBtn);
        mainMenu.add(exitLbl);
        mainMenu.add(twitterBtn);
        mainMenu.add(websiteBtn);
        mainMenu.add(facebookBtn);
        return mainMenu;
    }

    /**
     * Builds the 3D backdrop and appends two viewports, the skybox's first and then the
     * full-screen scene view's, so callers receive them in that order.
     */
    private void setupScene(ObjectList viewports) {
        scene = new SceneGraph();

        scene.setAmbientColor(0.2f, 0.25f, 0.3f);

        DirectionalLight light = new DirectionalLight();
        light.setDirection(-1, -1, -2);
        light.setColor(1, 1, 0.9f);

        scene.setDirectionalLight(light);

        scene.setFogDensity(0.015f);
        scene.setFogColor(0.48235294117f, 0.78039215686f, 0.96862745098f);

        ModelParams params = new ModelParams();
        params.set("orderAxis", "+z");
        Entity character = new Entity(new MeshSurface(gameEngine.getModelFactory().load("nido_menu.obj", params)));
        character.setPosition(-0.9f, -3.5f, -1);
        character.setDirection(0, 0, 1);

        scene.addEntity(character);

        Entity terrain = new Entity(new MeshSurface(gameEngine.getModelFactory().load("montana_b_16x32.obj")));
        // Terrain and trees share position, direction and a 30 yaw, so the vegetation mesh lines
        // up with the ground mesh.
        terrain.setPosition(12, -10, -18);
        terrain.setDirection(0, 0, 1);
        terrain.yaw(30);

        scene.addEntity(terrain);

        params = new ModelParams();
        params.set("orderAxis", "+z");
        Entity trees = new Entity(new MeshSurface(gameEngine.getModelFactory().load("montana_b_veg_16x32.obj", params)));
        trees.setPosition(12, -10, -18);
        trees.setDirection(0, 0, 1);
        trees.yaw(30);

        scene.addEntity(trees);

        sceneView = new SceneObject(scene, true, true);
        sceneView.setTouchable(false);

        // The scene view must be registered for input before it can be enabled in onShow.
        gameEngine.getSceneObjects().add(sceneView);

        // The cast comes before the division so the ratio isn't truncated; an 800x480 screen gives
        // about 1.667.
        float aspect = ((float) gameEngine.getScreenWidth()) / gameEngine.getScreenHeight();

        camera = new PerspectiveCamera(sceneView, aspect, 45, 1, 100);
        // This start pose, (0, 0, 2) looking down -z with +y up, matches the base pose
        // CameraSwayUpdater rebuilds each frame.
        camera.transform.setPosition(0, 0, 2);
        camera.transform.setDirection(0, 0, -1);
        camera.transform.setUp(0, 1, 0);
        camera.setAspect(aspect);

        // The skybox shares the scene's ambient colour, light and fog colour, but its fog density
        // is 0.03 against the scene's 0.015.
        skybox = new Backdrop(gameEngine, "skybox/skydia.png", camera);
        skybox.setAmbientColor(0.2f, 0.25f, 0.3f);
        skybox.setLighting(scene.getDirectionalLight());
        skybox.setFogColor(0.48235294117f, 0.78039215686f, 0.96862745098f);
        skybox.setFogDensity(0.03f);

        Transform skyboxTransform = new Transform();
        skyboxTransform.setDirection(0, 0, 1);

        RenderBatch skyboxRender = gameEngine.getModelFactory().load("skybox/skybox.obj");
        skybox.addModel(skyboxTransform, new MeshSurface(skyboxRender));

        viewports.add(skybox.getViewport());

        // Registered as a post listener on the scene graph. It moves the camera and keeps the
        // skybox orientation in step with it.
        scene.addPostListener(new CameraSwayUpdater(this));

        Viewport viewport = new Viewport(camera, 0, 0, gameEngine.getScreenWidth(), gameEngine.getScreenHeight());
        viewports.add(viewport);
    }

    /**
     * Wraps the address in an Android ACTION_VIEW intent and starts it from the engine's activity,
     * so the system passes the link to an app that can open it.
     */
    void openUrl(String address) {
        Uri uri = Uri.parse(address);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        gameEngine.getActivity().startActivity(i);
    }

    /**
     * Runs after the 3D viewports are built, so the HUD's viewport ends up last in the list.
     */
    private void setupUi(ObjectList viewports) {
        hud = new HudStage(gameEngine, Birdie.titleFont);
        hud.loadClickSound("boton_madera.ogg");

        mainMenu = buildMainMenu(hud);

        // false marks the menu as outside gameplay, so OptionsMenu also builds the reset button
        // and panel. mainMenu becomes the root panel that it fades out and brings back.
        optionsMenu = new OptionsMenu(hud, mainMenu, false, settings);
        creditsMenu = new CreditsScreen(hud, mainMenu);

        // Logo at (0, 240), 512x256, in the 800x480 layout, attached straight to the HUD.
        Label image = new Label(hud, "menu/logo.png", 0, 240, 512, 256);
        image.attach();

        // Full-screen 800x480 loader image, shown at start and faded out in onShow.
        loaderImage = new Label(hud, "menu/tapasloader.png", 0, 0, 800, 480);
        loaderImage.attach();

        // Created but not attached. PlayClickListener later sets this sprite as loaderImage's
        // surface when Play is clicked.
        loaderOverlay = HudElement.createSprite(hud, "loader.png", 800, 480);

        viewports.add(hud.getViewport());
    }

    @Override
    public Lifecycle createLoadingScreen() {
        // Shows the same loader texture as loaderImage while this scene loads.
        return new TextureScene(gameEngine, "menu/tapasloader.png");
    }

    @Override
    public ObjectList createViewports(InputDispatcher inputDispatcher) {
        ObjectList viewports = new ObjectList(Viewport.class);
        // The scene viewports go into the list before setupUi adds the HUD's, and the music starts
        // between the two builds.
        setupScene(viewports);

        String[] tracks = new String[]{"main_title.ogg"};

        // Registered under the key "main", which onPause and onResume use to look the sound up
        // again.
        Playlist music = gameEngine.getPlaylistManager().createPlaylist("main", tracks, true);
        music.play();

        setupUi(viewports);

        return viewports;
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onPause() {
        // Looks the playlist up by the "main" key used in createViewports. Pausing stops it and
        // onResume plays it again.
        gameEngine.getPlaylistManager().getPlaylist("main").stop();
    }

    @Override
    public void onResume() {
        gameEngine.getPlaylistManager().getPlaylist("main").play();
    }

    /**
     * Re-enables both input layers and subscribes to the back and menu keys; onHide undoes each of
     * these steps.
     */
    @Override
    public void onShow() {
        sceneView.setEnabled(true);
        hud.setStageEnabled(true);

        gameEngine.getKeyDispatcher().addKeyPressListener(this);

        // Fades the loader image out over 0.15, uncovering the menu once the scene is shown.
        loaderImage.setVisibleFaded(false, 0.15f);
    }

    @Override
    public void onHide() {
        sceneView.setEnabled(false);
        hud.setStageEnabled(false);

        gameEngine.getKeyDispatcher().removeKeyPressListener(this);
    }

    @Override
    public void onMenuPressed() {
    }

    @Override
    public void onBackPressed() {
        // Plays the HUD click sound only when the stage has one, matching the feedback a button
        // click gives.
        SoundHandle clickSound = hud.getClickSound();
        if (clickSound != null) {
            clickSound.play();
        }

        // Leave the innermost open menu, or quit from the main menu.
        if (mainMenu.isVisible())
            gameEngine.exitGame();
        else if (optionsMenu.isOpen())
            optionsMenu.goBack();
        else
            creditsMenu.goBack();
    }
}
