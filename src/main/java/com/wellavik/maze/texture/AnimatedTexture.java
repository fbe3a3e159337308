/*
 * Wraps one named texture that may have several frames, resolved through the ResolverChain, and
 * tracks playback time to pick frames. load collects numbered frames, or one unnumbered fallback
 * frame. setFps turns the rate and frame count into a cycle length, and update advances elapsed
 * within that cycle. The current frame, next frame and frame progress are all read back from
 * elapsed. The params map is left untouched because the texture factory compares it when it looks
 * up cached textures.
 */
package com.wellavik.maze.texture;

import android.util.Log;

import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.texture2.GlTexture;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.ResolverChain;
import com.wellavik.maze.util.key.IntKey;

import java.util.HashMap;

public class AnimatedTexture implements Updatable {

	ResolverChain loader = null;

	private String name = null;

	private HashMap params = null;

	private boolean hasAlpha = false;

	private int sizeBytes = 0;

	private ObjectList frames = new ObjectList(GlTexture.class, 1);

	/**
	 * A reused holder that copyTextureIdTo fills. The frame getters return its value.
	 */
	private IntKey textureIdKey = new IntKey();

    /**
     * Taken from the last frame that loaded.
     */
    private int target = 0;

	private float frameTime = 0;

	private float elapsed = 0;

	/**
	 * Equal to frameTime times the frame count, and 0 while fps is 0.
	 */
	private float cycleLength = 0;

	private float fps = 0;

	public AnimatedTexture(ResolverChain loader, String name,
			HashMap params) {
		this.loader = loader;
		this.name = name;
		this.params = params;
		load();
	}

	// resolves numbered frames ("seq" = 0, 1, ...) until one is missing
	private void loadFrames() {
		int seq = 0;
		sizeBytes = 0;
		GlTexture texRef = null;
		while (true) {
			// Each resolve gets its own copy of params, so "seq" never lands in the shared map
			// that the factory compares.
			HashMap frameParams = copyParams();
			frameParams.put("seq", seq++);
			texRef = (GlTexture) loader.resolve(name, frameParams);
			if (texRef != null) {
				// hasAlpha becomes true if any frame has alpha.
				hasAlpha |= texRef.hasAlpha();
                target = texRef.getTarget();
				// sizeBytes accumulates each frame's getSizeBytes.
				sizeBytes += texRef.getSizeBytes();
				frames.add(texRef);
			} else {
				break;
			}
		}
	}

    private void loadFallbackFrame() {
		HashMap frameParams = copyParams();
		// Unlike loadFrames, this request carries no "seq" key.
		GlTexture texRef = (GlTexture) loader.resolve(name, frameParams);
		if (texRef != null) {
			frames.add(texRef);
			hasAlpha |= texRef.hasAlpha();
            target = texRef.getTarget();
			sizeBytes = texRef.getSizeBytes();
		}
	}

	private HashMap copyParams() {
		if (params != null) {
			return new HashMap(params);
		}
		return new HashMap();
	}

	public String getName() {
		return name;
	}

	@Override
	public void update(double dt) {
		if (fps == 0 || cycleLength == 0) {
			return;
		}
		elapsed += dt;
		// With fps 10 and four frames, cycleLength is 0.4, so elapsed 0.43 wraps to 0.03.
		while (elapsed >= cycleLength) {
			elapsed -= cycleLength;
		}
	}

	public void setFps(float fps) {
		this.fps = fps;
		if (fps != 0) {
			frameTime = 1.0f / fps;
			// cycleLength depends on frames.size, so it only matches the frames loaded before this
			// call. load calls setFps again for that reason.
			cycleLength = frameTime * frames.size;
		} else {
			frameTime = 0;
			cycleLength = 0;
			elapsed = 0;
		}
	}

	public HashMap getParams() {
		return params;
	}

	public boolean hasMultipleFrames() {
		return frames.size > 1 ? true : false;
	}

	public boolean hasAlpha() {
		return hasAlpha;
	}

    public int getTarget() {
        return target;
    }

	public int getSizeBytes() {
		return sizeBytes;
	}

	public int getCurrentTexture() {
		if (fps != 0) {
			// With frameTime 0.1, elapsed 0.03 gives index 0 and elapsed 0.35 gives index 3.
			int index = (int) (elapsed / frameTime);
			return ((GlTexture) frames.get(index)).copyTextureIdTo(textureIdKey).value;
		}
		return ((GlTexture) frames.get(0)).copyTextureIdTo(textureIdKey).value;
	}

	public int getNextTexture() {
		if (fps != 0) {
			int index = ((int) (elapsed / frameTime)) + 1;
			// The frame after the last one wraps to frame 0. With four frames, index 4 becomes 0.
			if (index == frames.size) {
				index = 0;
			}
			return ((GlTexture) frames.get(index)).copyTextureIdTo(textureIdKey).value;
		}
		return ((GlTexture) frames.get(0)).copyTextureIdTo(textureIdKey).value;
	}

	public float getFrameProgress() {
		if (fps != 0) {
			// Gives the fraction of the current frame that has passed. Elapsed 0.35 with frameTime
			// 0.1 gives 0.5.
			return elapsed / frameTime - (int) (elapsed / frameTime);
		}
		return 0.0f;
	}

	/**
	 * Returns false and logs an error when neither numbered frames nor the fallback frame resolve.
	 */
	public boolean load() {
		// Reset so hasAlpha and frames reflect only the frames loaded now.
		hasAlpha = false;
		frames.clear();
		loadFrames();
        if (frames.size == 0) {
            loadFallbackFrame();
        }
		if (frames.size == 0) {
			Log.e("Texture", "Can't load texture: \"" + name + "\"");
            return false;
        } else {
            setFps(fps);
		}
        return true;
	}
}
