package com.wellavik.maze.text;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.HashMap;

public class AtlasFontFactory {

    private GameEngine assetManager = null;

    public AtlasFontFactory(GameEngine assetManager_) {
        assetManager = assetManager_;
    }

    /**
     * Requests the "atlas_font" texture with the settings in its parameters, then reads the
     * settings back from the texture. A cached texture may hold an equal but different settings
     * object, and its glyph widths and scale are the ones used.
     */
    public TextMeshBuilder loadFont(AtlasFontSettings params) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("settings", params);

        AnimatedTexture fontData = assetManager.getSensorInput()
            .getTexture("atlas_font", properties);

        params = (AtlasFontSettings) fontData.getParams().get("settings");

        return new TextMeshBuilder(
                fontData,
                assetManager,
                params.getGlyphWidths(),
                params.getScale());
    }
}
