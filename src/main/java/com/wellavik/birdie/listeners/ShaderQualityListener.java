/*
 * When the shader-quality selector changes, it reads the option value at the new index. It applies
 * that value to the material factory at once and saves it through Settings, so getShaderQuality
 * returns it later.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorChangeHandler;

class ShaderQualityListener implements SelectorChangeHandler {

    final OptionsMenu screen;

    ShaderQualityListener(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onSelectionChanged(SelectorButton button, int oldIndex, int newIndex) {
        int value = button.getOptionValue(newIndex);
        screen.engine.getMaterialFactory().setQuality(value);
        screen.settings.setShaderQuality(value);
    }

}
