package com.wellavik.birdie.listeners;

import android.content.pm.PackageManager;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.util.ObjectList;

/**
 * A scrolling credits overlay. Lines start just below the top edge and stack downward, and a
 * ticker moves them while the screen is shown.
 */
public class CreditsScreen {

    private Button backButton;
    
    private TextSegment backLabel;

    HudElementManager panel;

    HudElementManager parentPanel;

    ObjectList lines = new ObjectList(HudElement.class);

    /**
     * The next line's y position. Each line added moves it down by that line's height.
     */
    private float yOffset = -48f;

    private Updatable scrollTicker = null;

    private GameEngine game;

    private SceneRenderer context;

    public CreditsScreen(SceneRenderer context, HudElementManager parent) {
        panel = new HudElementManager();
        game = context.getEngine();
        this.context = context;
        this.parentPanel = parent;
        buildCredits(context);
        createScrollTicker();
    }

    /**
     * The background covers 800x480, the same size as the scroll bounds used by the ticker.
     */
    private void buildCredits(SceneRenderer context) {
        Label background = new Label(context, "hud/black50.png", 0, 0, 800, 480);
        background.getCurrentTexture();

        panel.add(background);
        addLine(context, 72, "Aerial Wild Adventure");
        try {
            // The version line is nudged 32 down. If the version cannot be read, the line is
            // skipped and the layout continues without it.
            addLineAt(context, 36, "v"+game.getActivity().getPackageManager().getPackageInfo(game.getActivity().getPackageName(), 0).versionName, 32);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addLine(context, 36, "3D Art & Level Design");
        addLine(context, 48, "Sam Porter");
        addLine(context, 36, " ");
        addLine(context, 36, "Game & Engine programming");
        addLine(context, 48, "Jordan Blake");
        addLine(context, 36, " ");
        addLine(context, 48, "Special thanks to");
        addLine(context, 36, " ");
        addLine(context, 36, "Concept & 2D Art");
        addLine(context, 48, "Casey Lane");
        addLine(context, 36, " ");
        addLine(context, 36, "Content QA");
        addLine(context, 48, "Robin Hale");
        addLine(context, 36, " ");
        addLine(context, 36, "Testing");

        addLine(context, 48, "Taylor Reed");
        addLine(context, 48, "Morgan Price");
        addLine(context, 48, "Jamie Cole");
        addLine(context, 48, "Drew Parker");
        addLine(context, 48, "Avery Stone");

        addLine(context, 36, " ");
        addLine(context, 48, "Music licensed from audiojungle");
        addLine(context, 36, "ComposerOne");
        addLine(context, 48, "\"Going to Cape Town\"");
        addLine(context, 36, "ComposerTwo");
        addLine(context, 48, "\"Friendly Safaris\"");
        addLine(context, 36, "ComposerThree");
        addLine(context, 48, "\"Baobab Banana\"");
        addLine(context, 36, "ComposerFour");
        addLine(context, 48, "\"Safari\"");

        addLine(context, 36, " ");
        addLine(context, 48, "Sound fx licensed from audiojungle");
        addLine(context, 48, "and downloaded from freesound.org");

        addLine(context, 36, " ");
        addLine(context, 48, "Some textures are derived from");
        addLine(context, 48, "textures available at cgtextures.com");
        addLine(context, 48, " ");
        addLine(context, 36, "Copyright (c) 2012 Example Studio");
        backLabel = OptionsMenu.createLabel(context, 4, "Back");
        backButton = OptionsMenu.createButton(context, 4, new CreditsBackListener(this));
        panel.add(backButton);
        panel.add(backLabel);
        panel.setVisible(false);
    }

    private void addLine(SceneRenderer context, float height, String line) {
        addLineAt(context, height, line, 0);
    }
    
    /**
     * Lines are centred at x = 400. The offset shifts only this line, while yOffset still moves by
     * the full height.
     */
    private void addLineAt(SceneRenderer context, float height, String line, float offset) {
        TextSegment label = new TextSegment(context, line, 400, yOffset+offset, height, true);
        label.getCurrentTexture();
        lines.add(label);
        panel.add(label);
        yOffset -= height;
    }

    /**
     * This only creates the ticker. It starts running when show registers it.
     */
    private void createScrollTicker() {
        scrollTicker = new CreditsTickListener(this);
    }

    /**
     * Puts every line back at its configured start position.
     */
    final void resetLines() {
        for(int i=0; i<lines.size; i++) {
            HudElement item = ((HudElement[]) lines.items)[i];
            item.setPosition(item.getConfig());
        }
    }
    
    /**
     * Stops the ticker before fading out. After 0.15 s the parent panel fades back in.
     */
    final void close() {
        context.removeEntity(scrollTicker);
        panel.setVisibleFaded(false, 0.15f);
        game.getTimersTask().createTimer(0.15f).setListener(new ShowParentPanelListener(this));
    }
    
    /**
     * Resets the line positions before the ticker is registered, so each showing scrolls from the
     * top.
     */
    public void show() {
        parentPanel.setVisibleFaded(false, 0.15f);
        game.getTimersTask().createTimer(0.15f).setListener(new ShowCreditsPanelListener(this));
        resetLines();
        context.addEntity(scrollTicker);
    }
    
    public void goBack() {
        close();
    }

}
