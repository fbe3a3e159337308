/*
 * Builds a pause menu on its own HUD stage, with a cloudy full-screen backdrop under four labelled
 * buttons. Each button's handler reaches back into this overlay's listener, resumeListener or
 * menuPanel field. show and hide fade the backdrop and buttons together over a quarter second, and
 * each does nothing when the overlay is already in the requested state. A back press resumes the
 * game while the button list is visible; otherwise it steps back inside the options panel.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.Birdie;
import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.birdie.listeners.Settings;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.sound.SoundHandle;
import com.wellavik.maze.render.Viewport;

/**
 * Pause menu drawn in its own scene over a cloudy background. It keeps separate flags for whether
 * the game was already paused when it opened and whether it is shown.
 */
public class PauseOverlay {
    /**
     * Guards show and hide so that each acts only on a change of state.
     */
    private boolean shown = false;
    private boolean pausedBefore = false;
    private HudStage hud;
    private Label background;
    private HudElementManager menu;
    OptionsMenu menuPanel;
    GameMenuListener listener;
    ResumeListener resumeListener;

    public PauseOverlay(GameEngine engine, final Settings settings) {
        hud = new HudStage(engine, Birdie.titleFont);
        hud.loadClickSound("boton_madera.ogg");

        // build background layer
        background = new Label(hud, "hud/cloudyback.png", 0, 0, 800, 480);
        background.attach();
        background.setVisible(false);

        // build menu
        menu = buildMenu(hud);
        menu.setVisible(false);
        // Created after the hidden button list, so OptionsMenu receives the finished manager.
        menuPanel = new OptionsMenu(hud, menu, true, settings);
    }

    private HudElementManager buildMenu(HudStage hud) {
        // Slots 1 to 4 pair each label with its button through OptionsMenu's layout helpers.
        TextSegment optionsText = OptionsMenu.createLabel(hud, 1, "Options");
        Button optionsButton = OptionsMenu.createButton(hud, 1, new OptionsButtonHandler(this));

        TextSegment endText = OptionsMenu.createLabel(hud, 2, "End game");
        Button endButton = OptionsMenu.createButton(hud, 2, new EndGameButtonHandler(this));

        TextSegment restartText = OptionsMenu.createLabel(hud, 3, "Restart");
        Button restartButton = OptionsMenu.createButton(hud, 3, new RestartButtonHandler(this));

        TextSegment resumeText = OptionsMenu.createLabel(hud, 4, "Resume");
        Button resumeButton = OptionsMenu.createButton(hud, 4, new ResumeButtonHandler(this));

        // Grouping the buttons and labels in one manager lets setVisible and setVisibleFaded
        // toggle all eight elements at once.
        HudElementManager result = new HudElementManager();
        result.add(optionsButton);
        result.add(optionsText);
        result.add(endButton);
        result.add(endText);
        result.add(restartButton);
        result.add(restartText);
        result.add(resumeButton);
        result.add(resumeText);
        return result;
    }

    /**
     * Must be set before End game or Restart is clicked, because their handlers call this listener
     * directly.
     */
    public void setListener(GameMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The Resume button and onBackPressed both call this listener, so it must be set before either
     * one is used.
     */
    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * This only records the flag; nothing in this class reads it except isPausedBefore.
     */
    public void setPausedBefore(boolean pausedBefore) {
        this.pausedBefore = pausedBefore;
    }

    public boolean isPausedBefore() {
        return pausedBefore;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        if (!shown) {
            shown = true;
            background.setVisibleFaded(shown, 0.25f);
            menu.setVisibleFaded(shown, 0.25f);
            // Lets OptionsMenu reset its submenus each time the overlay opens.
            menuPanel.hideMenus();
        }
    }

    public void hide() {
        if (shown) {
            shown = false;
            background.setVisibleFaded(shown, 0.25f);
            menu.setVisibleFaded(shown, 0.25f);
            menuPanel.hidePanel();
        }
    }

    public void onBackPressed() {
        // While the top-level button list is showing, back means resume; from a deeper panel,
        // OptionsMenu handles the step back.
        if (menu.isVisible()) {
            resumeListener.resume();
        } else {
            menuPanel.goBack();
        }
    }

    public Viewport getViewport() {
        return hud.getViewport();
    }

    public SoundHandle getClickSound() {
        return hud.getClickSound();
    }
}
