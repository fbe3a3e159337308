/*
 * Resolver that builds a FontAtlasTexture for a key and its parameters and returns null when the
 * atlas could not be rendered and uploaded.
 */
package com.wellavik.maze.texture2;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.util.KeyedParams;
import com.wellavik.maze.util.Resolver;

import java.util.HashMap;

public class FontTextureFactory implements Resolver {
	private DataSourceChain sources;
	
	public FontTextureFactory(DataSourceChain sources) {
		this.sources = null;
		this.sources = sources;
	}
	
	public GlTexture createFontTexture(String key, HashMap<String, Object> params) {
		FontAtlasTexture result = new FontAtlasTexture(this.sources, key, params);
		// The atlas is rendered and uploaded during construction, so only validity is checked
		// here.
		return !result.isValid() ? null : result;
	}
	
	@Override
	public KeyedParams resolve(String key, HashMap<String, Object> params) {
		return this.createFontTexture(key, params);
	}
}
