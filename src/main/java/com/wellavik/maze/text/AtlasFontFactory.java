package com.wellavik.maze.text;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.HashMap;

public class AtlasFontFactory {

    private GameEngine engine = null;

    public AtlasFontFactory(GameEngine engine_) {
        engine = engine_;
    }

    /**
     * Requests the "atlas_font" texture with the settings in its parameters, then reads the
     * settings back from the texture. A cached texture may hold an equal but different settings
     * object, and its glyph widths and scale are the ones used.
     */
    public TextMeshBuilder loadFont(AtlasFontSettings params) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("settings", params);

        AnimatedTexture fontTexture = engine.getTextureFactory()
            .getTexture("atlas_font", properties);

        params = (AtlasFontSettings) fontTexture.getParams().get("settings");

        return new TextMeshBuilder(
                fontTexture,
                engine,
                params.getGlyphWidths(),
                params.getScale());
    }
}
