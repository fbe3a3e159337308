/*
 * Builds a scrolling credits overlay on the HUD and runs it. The constructor stacks one text line
 * per credit, starting at y = -48, with each line's height lowering the next. It adds them, a
 * dimmed 800x480 background and a Back button to a panel that starts hidden. show fades the parent
 * panel out, fades the credits in after a 0.15 s timer, resets every line to its origin and
 * registers the scroll ticker with the HUD. close removes the ticker and fades the parent back in
 * the same way.
 */
package com.wellavik.birdie.listeners;

import android.content.pm.PackageManager;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.util.ObjectList;

public class CreditsScreen {

    private Button backButton;
    
    private TextSegment backLabel;

    HudElementManager panel;

    HudElementManager parentPanel;

    /**
     * Only the text lines, in the order they were added. The ticker moves these and uses the last
     * one to detect the end of the scroll. The background and Back widgets are not in this list,
     * so they stay still.
     */
    ObjectList lines = new ObjectList(HudElement.class);

    /**
     * Y position for the next line. It starts at -48 and drops by each added line's height, so the
     * text begins beneath the 0..480 area the background covers.
     */
    private float yOffset = -48f;

    /**
     * Created once in the constructor. show adds it to the HUD updaters and close removes it.
     */
    private Updatable scrollTicker = null;

    private GameEngine engine;

    private HudStage hud;

    /**
     * engine and hud must be set before buildCredits, because the version line reads the package
     * info through engine.
     */
    public CreditsScreen(HudStage hud, HudElementManager parent) {
        panel = new HudElementManager();
        engine = hud.getEngine();
        this.hud = hud;
        this.parentPanel = parent;
        buildCredits(hud);
        createScrollTicker();
    }

    private void buildCredits(HudStage hud) {
        Label background = new Label(hud, "hud/black50.png", 0, 0, 800, 480);
        background.attach();

        panel.add(background);
        addLine(hud, 72, "Aerial Wild Adventure");
        try {
            // The version line is drawn 32 units above its slot but still uses the full 36 of
            // height. If the package name lookup throws, the line is skipped and yOffset is not
            // lowered.
            addLineAt(hud, 36, "v"+engine.getActivity().getPackageManager().getPackageInfo(engine.getActivity().getPackageName(), 0).versionName, 32);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addLine(hud, 36, "3D Art & Level Design");
        addLine(hud, 48, "Sam Porter");
        // A single-space line acts as a blank spacer of the given height.
        addLine(hud, 36, " ");
        addLine(hud, 36, "Game & Engine programming");
        addLine(hud, 48, "Jordan Blake");
        addLine(hud, 36, " ");
        addLine(hud, 48, "Special thanks to");
        addLine(hud, 36, " ");
        addLine(hud, 36, "Concept & 2D Art");
        addLine(hud, 48, "Casey Lane");
        addLine(hud, 36, " ");
        addLine(hud, 36, "Content QA");
        addLine(hud, 48, "Robin Hale");
        addLine(hud, 36, " ");
        addLine(hud, 36, "Testing");

        addLine(hud, 48, "Taylor Reed");
        addLine(hud, 48, "Morgan Price");
        addLine(hud, 48, "Jamie Cole");
        addLine(hud, 48, "Drew Parker");
        addLine(hud, 48, "Avery Stone");

        addLine(hud, 36, " ");
        addLine(hud, 48, "Music licensed from audiojungle");
        addLine(hud, 36, "ComposerOne");
        addLine(hud, 48, "\"Going to Cape Town\"");
        addLine(hud, 36, "ComposerTwo");
        addLine(hud, 48, "\"Friendly Safaris\"");
        addLine(hud, 36, "ComposerThree");
        addLine(hud, 48, "\"Baobab Banana\"");
        addLine(hud, 36, "ComposerFour");
        addLine(hud, 48, "\"Safari\"");

        addLine(hud, 36, " ");
        addLine(hud, 48, "Sound fx licensed from audiojungle");
        addLine(hud, 48, "and downloaded from freesound.org");

        addLine(hud, 36, " ");
        addLine(hud, 48, "Some textures are derived from");
        addLine(hud, 48, "textures available at cgtextures.com");
        addLine(hud, 48, " ");
        addLine(hud, 36, "Copyright (c) 2012 Example Studio");
        // The Back label and button come from OptionsMenu's slot-4 factories, and the button is
        // wired to CreditsBackListener.
        backLabel = OptionsMenu.createLabel(hud, 4, "Back");
        backButton = OptionsMenu.createButton(hud, 4, new CreditsBackListener(this));
        panel.add(backButton);
        panel.add(backLabel);
        // The panel stays hidden until show fades it in.
        panel.setVisible(false);
    }

    private void addLine(HudStage hud, float height, String line) {
        addLineAt(hud, height, line, 0);
    }
    
    /**
     * Places the line at x 400 and y yOffset+offset. The offset moves only this line, while
     * yOffset always drops by the full height. Example: the 72-high title sits at -48, yOffset
     * becomes -120, the version line draws at -88, and yOffset becomes -156.
     */
    private void addLineAt(HudStage hud, float height, String line, float offset) {
        TextSegment label = new TextSegment(hud, line, 400, yOffset+offset, height, true);
        label.attach();
        lines.add(label);
        panel.add(label);
        yOffset -= height;
    }

    private void createScrollTicker() {
        scrollTicker = new CreditsTickListener(this);
    }

    /**
     * Puts every scrolled line back at its stored origin. Both show and the ticker call this, the
     * ticker once the last line has scrolled off.
     */
    final void resetLines() {
        for(int i=0; i<lines.size; i++) {
            HudElement item = ((HudElement[]) lines.items)[i];
            item.setPosition(item.getOrigin());
        }
    }
    
    /**
     * The ticker is removed first, so the text stops moving while the panel fades out. The parent
     * panel then fades in through a 0.15 s timer.
     */
    final void close() {
        hud.removeUpdater(scrollTicker);
        panel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new ShowParentPanelListener(this));
    }
    
    /**
     * Lines are reset before the ticker is added, so each show starts the scroll from the original
     * layout.
     */
    public void show() {
        parentPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new ShowCreditsPanelListener(this));
        resetLines();
        hud.addUpdater(scrollTicker);
    }
    
    public void goBack() {
        close();
    }

}
