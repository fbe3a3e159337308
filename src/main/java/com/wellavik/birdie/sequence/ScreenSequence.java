package com.wellavik.birdie.sequence;

import com.wellavik.maze.util.ObjectList;

/**
 * An ordered list of screens shown one after another. Each screen's exit advances to the next.
 */
public class ScreenSequence {

    private CompleteListener onComplete = null;

    private ObjectList screens = new ObjectList(SequenceScreen.class, 4);

    int index = 0;

    private ExitListener advancer = null;

    public ScreenSequence() {
        advancer = new SequenceAdvancer(this);
    }

    /**
     * Once index passes the last screen, the sequence reports completion instead of showing
     * anything.
     */
    final void showCurrent() {
        if (screens.size > index) {
            ((SequenceScreen[]) screens.items)[index].show();
        } else {
            if (onComplete != null) {
                onComplete.onComplete();
            }
        }
    }

    public void restart() {
        index = 0;
        showCurrent();
    }

    /**
     * Overrides any exit listener the screen already had.
     */
    public void addScreen(SequenceScreen screen) {
        screens.add(screen);
        screen.setExitListener(advancer);
    }

    public void setOnComplete(CompleteListener listener) {
        this.onComplete = listener;
    }

    /**
     * Assumes index still points at a screen. After completion, index equals size and this would
     * go out of bounds.
     */
    public void setCurrentVisible(boolean visible) {
        ((SequenceScreen[]) screens.items)[index].setVisible(visible);
    }

}
