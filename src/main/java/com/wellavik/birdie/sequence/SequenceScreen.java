package com.wellavik.birdie.sequence;

import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene3.HudStage;

/**
 * A dimmed overlay holding a Continue button and its label. It starts hidden and is shown with
 * a fade.
 */
public class SequenceScreen {

    private Button continueButton;
    
    private TextSegment continueLabel;
    
    HudElementManager panel;
    
    /**
     * Null until setExitListener is called, and clicks on Continue are ignored while it is null.
     */
    ExitListener exitListener = null;

    /**
     * Full-screen form: the dim background covers the whole 800x480 HUD view with no hole, and
     * column 1 is passed to the factories.
     */
    public SequenceScreen(HudStage hud) {
        panel = new HudElementManager();
        Label background = new Label(hud, "hud/black50.png", 0, 0, 800, 480);
        background.attach();
        panel.add(background);
        buildButtons(hud, 1);
    }
    
    /**
     * The background is 1600x1600 and offset by -800, so the image's centre lands on (x, y), for
     * example on a hole over the spot being pointed at.
     */
    public SequenceScreen(HudStage hud, float x, float y) {
        panel = new HudElementManager();
        Label background = new Label(hud, "hud/black50_hole.png", -800f+x, -800f+y, 1600, 1600);
        background.attach();
        panel.add(background);
        buildButtons(hud, 1);
    }
    
    /**
     * Same as the centred-hole form, but passes the column through to the button and label factories.
     */
    public SequenceScreen(HudStage hud, float x, float y, int column) {
        panel = new HudElementManager();
        Label background = new Label(hud, "hud/black50_hole.png", -800f+x, -800f+y, 1600, 1600);
        background.attach();
        panel.add(background);
        buildButtons(hud, column);
    }

    /**
     * The Continue button is added before its label, so the label draws above it. The whole
     * panel stays hidden until show is called.
     */
    private void buildButtons(HudStage hud, int column) {
        continueLabel = OptionsMenu.createLabel(hud, 4, "Continue", column);
        continueButton = OptionsMenu.createButton(hud, 4, new ContinueButtonListener(this), column);
        panel.add(continueButton);
        panel.add(continueLabel);
        panel.setVisible(false);
    }
    
    /**
     * Fades the whole panel in over 0.25 s, the same length a Continue click uses to fade it out.
     */
    public void show() {
        panel.setVisibleFaded(true, 0.25f);
    }

    /**
     * Replaces any earlier listener. Passing null makes Continue do nothing again.
     */
    public void setExitListener(ExitListener listener) {
        this.exitListener = listener;
    }

    /**
     * Extra elements start hidden so the panel's own fade controls them.
     */
    public void addElement(HudElement element) {
        element.setVisible(false);
        panel.add(element);
    }
    
    /**
     * Showing is ignored while the panel itself is hidden, so this cannot make buttons appear
     * before show. Hiding always applies.
     */
    public void setVisible(boolean visible) {
        if (visible && !panel.isVisible()) {
            return;
        }
        // Only the button and its label fade here. The background and any added elements keep
        // their current state.
        continueButton.setVisibleFaded(visible, 0.25f);
        continueLabel.setVisibleFaded(visible, 0.25f);
    }

}
