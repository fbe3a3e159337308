package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorIndexResolver;

/**
 * The selector index is reversed relative to quality, so quality 3 maps to index 0 and quality 0
 * to index 3.
 */
class ShaderQualityRangeProvider implements SelectorIndexResolver {

    final OptionsMenu screen;

    ShaderQualityRangeProvider(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public int resolveIndex(SelectorButton button) {
        return 3 - screen.engine.getMaterialFactory().getQuality();
    }

}
