/*
 * Per-frame check for one HUD element, registered by setVisibleFaded: once the element is hidden
 * and its surface alpha is zero, it detaches the node and unregisters itself. With no node or no
 * surface it unregisters without detaching.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.engine.Updatable;

class HudElementUpdater implements Updatable {
    final HudElement element;

    HudElementUpdater(HudElement element) {
        this.element = element;
    }

    @Override
    public void update(double elapsed) {
        if (this.element.node != null && this.element.node.getSurface() != null) {
            // detach the hidden element once it has fully faded out
            if (this.element.node.getSurface().getAlpha() <= 0.0f && !this.element.visible) {
                this.element.hud.removeEntity(this.element.node);
                this.element.hud.removeUpdater(this.element.updater);
            }
            // While alpha is above zero or the element is visible again, it stays registered and
            // checks next frame.
            return;
        }
        this.element.hud.removeUpdater(this.element.updater);
    }
}
