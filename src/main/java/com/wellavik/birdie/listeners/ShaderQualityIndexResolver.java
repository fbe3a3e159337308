/*
 * Gives the shader-quality selector its starting index as 3 minus the material factory's current
 * quality. Example: quality 3 shows index 0, and quality 0 shows index 3.
 */
package com.wellavik.birdie.listeners;

import com.wellavik.maze.g.k.widgets.SelectorButton;
import com.wellavik.maze.g.k.widgets.SelectorIndexResolver;

class ShaderQualityIndexResolver implements SelectorIndexResolver {

    final OptionsMenu screen;

    ShaderQualityIndexResolver(OptionsMenu screen) {
        this.screen = screen;
    }

    @Override
    public int resolveIndex(SelectorButton button) {
        return 3 - screen.engine.getMaterialFactory().getQuality();
    }

}
