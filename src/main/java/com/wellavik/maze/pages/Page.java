package com.wellavik.maze.pages;

import android.view.View;

/**
 * A view shown over the render surface that can be shown, hidden and destroyed.
 */
public interface Page {
    View getView();
    void show();
    void hide();
    void destroy();
}
