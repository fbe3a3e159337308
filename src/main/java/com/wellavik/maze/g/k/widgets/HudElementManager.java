/*
 * Groups HUD elements so they are shown or hidden together, forwarding each call to every element
 * in insertion order. The flag records only the last group request, not later changes made to
 * single elements.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.util.ObjectList;

public class HudElementManager {
    private ObjectList elements = new ObjectList(HudElement.class);
    private boolean visible = true;

    public void add(HudElement element) {
        this.elements.add(element);
    }

    public void setVisible(boolean on) {
        this.visible = on;
        // The backing array is read directly up to size; slots past size are skipped.
        for (int i = 0; i < this.elements.size; i++) {
            ((HudElement[]) this.elements.items)[i].setVisible(on);
        }
    }

    public void setVisibleFaded(boolean on, float time) {
        this.visible = on;
        for (int i = 0; i < this.elements.size; i++) {
            ((HudElement[]) this.elements.items)[i].setVisibleFaded(on, time);
        }
    }

    public boolean isVisible() {
        return this.visible;
    }
}
