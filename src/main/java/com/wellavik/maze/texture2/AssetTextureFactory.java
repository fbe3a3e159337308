/*
 * Resolver that builds an AssetTexture for a key and hands back null whenever neither the 2D load
 * nor the cube-map load succeeded.
 */
package com.wellavik.maze.texture2;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.util.KeyedParams;
import com.wellavik.maze.util.Resolver;

import java.util.HashMap;

public class AssetTextureFactory implements Resolver  {
	private DataSourceChain sources;
	
	public AssetTextureFactory(DataSourceChain sources) {
		this.sources = null;
		this.sources = sources;
	}
	
	public GlTexture createTexture(String key, HashMap<String, Object> params) {
		AssetTexture result = new AssetTexture(this.sources, key, params);
		// Construction already loads and uploads the texture, so an invalid result is dropped here
		// rather than returned.
		return !result.isValid() ? null : result;
	}
	
	@Override
	public KeyedParams resolve(String key, HashMap<String, Object> params) {
		return this.createTexture(key, params);
	}
}
