/*
 * Hands out shader programs by creator name and define set, building each found combination once.
 * getShader sorts a copy of the defines and looks for a cached program whose name and sorted
 * defines match. Otherwise it asks a registered creator with that name to build one, which is then
 * cached. Creators must be registered before their name is requested, and callers load returned
 * programs through ensureLoaded.
 */
package com.wellavik.maze.render.shader;

import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.util.ObjectList;

import java.util.Arrays;

public class ShaderFactory {
	private ObjectList shaderCache = new ObjectList(ShaderProgram.class);
	private ObjectList creators = new ObjectList(ShaderCreator.class);
	private DataSourceChain assets = null;
	
	public ShaderFactory(DataSourceChain assets) {
		this.assets = assets;
	}
	
	private ShaderCreator findCreator(String name) {
		ShaderCreator creator;
		
		// Linear scan in registration order, so with duplicate names the earliest registered
		// creator wins; no match logs and yields null.
		for (int i = 0; i < creators.size; i++) {
			creator = (ShaderCreator)creators.get(i);
			if (creator.getName().equals(name)) {
				 return creator;
			}
		}
		
		Log.e("ShaderFactory", "No creator found for "+name);
		return null;
	}
	
	private ShaderProgram findCached(String name, String[] defines) {
		ShaderProgram candidate;
		
		for (int i = 0; i < shaderCache.size; i++) {
			candidate = (ShaderProgram)shaderCache.get(i);
			if (candidate.matches(name, defines)) {
				return candidate;
			}
		}
		
		return null;
	}
	
	public ShaderProgram getShader(String name, String[] defines) {
		ShaderProgram shader;
		String[] sortedDefines = null;
		
		// Sort defines array:
		if (defines != null) {
			// Cloned so the caller's array keeps its order; sorting makes {"FOG","LIGHT"} and
			// {"LIGHT","FOG"} share one cache entry.
			sortedDefines = defines.clone();
			Arrays.sort(sortedDefines);
		}
		
		// Check if shader has already been requested:
		shader = findCached(name, sortedDefines);
		if (shader != null) {
			return shader;
		}
		
		// If not, find a creator and create the shader:
		ShaderCreator creator = findCreator(name);
		if (creator != null) {
			shader = creator.create(assets, sortedDefines);
			// Cached as soon as it is built and before any load, so later requests get this same
			// object whether or not it has loaded yet.
			shaderCache.add(shader);
		}
		
		return shader;
	}
	
	public void registerCreator(ShaderCreator creator) {
		creators.add(creator);
	}
	
}
