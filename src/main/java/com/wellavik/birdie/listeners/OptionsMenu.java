/*
 * Builds and navigates the settings panels on a HUD. These are an options list that leads to
 * graphics, audio, game and, outside gameplay, reset sub-panels, all built hidden. To move between
 * panels it fades the visible one over 0.15 and starts a timer of the same length whose listener
 * shows the next one, while currentPanel is updated at once so goBack knows where to return
 * mid-fade. optionsOpen records whether the options flow is open for isOpen callers. The static
 * createButton and createLabel helpers fix a shared grid that MainMenuScreen also uses.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.ToggleButton;
import com.wellavik.maze.scene3.HudStage;

public class OptionsMenu {
    /**
     * Panel to return to when the options flow closes; MainMenuScreen passes its main panel.
     */
    HudElementManager rootPanel;
    /**
     * Panel the user is on, or will be on once a fade finishes. goBack picks its action by
     * comparing this field with each panel.
     */
    HudElementManager currentPanel;
    HudElementManager optionsPanel;
    HudElementManager graphicsPanel;
    HudElementManager audioPanel;
    HudElementManager gamePanel;
    HudElementManager resetPanel;
    GameEngine engine;
    Settings settings;
    /**
     * True from showOptions until hideOptions or hidePanel; MainMenuScreen.onBackPressed reads it
     * to route back presses.
     */
    private boolean optionsOpen = false;

    public OptionsMenu(HudStage hud, HudElementManager rootPanel, boolean isGameplay, Settings settings) {
        this.engine = hud.getEngine();
        this.rootPanel = rootPanel;

        this.currentPanel = rootPanel;
        this.settings = settings;

        // Every panel is built hidden, and currentPanel starts on rootPanel.
        optionsPanel = buildOptionsPanel(hud, isGameplay);
        graphicsPanel = buildGraphicsPanel(hud);
        audioPanel = buildAudioPanel(hud);
        gamePanel = buildGamePanel(hud);
        // The reset panel exists only outside gameplay; otherwise it stays null and closeReset must
        // not be reached.
        if (!isGameplay)
            resetPanel = buildResetPanel(hud);
    }

    /**
     * Defaults to column 1, the right-hand one at x = 490.
     */
    public static Button createButton(HudStage hud, int row, ButtonClickHandler listener) {
        return createButton(hud, row, listener, 1);
    }

    /**
     * Column 0 puts the button at x = 30, column 1 at x = 490, and any other column at x = 0. The row
     * sets y = 370 - row * 90, so row 0 gives 370 and row 4 gives 10.
     */
    public static Button createButton(HudStage hud, int row, ButtonClickHandler listener, int column) {
        float x = 0;

        if (column == 0)
            x = 30;
        else if (column == 1)
            x = 490;

        // Buttons are 280x80 and rows step 90, leaving a 10 gap; for example, row 3 in column 1
        // lands at (490, 100).
        Button btn = new Button(hud, "menu/button_idle.png", "menu/button_pressed.png", x, 370.0f - row * 90.0f, 280.0f, 80.0f);

        btn.attach();
        btn.setClickHandler(listener);
        return btn;
    }

    public static TextSegment createLabel(HudStage hud, int row, String label) {
        return createLabel(hud, row, label, 1);
    }

    /**
     * Uses the same x rule as createButton. It adds 140 (half the 280 button width) to centre the
     * text, and sits 20 above the button origin: row 1 at column 1 gives (630, 300).
     */
    public static TextSegment createLabel(HudStage hud, int row, String label, int column) {
        float x = 0;

        if (column == 0)
            x = 30;
        else if (column == 1)
            x = 490;

        TextSegment lbl = new TextSegment(hud, label, x + 140, 390.0f - row * 90.0f, 40.0f, true);
        lbl.attach();

        return lbl;
    }

    /**
     * The title takes row 0 and the quality selector sits at (490, 280), the row 1 slot. Options
     * are added from Ultra (value 3) down to Low (value 0).
     */
    private HudElementManager buildGraphicsPanel(HudStage hud) {
        TextSegment titleLbl = createLabel(hud, 0, "Graphics");

        SelectorButton renderQualityBtn = new SelectorButton(hud, "menu/button_idle.png", "menu/button_pressed.png", 490, 280, 280, 80);
        renderQualityBtn.attach();
        renderQualityBtn.setChangeHandler(new ShaderQualityListener(this));
        renderQualityBtn.addOption(new TextSegment(hud, "Ultra", 0.0f, 0.0f, 48.0f, true), 3);
        renderQualityBtn.addOption(new TextSegment(hud, "High", 0.0f, 0.0f, 48.0f, true), 2);
        renderQualityBtn.addOption(new TextSegment(hud, "Medium", 0.0f, 0.0f, 48.0f, true), 1);
        renderQualityBtn.addOption(new TextSegment(hud, "Low", 0.0f, 0.0f, 48.0f, true), 0);
        renderQualityBtn.setIndexResolver(new ShaderQualityIndexResolver(this));

        Button backBtn = createButton(hud, 3, new GraphicsBackListener(this));
        TextSegment backLbl = createLabel(hud, 3, "Back");

        HudElementManager panel = new HudElementManager();
        panel.add(titleLbl);
        panel.add(renderQualityBtn);
        panel.add(backBtn);
        panel.add(backLbl);

        panel.setVisible(false);
        return panel;
    }

    /**
     * Rows 0 to 2 lead to the sub-panels, row 3 leads to the reset panel outside gameplay, and row
     * 4 (y = 10) is Back. During gameplay row 3 stays empty.
     */
    private HudElementManager buildOptionsPanel(HudStage hud, boolean isGameplay) {
        Button graphicsBtn = createButton(hud, 0, new GraphicsButtonListener(this));
        TextSegment graphicsLbl = createLabel(hud, 0, "Graphics");
        Button audioBtn = createButton(hud, 1, new AudioButtonListener(this));
        TextSegment audioLbl = createLabel(hud, 1, "Audio");
        Button gameBtn = createButton(hud, 2, new GameButtonListener(this));
        TextSegment gameLbl = createLabel(hud, 2, "Game");

        // These stay null during gameplay, and the second isGameplay check keeps the nulls out of
        // the panel.
        Button resetBtn = null;
        TextSegment resetLbl = null;

        if (!isGameplay) {
            resetBtn = createButton(hud, 3, new ResetButtonListener(this));
            resetLbl = createLabel(hud, 3, "Reset");
        }

        Button backBtn = createButton(hud, 4, new OptionsBackListener(this));
        TextSegment backLbl = createLabel(hud, 4, "Back");

        HudElementManager panel = new HudElementManager();

        panel.add(graphicsBtn);
        panel.add(graphicsLbl);
        panel.add(audioBtn);
        panel.add(audioLbl);
        panel.add(gameBtn);
        panel.add(gameLbl);

        if (!isGameplay) {
            panel.add(resetBtn);
            panel.add(resetLbl);
        }

        panel.add(backBtn);
        panel.add(backLbl);

        panel.setVisible(false);

        return panel;
    }

    /**
     * The sound selector sits at row 1 (y = 280) under its label at row 0, and the music selector
     * at y = 100 (row 3) under its label at row 2. Both offer the values 100, 66, 33 and 0.
     */
    private HudElementManager buildAudioPanel(HudStage hud) {
        TextSegment soundLbl = createLabel(hud, 0, "Sound");
        SelectorButton soundBtn = new SelectorButton(hud, "menu/button_idle.png", "menu/button_pressed.png", 490, 280, 280, 80);
        soundBtn.attach();
        soundBtn.setChangeHandler(new SoundVolumeListener(this));
        soundBtn.addOption(new TextSegment(hud, "High", 0.0f, 0.0f, 48.0f, true), 100);
        soundBtn.addOption(new TextSegment(hud, "Medium", 0.0f, 0.0f, 48.0f, true), 66);
        soundBtn.addOption(new TextSegment(hud, "Low", 0.0f, 0.0f, 48.0f, true), 33);
        soundBtn.addOption(new TextSegment(hud, "Off", 0.0f, 0.0f, 48.0f, true), 0);
        soundBtn.setIndexResolver(new SoundVolumeIndexResolver(this));

        TextSegment musicLbl = createLabel(hud, 2, "Music");
        SelectorButton musicBtn = new SelectorButton(hud, "menu/button_idle.png", "menu/button_pressed.png", 490, 100, 280, 80);
        musicBtn.attach();
        musicBtn.setChangeHandler(new MusicVolumeListener(this));
        musicBtn.addOption(new TextSegment(hud, "High", 0.0f, 0.0f, 48.0f, true), 100);
        musicBtn.addOption(new TextSegment(hud, "Medium", 0.0f, 0.0f, 48.0f, true), 66);
        musicBtn.addOption(new TextSegment(hud, "Low", 0.0f, 0.0f, 48.0f, true), 33);
        musicBtn.addOption(new TextSegment(hud, "Off", 0.0f, 0.0f, 48.0f, true), 0);
        musicBtn.setIndexResolver(new MusicVolumeIndexResolver(this));

        Button backBtn = createButton(hud, 4, new AudioBackListener(this));
        TextSegment backLbl = createLabel(hud, 4, "Back");

        HudElementManager panel = new HudElementManager();
        panel.add(soundLbl);
        panel.add(soundBtn);
        panel.add(musicLbl);
        panel.add(musicBtn);
        panel.add(backBtn);
        panel.add(backLbl);
        panel.setVisible(false);
        return panel;
    }

    private HudElementManager buildGamePanel(HudStage hud) {
        TextSegment titleLbl = createLabel(hud, 0, "Game");

        ToggleButton vibrateBtn = new ToggleButton(hud, "menu/button_idle.png", "menu/button_pressed.png", 490, 280, 280, 80);
        vibrateBtn.attach();
        vibrateBtn.setChangeHandler(new VibrationToggleListener(this));
        vibrateBtn.setStateHandler(new VibrationStateListener(this));
        // Row 1 puts this label at (630, 300), centred on the 280-wide toggle at (490, 280).
        TextSegment vibrateLbl = createLabel(hud, 1, "Vibration");

        Button backBtn = createButton(hud, 3, new GameBackListener(this));
        TextSegment backLbl = createLabel(hud, 3, "Back");

        HudElementManager panel = new HudElementManager();
        panel.add(titleLbl);
        panel.add(vibrateBtn);
        panel.add(vibrateLbl);
        panel.add(backBtn);
        panel.add(backLbl);
        panel.setVisible(false);
        return panel;
    }

    /**
     * A two-line question fills rows 0 and 1, then Delete sits at row 2 and Cancel at row 3.
     */
    private HudElementManager buildResetPanel(HudStage hud) {
        TextSegment deleteAllLbl = createLabel(hud, 0, "Delete all");
        TextSegment progressLbl = createLabel(hud, 1, "progress?");

        Button deleteBtn = createButton(hud, 2, new DeleteProgressListener(this));
        TextSegment deleteLbl = createLabel(hud, 2, "Delete");

        Button cancelBtn = createButton(hud, 3, new ResetCancelListener(this));
        TextSegment cancelLbl = createLabel(hud, 3, "Cancel");

        HudElementManager panel = new HudElementManager();
        panel.add(deleteAllLbl);
        panel.add(progressLbl);
        panel.add(deleteBtn);
        panel.add(deleteLbl);
        panel.add(cancelBtn);
        panel.add(cancelLbl);
        panel.setVisible(false);
        return panel;
    }

    final void hideOptions() {
        // Returns to rootPanel. The options panel fades out and ShowRootPanelListener runs when
        // the matching 0.15 timer ends, while optionsOpen clears straight away.
        currentPanel = rootPanel;
        optionsPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new ShowRootPanelListener(this));
        optionsOpen = false;
    }

    /**
     * Each close* method fades out its sub-panel and leaves currentPanel on optionsPanel, so the
     * timer listener can bring the options panel back.
     */
    final void closeGraphics() {
        currentPanel = optionsPanel;
        graphicsPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new GraphicsClosedListener(this));
    }

    final void closeAudio() {
        currentPanel = optionsPanel;
        audioPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new AudioClosedListener(this));
    }

    final void closeGame() {
        currentPanel = optionsPanel;
        gamePanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new GameClosedListener(this));
    }

    final void closeReset() {
        currentPanel = optionsPanel;
        resetPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new ResetClosedListener(this));
    }

    public void hideMenus() {
        // Hides every sub-panel at once, with no fade or timer, and points currentPanel back at
        // rootPanel. It leaves rootPanel's visibility and optionsOpen as they were.
        currentPanel = rootPanel;
        optionsPanel.setVisible(false);
        graphicsPanel.setVisible(false);
        audioPanel.setVisible(false);
        gamePanel.setVisible(false);
        if (resetPanel != null)
            resetPanel.setVisible(false);
    }

    public void showOptions() {
        // currentPanel and optionsOpen change immediately, before ShowOptionsPanelListener runs on
        // the timer.
        currentPanel = optionsPanel;
        rootPanel.setVisibleFaded(false, 0.15f);
        engine.getTimersTask().createTimer(0.15f).setListener(new ShowOptionsPanelListener(this));
        optionsOpen = true;
    }

    public void hidePanel() {
        // Hides only the current panel, instantly, and leaves currentPanel pointing at it.
        currentPanel.setVisible(false);
        optionsOpen = false;
    }

    public void goBack() {
        // When currentPanel is rootPanel no branch matches, so the call does nothing.
        if (currentPanel == optionsPanel)
            hideOptions();
        else if (currentPanel == graphicsPanel)
            closeGraphics();
        else if (currentPanel == audioPanel)
            closeAudio();
        else if (currentPanel == gamePanel)
            closeGame();
        else if (currentPanel == resetPanel)
            closeReset();
    }

    public boolean isOpen() {
        return optionsOpen;
    }
}
