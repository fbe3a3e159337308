/*
 * Hands out AnimatedTexture objects. A cached texture is reused when both its name and its
 * parameter map match; otherwise a new one is created, cached and added to the byte total.
 * Textures that have more than one frame at creation also go into a second list, and onUpdate
 * advances only the textures in that list.
 */
package com.wellavik.maze.texture;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.engine.Task;
import com.wellavik.maze.texture2.AssetTextureFactory;
import com.wellavik.maze.texture2.FontTextureFactory;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.ResolverChain;

import java.util.HashMap;

public class TextureFactory extends Task {
	private ObjectList textures = new ObjectList(AnimatedTexture.class);
    private ObjectList animated = new ObjectList(AnimatedTexture.class);
	private ResolverChain loader = null;
	private int totalSizeBytes = 0;

    public TextureFactory(DataSourceChain sources) {
		super("TextureFactoryTask");
		loader = new ResolverChain(com.wellavik.maze.texture2.GlTexture.class,
            new AssetTextureFactory(sources));
		loader.addResolver(new FontTextureFactory(sources));
	}

	private boolean matches(AnimatedTexture tex, String name,
			HashMap additionalParams) {
		// Parameter maps are compared with HashMap.equals, so the values' own equals decide, as
		// AtlasFontSettings.equals does for font textures. Two null maps also match.
		return tex.getName().equals(name)
				&& (tex.getParams() != null && additionalParams != null ? tex
						.getParams().equals(additionalParams) : tex.getParams() == null
						&& additionalParams == null);
	}

	private AnimatedTexture findCached(String name, HashMap additionalParams) {
		AnimatedTexture texRef = null;
		// This is a linear scan, and the first match wins, so getTexture never returns a later
		// duplicate made through createTexture.
		for (int i = 0; i < textures.size; i++) {
			AnimatedTexture candidate = (AnimatedTexture) textures.get(i);
			if (matches(candidate, name, additionalParams)) {
				texRef = candidate;
				break;
			}
		}
		return texRef;
	}

	public AnimatedTexture getTexture(String name) {
		return getTexture(name, null);
	}

	public AnimatedTexture getTexture(String name, HashMap additionalParams) {
		AnimatedTexture tex = findCached(name, additionalParams);
		if (tex == null) {
			tex = createTexture(name, additionalParams);
		}
		return tex;
	}

	/**
	 * Always builds a new texture, even when an equal one is already cached.
	 */
	public AnimatedTexture createTexture(String name, HashMap additionalParams) {
		AnimatedTexture tex = new AnimatedTexture(loader, name,
				additionalParams);
        textures.add(tex);
        if (tex.hasMultipleFrames()) {
            animated.add(tex);
        }
        // A texture that failed to load still joins the cache. It adds 0 bytes, because loadFrames
        // reset its size.
        totalSizeBytes += tex.getSizeBytes();
        return tex;
	}

	@Override
	protected void onUpdate(double dt) {
        for (int i = 0; i < animated.size; i++) {
            ((AnimatedTexture) animated.get(i)).update(dt);
        }
	}

	public int getTotalSizeBytes() {
		return totalSizeBytes;
	}

}
