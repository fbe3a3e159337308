/*
 * Level selection screen: builds a 3D scene with a grid floor, cloud particles and one map mesh
 * per chapter, plus a HUD of buttons, texts and per-level markers, and hands the chapter list to a
 * ChapterSlider that moves the camera between chapters. createViewports must run before the other
 * callbacks, since it creates the scene, hud, navigator and inputManager they use. Each onShow
 * rebuilds the markers from saved stats and decides what to focus by comparing against
 * chapterIndex, pointIndex and pointCompleted, which enterChapter and MarkerClickListener set.
 * Package-private fields are shared with the listener classes, which call back into enterChapter,
 * exitChapter and leaveLevelSelection.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.birdie.Birdie;
import com.wellavik.birdie.chapter.Chapter;
import com.wellavik.birdie.chapter.ChapterLevel;
import com.wellavik.birdie.chapter.ChapterLoader;
import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.birdie.chapter.LevelStatsStore;
import com.wellavik.birdie.level.loader.FileLevelLoader;
import com.wellavik.birdie.level.loader.LevelLoader;
import com.wellavik.birdie.listeners.Settings;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.PerspectiveCamera;
import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.effects.Pulser;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.scene2.TextureScene;
import com.wellavik.maze.material.MaterialParameters;
import com.wellavik.maze.scene.model.ShapeBuilder;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.scene.particle.ParticleSystem;
import com.wellavik.maze.scene.particle.RandomFloatValue;
import com.wellavik.maze.particle.emitter.DirectionalKick;
import com.wellavik.maze.scene4.Scene;
import com.wellavik.maze.touch.KeyPressListener;
import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.ObjectList;

public class LevelSelectionScreen extends Scene implements KeyPressListener
{
    /**
     * Created in createViewports; listeners switch its viewport off to block presses during zooms,
     * drags and fades.
     */
    HudStage hud;
    private Label topBar;
    private Label bottomBar;
    private Button leftButton;
    private Button rightButton;
    private Button playButton;
    private Button backButton;
    private TextSegment comingSoonLabel;
    private TextSegment unlockLabel;
    private TextSegment previousChaptersLabel;
    
    /**
     * Full-screen image attached last in createViewports and left visible; onShow fades it out,
     * and leaving or starting a level fades it in over 0.15 s.
     */
    Label fadeOverlay;
    private SceneGraph scene;
    private ActorEntity clouds;
    private SceneObject renderer;
    
    /**
     * Assigned from createViewports' argument, so onShow and onHide depend on that call having
     * run.
     */
    InputDispatcher inputManager;
    ChapterSlider navigator;
    private Interaction inputListener = new LevelInputListener(this);
    /**
     * One ChapterPage per loaded chapter, in load order; navigator indices index into this list.
     */
    ObjectList chapters = new ObjectList(ChapterPage.class);
    
    /**
     * Chapter entered last, -1 until enterChapter or a marker click sets it; exitChapter leaves it
     * unchanged.
     */
    int chapterIndex = -1;
    /**
     * Focused point within the page at chapterIndex, set by focusFirstOpenPoint or
     * MarkerClickListener.
     */
    int pointIndex = -1;
    /**
     * Records whether the focused point was already completed when it was picked, so onShow can
     * tell a newly finished level.
     */
    boolean pointCompleted = false;
    
    /**
     * One handler created in loadChapters and given to each new marker sprite unless an older
     * sprite passes its own handler on.
     */
    private ButtonClickHandler markerListener;
    /**
     * Pulsing marker moved onto the focused point of the entered chapter.
     */
    HudElement selectionCursor;
    
    LevelLoader levelLoader = null;
    LevelStatsStore statsStore;
    Settings settings;
    

    
    /**
     * Only the stats store, level loader and settings are set here; scene and HUD objects are
     * built in createViewports.
     */
    public LevelSelectionScreen(GameEngine engine, Settings settings)
    {
        super(engine, "LevelSelection");
        this.statsStore = new LevelStatsStore(engine);
        this.levelLoader = new FileLevelLoader(engine);
        this.settings = settings;
    }

    /**
     * Linear search over every point of every chapter, comparing ids case-insensitively; the first
     * match wins, so a duplicate id resolves to the earliest chapter and point.
     */
    private ChapterItem findPoint(final String requestedId) {
        if (requestedId == null) return null;
        
        for (int c = 0; c < chapters.size; c++) {
            ChapterPage page = ((ChapterPage[]) chapters.items)[c];
            for (int p = 0; p < page.getItemCount(); p++) {
                ChapterItem item = page.getItem(p);
                boolean matched = item.getInfo().getId().equalsIgnoreCase(requestedId);
                if (matched) return item;
            }
        }
        
        // Point not found
        return null;
    }
    
    /**
     * Expects index within 0..chapters.size-1. The locked-chapter text and the "complete
     * previous" text exclude each other, and play is shown only for an unlocked chapter.
     */
    void refreshChapterUi(final int index) {
        ChapterPage page = ((ChapterPage[]) chapters.items)[index];
        boolean unlocked = isChapterUnlocked(page);
        
        boolean showChapterLocked = page.getChapter().isLocked();
        // Example: a chapter flagged locked shows only "Coming soon!"; a chapter not flagged but
        // whose first point is unavailable shows the two-line "Complete the previous / chapters to
        // unlock" text instead.
        comingSoonLabel.setVisibleFaded(showChapterLocked, 0.25f);
        previousChaptersLabel.setVisibleFaded(!page.getChapter().isLocked() && !unlocked, 0.25f);
        unlockLabel.setVisibleFaded(!page.getChapter().isLocked() && !unlocked, 0.25f);
        
        playButton.setVisibleFaded(unlocked, 0.25f);
        // Arrows hide at the ends: with 3 chapters, index 0 hides the left arrow and index 2 hides
        // the right one.
        leftButton.setVisibleFaded(index != 0, 0.25f);
        rightButton.setVisibleFaded(index != chapters.size-1, 0.25f);
    }
    
    /**
     * Uses chapters.size as this page's index, so the add at the end must stay last. Example: the
     * third page (size 2) gets its mesh at z = -4 and its texts centred at x = 2*800+400 = 2000,
     * one 800-unit HUD width per chapter.
     */
    private void buildChapter(final ChapterPage page) {
        // Create the map model for this chapter.
        RenderBatch mesh = gameEngine.getModelFactory().load(page.getChapter().getModel());
        Entity sceneMesh = new Entity(new MeshSurface(mesh));
        sceneMesh.setDirection(0.0f, 0.0f, 1.0f);
        float chapterOffset = -this.chapters.size * 2;
        sceneMesh.setPosition(0, 0, chapterOffset);
        page.setMapModel(sceneMesh);
        scene.addEntity(sceneMesh);
        
        TextSegment title = new TextSegment(hud, page.getChapter().getBrief(),
                                            chapters.size*800+400, 432.0f, 40.0f, true);
        title.attach();
        page.setTitleText(title);
        TextSegment subtitle = new TextSegment(hud, page.getChapter().getTitle(),
                                              chapters.size*800+400, 352.0f, 64.0f, true);
        subtitle.attach();
        page.setSubtitleText(subtitle);
        // The count reflects the stats loaded in loadChapters just before this call.
        String subheadline = "Completed: " + page.getCompletedCount() + "/" + page.getItemCount();
        TextSegment subinfo = new TextSegment(hud, subheadline,
                                              chapters.size*800+400, 70.0f, 40.0f, true);
        subinfo.attach();
        subinfo.setVisible(false);
        page.setFooterText(subinfo);
        
        // The map image covers (100,100) to (700,400) in HUD units; markers and the cursor are
        // placed over this rectangle.
        Label header = new Label(hud, page.getChapter().getMap(), 100.0f, 100.0f, 600.0f, 300.0f);
        header.attach();
        header.setVisible(false);
        page.setHeader(header);
        
        chapters.add(page);
    }

    /**
     * A point is open when it already has a nonzero score, has no previous id, its previous id
     * matches no point, or that predecessor has a nonzero score. Example: point B with previous
     * "A" and score 0 opens only once A scores; A may sit in any chapter, since findPoint searches
     * all of them.
     */
    boolean isPointAvailable(final ChapterItem item) {
        if (item.getStats().getScore() != 0 || item.getInfo().getPrevious() == null) {
            return true;
        }
        
        ChapterItem predecessor = findPoint(item.getInfo().getPrevious());
        if (predecessor == null || predecessor.getStats().getScore() != 0) {
            return true;
        }
        
        return false;
    }

    /**
     * A chapter counts as unlocked when it is not flagged locked, has at least one point and its
     * first point is available.
     */
    final boolean isChapterUnlocked(final ChapterPage page) {
        if (page.getChapter().isLocked()) return false;
        if (page.getItemCount() <= 0) return false;
        
        // Unlocked if the first point is available
        ChapterItem firstPoint = page.getItem(0);
        return isPointAvailable(firstPoint);
    }
    
    /**
     * Focuses the first point with score 0 that is available, or the last point when none
     * qualifies, and stores it in pointIndex. Example with 4 points where index 2 is the first
     * open one: the loop leaves p at 3 and the decrement gives 2; with none open the loop ends at
     * 4 and the decrement gives 3. An empty page changes nothing.
     */
    private void focusFirstOpenPoint(final ChapterPage page) {
        if (page.getItemCount() > 0) {
            int p = 0;
            for (; p < page.getItemCount(); p++) {
                ChapterItem item = page.getItem(p);
                if (item.getStats().getScore() == 0 && isPointAvailable(item)) {
                    // Incremented before break so the shared decrement below yields the found
                    // index.
                    p++;
                    break;
                }
            }
            
            p--;
            pointIndex = p;
            
            // Move the selection cursor onto the point.
            float sx = page.getItem(p).getInfo().getPosX();
            float sy = page.getItem(p).getInfo().getPosY();
            // Point coordinates live in a 512x256 map space scaled to the 600x300 map image; e.g.
            // (256,128) moves the cursor 300 and 150 units from its origin.
            selectionCursor.setPosition(selectionCursor.getOrigin()[0] + sx*600.0f/512.0f,
                                        selectionCursor.getOrigin()[1] + sy*300.0f/256.0f);
            
            // Show the selection cursor
            page.getItem(p).getTab().setVisibleFaded(true, 0.5f);
            selectionCursor.setVisibleFaded(true, 0.5f);
        }
    }

    /**
     * One plane batch is shared by all tiles: x takes -11 and -3, z takes -25, -17, -9, -1 and 7,
     * giving 10 tiles at height -4.
     */
    private void buildGridFloor() {
        float tileSize = 4.0f;
        
        RenderBatch batch = ShapeBuilder.createPlane(tileSize,
                                                     gameEngine.getMaterialFactory(),
                                               "Constant",
                                               new MaterialParameters("twoSided: true; texture: chapters/grid.png"));
        gameEngine.getModelFactory().addBatch(batch);
        
        for (int x = -11; x <= 0; x += 8) {
            for (int z = -25; z <= 10; z += 8) {
                MeshSurface fixture = new MeshSurface(batch);
                Entity floor = new Entity(fixture);
                floor.setPosition(x, -tileSize, z);
                floor.setUp(0, 0, -1);
                floor.setDirection(0, 1, 0);
                scene.addEntity(floor);
            }
        }
    }
    
    /**
     * The resulting entity is kept in clouds because createViewports passes it to the navigator,
     * so this must run before the navigator is made.
     */
    private void buildClouds() {
        ParticleConfig config =
            new ParticleConfig(new RandomFloatValue(7.0f, 2.0f), new RandomFloatValue(0.6f, 0.2f),
                               new RandomFloatValue(0.6f, 0.2f), new RandomFloatValue(0.0f, 7.0f),
                               new RandomFloatValue(0.0f, 7.0f),
                               "chapters/cloud.png", "chapters/cloud_ramp.png",
                               null);
        DirectionalKick shaper =
            new DirectionalKick(0.9f, new FloatValue(0.005f));
        ParticleSystem particles =
                new ParticleSystem(gameEngine, 50, shaper, 5.0f, true, config);
        particles.getEmitter().setPosition(4.0f, 4.0f, 4.0f);
        clouds = new ActorEntity(particles);
        clouds.setPosition(4.0f, 4.0f, 4.0f);
        clouds.setDirection(0, 1, 0);
        clouds.setUp(0, 0, 1);
        scene.addEntity(clouds);
    }

    /**
     * markerListener is created first so createPointMarkers can give it to every sprite.
     */
    private void loadChapters() {
        markerListener = createMarkerListener();
        
        // Load chapters and data
        ChapterLoader loader = new ChapterLoader(gameEngine);
        // This local list of Chapter objects shadows the field of ChapterPage objects;
        // buildChapter adds each page to the field.
        ObjectList chapters = loader.loadChapters();
        for (int i = 0; i < chapters.size; i++) {
            Chapter chapter = ((Chapter[]) chapters.items)[i];
            ChapterPage page = new ChapterPage(chapter);
            
            for (int c = 0; c < chapter.getLevels().size; c++) {
                ChapterLevel point = ((ChapterLevel[]) chapter.getLevels().items)[c];
                LevelStats stats = new LevelStats();
                // Stats are loaded here and loaded again in createPointMarkers, so values saved
                // after play are picked up when the screen shows again.
                this.statsStore.loadStats(point, stats);
                page.addItem(new ChapterItem(point, stats));
            }
            
            // Items are added before buildChapter so its completed/total text counts them.
            buildChapter(page);
        }
    }

    /**
     * Runs on every show, replacing tabs and sprites so that marker textures reflect the current
     * scores. An old tab hands its state over to the new one before it is deactivated. An old
     * sprite hands over its click handler, which overrides markerListener, and whether it shows.
     */
    private void createPointMarkers() {
        for (int c = 0; c < chapters.size; c++) {
            ChapterPage page = ((ChapterPage[]) chapters.items)[c];
            
            for (int p = 0; p < page.getItemCount(); p++) {
                ChapterItem item = page.getItem(p);
                // Reloading here picks up scores saved by a level played since the last show.
                statsStore.loadStats(item.getInfo(), item.getStats());
                
                // New point tab
                ChapterTab newTab = new ChapterTab(item, hud);
                // Copy state and deactivate the tab of the old point.
                if (item.getTab() != null) {
                    ChapterTab oldTab = item.getTab();
                    newTab.setVisible(oldTab.isVisible());
                    oldTab.setVisible(false);
                }
                item.setTab(newTab);
                
                // New point marker button
                String texture = "chapters/point_filled.png";
                // Filled marks a scored point, selectable an open point with score 0, empty a
                // blocked one.
                if (item.getStats().getScore() == 0) {
                    if (isPointAvailable(item)) {
                        texture = "chapters/point_selectable.png";
                    } else {
                        texture = "chapters/point_empty.png";
                    }
                }
                // Centres a 48x48 button on the point: 100 is the map image's corner, coordinates
                // scale from 512x256 to 600x300, and 24 is half the button size; e.g. point (0,0)
                // gives (76,76).
                Button sprite = new Button(hud, texture, texture,
                                           100.0f+item.getInfo().getPosX()*600.0f/512.0f-24.0f,
                                           100.0f+item.getInfo().getPosY()*300.0f/256.0f-24.0f,
                                           48.0f, 48.0f);
                sprite.attach();
                sprite.setClickHandler(markerListener);
                sprite.setVisible(false);
                if (item.getSprite() != null) {
                    sprite.setClickHandler(((Button) item.getSprite()).getClickHandler());
                    sprite.setVisible(item.getSprite().isVisible());
                    // Detaching the old sprite leaves one marker per point in the HUD.
                    item.getSprite().detach();
                }
                item.setSprite(sprite);
            }
        }
    }
    
    private ButtonClickHandler createMarkerListener() {
        return new MarkerClickListener(this);
    }
    
    /**
     * Layout assumes an 800x480 HUD: bars across top and bottom, arrows at mid-height on each
     * edge, play centred at the bottom ((800-128)/2 = 336) and back at bottom-left. Arrows act on
     * press, play and back on click.
     */
    private void createUi() {
        topBar = new Label(hud, "chapters/top_bar.png", 0.0f, 416.0f, 800.0f, 64.0f);
        topBar.attach();
        bottomBar = new Label(hud, "chapters/bottom_bar.png", 0.0f, 0.0f, 800.0f, 64.0f);
        bottomBar.attach();
        
        leftButton = new Button(hud, "chapters/icon_left.png", "chapters/icon_left_hover.png", 0.0f, 176.0f, 128.0f, 128.0f);
        leftButton.attach();
        leftButton.setVisible(false);
        leftButton.setPressHandler(new PrevChapterListener(this));
        
        rightButton = new Button(hud, "chapters/icon_right.png", "chapters/icon_right_hover.png", 800.0f-128.0f, 176.0f, 128.0f, 128.0f);
        rightButton.attach();
        rightButton.setPressHandler(new NextChapterListener(this));
        
        playButton = new Button(hud, "chapters/icon_play.png", "chapters/icon_play_hover.png", 336.0f, 0.0f, 128.0f, 128.0f);
        playButton.attach();
        playButton.setClickHandler(new PlayButtonListener(this));
        
        backButton = new Button(hud, "chapters/icon_back.png", "chapters/icon_back_hover.png", 0.0f, 0.0f, 128.0f, 128.0f);
        backButton.attach();
        backButton.setClickHandler(new BackButtonListener(this));
        
        comingSoonLabel = new TextSegment(hud, "Coming soon!", 400.0f, 240.0f, 72.0f, true);
        comingSoonLabel.attach();
        comingSoonLabel.setVisible(false);
        previousChaptersLabel = new TextSegment(hud, "Complete the previous", 400.0f, 240.0f, 54.0f, true);
        previousChaptersLabel.attach();
        previousChaptersLabel.setVisible(false);
        // The second line sits 54 units, one text height, below the first.
        unlockLabel = new TextSegment(hud, "chapters to unlock", 400.0f, 240-54.0f, 54.0f, true);
        unlockLabel.attach();
        unlockLabel.setVisible(false);
    }

    /**
     * LevelInputListener checks that the chapter is unlocked before calling this;
     * PlayButtonListener relies on refreshChapterUi showing play only for unlocked chapters.
     */
    final void enterChapter() {
        navigator.zoomIn();
        leftButton.setVisibleFaded(false, 0.5f);
        rightButton.setVisibleFaded(false, 0.5f);
        
        chapterIndex = navigator.getSelectedIndex();
        ChapterPage currentChapter = ((ChapterPage[]) chapters.items)[navigator.getSelectedIndex()];
        currentChapter.show();
        // Focus the first non-completed point
        focusFirstOpenPoint(currentChapter);
    }

    /**
     * The local chapterIndex shadows the field, which keeps its value so onShow can compare
     * against the last entered chapter.
     */
    final void exitChapter() {
        this.navigator.zoomOut();
        int chapterIndex = navigator.getSelectedIndex();
        // Arrows reappear only on sides where another chapter exists.
        if (chapterIndex != 0) this.leftButton.setVisibleFaded(true, 0.5f);
        if (chapterIndex != this.chapters.size-1) this.rightButton.setVisibleFaded(true, 0.5f);
        
        this.selectionCursor.setVisibleFaded(false, 0.5f);
        ChapterPage currentChapter = ((ChapterPage[]) this.chapters.items)[navigator.getSelectedIndex()];
        currentChapter.hide();
    }
    
    /**
     * Removes the key listener and hides the HUD before the fade, so no input is handled during
     * the 0.15 s transition to the main menu.
     */
    final void leaveLevelSelection() {
        hud.setViewportEnabled(false);
        gameEngine.getKeyDispatcher().removeKeyPressListener(LevelSelectionScreen.this);
        fadeOverlay.setVisibleFaded(true, 0.15f);
        gameEngine.getTimersTask().createTimer(0.15f).setListener(new MainMenuCallback(this));
    }
    
    private ChapterListener createNavigatorListener() {
        return new ChapterNavigatorAdapter(this);
    }
    
    /**
     * Uses the same loader.png image as fadeOverlay.
     */
    @Override
    public Lifecycle createLoadingScreen()
    {
        return new TextureScene(gameEngine, "loader.png");
    }

    /**
     * Builds in dependency order: the scene graph before the floor, chapter meshes and clouds; the
     * HUD before createUi and loadChapters, which attach widgets to it; chapters and clouds before
     * the ChapterSlider that receives them. Returns the 3D viewport and the HUD viewport.
     */
    @Override
    public ObjectList createViewports(InputDispatcher inputManager)
    {
        this.inputManager = inputManager;
        
        scene = new SceneGraph();
        scene.setAmbientColor(0.3f, 0.35f, 0.4f);
        DirectionalLight daylight = new DirectionalLight();
        daylight.setDirection(3.0f, -6.0f, 2.0f);
        daylight.setColor(1.0f, 1.0f, 0.9f);
        scene.setDirectionalLight(daylight);
        
        renderer = new SceneObject(scene, true, true);
        renderer.setTouchable(true);
        gameEngine.getSceneObjects().add(renderer);
        
        hud = new HudStage(gameEngine, Birdie.titleFont);
        hud.loadClickSound("boton_madera.ogg");
        createUi();
        
        buildGridFloor();
        loadChapters();
        buildClouds();
        
        Surface cursor = HudElement.createSprite(hud, "chapters/point_marker.png", 48.0f, 48.0f);
        selectionCursor = new HudElement(hud, new Pulser(gameEngine, cursor), 76.0f,76.0f, 48.0f, 48.0f);
        selectionCursor.attach();
        selectionCursor.setVisible(false);
        
        fadeOverlay = new Label(hud, "loader.png", 0.0f, 0.0f, 800.0f, 480.0f);
        fadeOverlay.attach();
        
        // Aspect comes from screen pixels; e.g. 1280x720 gives about 1.78.
        final float aspect = (float)gameEngine.getScreenWidth()/(float)gameEngine.getScreenHeight();
        PerspectiveCamera camera = new PerspectiveCamera(renderer, aspect, 20.0f, 0.25f, 20.0f);
        float initialDistance = 5.0f;
        float initialPitch = 35.0f;
        camera.transform.setPosition(initialDistance, initialDistance, initialDistance);
        camera.transform.setDirection(0.0f, 0.0f, -1.0f);
        camera.transform.setUp(0.0f, 1.0f, 0.0f);
        camera.transform.yaw(45.0f);
        // Yaw is applied before pitch; swapping them changes the resulting view direction.
        camera.transform.pitch(initialPitch);
        camera.setAspect(aspect);
        
        navigator = new ChapterSlider(camera, gameEngine.getTimersTask(), chapters, clouds);
        navigator.setBottomDecor(bottomBar);
        navigator.setTopDecor(topBar);
        navigator.setLeftDecor(leftButton);
        navigator.setRightDecor(rightButton);
        // The adapter hides the HUD during zooms and drags and blocks touch while zooming.
        navigator.setListener(createNavigatorListener());
        scene.addEntity(navigator);

        ObjectList viewports = new ObjectList(Viewport.class);
        Viewport vp = new Viewport(camera, 0, 0, gameEngine.getScreenWidth(), gameEngine.getScreenHeight());
        vp.setVisible(true);
        viewports.add(vp);
        viewports.add(hud.getViewport());

        return viewports;
    }
    
    @Override
    public void onUnload()
    {
        
    }

    /**
     * Stops the "main" playlist while paused; onResume starts it again.
     */
    @Override
    public void onPause()
    {
        gameEngine.getPlaylistManager().getPlaylist("main").stop();
    }
    
    @Override
    public void onResume()
    {
        gameEngine.getPlaylistManager().getPlaylist("main").play();
    }

    /**
     * Listeners are added here and removed in onHide, so each show pairs with one removal.
     */
    @Override
    public void onShow()
    {
        gameEngine.getKeyDispatcher().addKeyPressListener(LevelSelectionScreen.this);
        // Reveals the screen behind the overlay left visible at creation or by the last departure.
        fadeOverlay.setVisibleFaded(false, 0.15f);

        inputManager.addListener(navigator);
        inputManager.addListener(inputListener);
        // Touch is switched on here as well as in ChapterNavigatorAdapter.onZoomEnd.
        inputManager.setTouchable(true);
        inputManager.setTappable(true);
        inputManager.setDraggable(true);
        renderer.setEnabled(true);
        
        // Runs before the checks below so they read the scores saved by the last played level.
        this.createPointMarkers();
        // The zoom state carries over hide and show, so returning from a level lands in the else
        // branch.
        if (!navigator.isZoomedIn()) {
            // Show last chapter that is unlocked
            for (int i = chapters.size-1; i >= 0; i--) {
                ChapterPage page = ((ChapterPage[]) chapters.items)[i];
                if (isChapterUnlocked(page)) {
                    // Found a chapter that is unlocked. Show it and stop search.
                    refreshChapterUi(i);
                    navigator.selectChapter(i);
                    break;
                }
            }
        } else {
            ChapterPage currentChapter = ((ChapterPage[]) chapters.items)[chapterIndex];
            boolean pointIsCompleted = (currentChapter.getItem(pointIndex).getStats().getScore() != 0);
            // Acts only when the point was unscored when picked and is scored now; replaying a
            // completed level changes nothing.
            if ((!pointCompleted) && pointIsCompleted) {
                // New point is completed. Focus new level item now.
                boolean isLastPoint = pointIndex+1 == ((ChapterPage[]) this.chapters.items)[chapterIndex].getItemCount();
                // Example: with 3 chapters, finishing point 4 of a 5-point chapter 0 (pointIndex+1
                // == 5) exits and selects chapter 1; in the last chapter the else branch runs and
                // focusFirstOpenPoint moves to the next open point.
                if (isLastPoint && chapterIndex+1 < chapters.size) {
                    // Point completed. This was the last point.
                    exitChapter();
                    // The chapterIndex field still holds the entered chapter, since exitChapter
                    // only uses a local.
                    navigator.selectChapter(chapterIndex+1);
                    this.refreshChapterUi(chapterIndex+1);
                } else {
                    // Focus next point.
                    currentChapter.getItem(pointIndex).getTab().setVisibleFaded(false, 0.5f);
                    focusFirstOpenPoint(currentChapter);
                }
            }
        }
    }

    @Override
    public void onHide() {
        // Undoes the registrations made in onShow; the touch, tap and drag flags set there are
        // left as they are.
        gameEngine.getKeyDispatcher().removeKeyPressListener(LevelSelectionScreen.this);
        inputManager.removeListener(navigator);
        inputManager.removeListener(inputListener);
        renderer.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Unlike BackButtonListener, this leaves the screen even while a drag is in progress.
        if (navigator.isZoomedIn()) {
            exitChapter();
        } else {
            leaveLevelSelection();
        }
    }
    
    @Override
    public void onMenuPressed()
    {
        
    }
}
