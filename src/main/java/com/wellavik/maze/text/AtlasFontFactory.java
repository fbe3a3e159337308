package com.wellavik.maze.text;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.HashMap;

public class AtlasFontFactory {

    private GameEngine engine = null;

    public AtlasFontFactory(GameEngine engine) {
        this.engine = engine;
    }

    /**
     * Requests the "atlas_font" texture with the settings in its parameters, then reads the
     * settings back from the texture. A cached texture may hold an equal but different settings
     * object, and its glyph widths and cell size are the ones used.
     */
    public TextMeshBuilder loadFont(AtlasFontSettings settings) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("settings", settings);

        AnimatedTexture fontTexture = engine.getTextureFactory()
            .getTexture("atlas_font", properties);

        settings = (AtlasFontSettings) fontTexture.getParams().get("settings");

        return new TextMeshBuilder(
                fontTexture,
                engine,
                settings.getGlyphWidths(),
                settings.getCellSize());
    }
}
