/*
 * Base class for OpenGL ES 2.0 textures whose bitmaps come from subclass hooks; loading and
 * uploading both happen in the constructor. loadTexture first tries one 2D image (face 1); if that
 * throws IOException, it loads six faces (codes 2 to 7) and uploads them as a cube map, and valid
 * records whether either worked. A "seq" entry in params sends every face to loadSequenceBitmap
 * instead of loadBitmap. The GL texture name, target, alpha flag and an estimated byte size are
 * kept for the renderer.
 */
package com.wellavik.maze.texture2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.GLRenderer;
import com.wellavik.maze.util.KeyedParams;
import com.wellavik.maze.util.key.IntKey;

import java.io.IOException;
import java.util.HashMap;

public abstract class GlTexture extends KeyedParams {
	protected boolean hasAlpha;
	protected DataSourceChain sources;
	protected int sizeBytes;
	protected int target;
	protected int textureId;
	protected boolean valid;
	
	public GlTexture(DataSourceChain sources, String key, HashMap<String, Object> params) {
		super(key, params);
		this.sources = null;
		this.target = -1;
		this.textureId = 0;
		this.sizeBytes = 0;
		this.hasAlpha = false;
		this.valid = false;
		// Sources must be set before loadTexture, because the subclass hooks read it while the
		// subclass constructor has not yet run.
		this.sources = sources;
		this.valid = this.loadTexture();
	}
	
	private int uploadTexture2D(String path) throws IOException {
		Bitmap bitmap = this.loadFace(path, 1, this.params);
		this.hasAlpha |= bitmap.hasAlpha();
		// An estimate that ignores mipmaps, e.g. 256x256 with alpha gives 262144 bytes, and
		// without alpha 196608.
		this.sizeBytes = bitmap.getWidth() * bitmap.getHeight() * (this.hasAlpha ? 4 : 3);
		int[] id = new int[1];
		GLES20.glGenTextures(1, id, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Mipmaps are built only for power-of-two images taller than one pixel, and not when
		// GLRenderer.isPowerVrSgx530 is set or isPowerVrSgx540 is set with an SDK below 9;
		// otherwise plain linear filtering is used.
		if(this.isPowerOfTwo(bitmap) && bitmap.getHeight() != 1 && !GLRenderer.isPowerVrSgx530 && (!GLRenderer.isPowerVrSgx540 || Build.VERSION.SDK_INT >= 9)) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
		else {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		return id[0];
	}
	
	private int uploadCubeMap(Bitmap[] faces) {
		// The order matches the face codes 2..7 that loadCubeMap reads, so faces[i] lands on the
		// matching side.
		int[] placement = { GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z };
		int[] id = new int[1];
		GLES20.glGenTextures(1, id, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, id[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Cube maps always get a mipmapped minification filter and generated mipmaps, without any
		// power-of-two check.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		for(int i = 0; i < faces.length; ++i) {
			GLUtils.texImage2D(placement[i], 0, faces[i], 0);
		}
		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_CUBE_MAP);
		return id[0];
	}
	
	private boolean isPowerOfTwo(Bitmap bitmap) {
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		// x & (x - 1) clears the lowest set bit, so it is zero only for powers of two, e.g. 64 &
		// 63 = 0 but 96 & 95 = 64.
		return height != 0 && (height & height - 1) == 0 && width != 0 && (width - 1 & width) == 0;
	}
	
	private int loadCubeMap(String path) throws IOException {
		this.hasAlpha = false;
		Bitmap[] bitmap = new Bitmap[6];
		// Face codes 2..7 stand for +X, -X, +Y, -Y, +Z, -Z
		int[] placement = { 2, 3, 4, 5, 6, 7 };
		for(int i = 0; i < bitmap.length; ++i) {
			// A failure on any face throws out of the loop, and loadTexture then marks the texture
			// invalid.
			bitmap[i] = this.loadFace(path, placement[i], this.params);
			this.hasAlpha |= bitmap[i].hasAlpha();
			// Bytes add up across the faces, and once one face has alpha every later face counts 4
			// bytes per pixel, while earlier opaque faces were counted at 3.
			this.sizeBytes += bitmap[i].getWidth() * bitmap[i].getHeight() * (this.hasAlpha ? 4 : 3);
		}
		return this.uploadCubeMap(bitmap);
	}
	
	private Bitmap loadFace(String path, int face, HashMap<String, Object> params) throws IOException {
		if(params != null && params.containsKey("seq")) {
			// The "seq" value is cast to int, so it must be stored as an Integer.
			return this.loadSequenceBitmap(path, face, (int)params.get("seq"), params);
		}
		return this.loadBitmap(path, face, params);
	}
	
	/**
	 * -1 until a 2D or cube-map load succeeds.
	 */
	public int getTarget() {
		return this.target;
	}
	
	protected abstract Bitmap loadSequenceBitmap(String path, int face, int seq, HashMap<String, Object> params) throws IOException;
	
	protected abstract Bitmap loadBitmap(String path, int face, HashMap<String, Object> params) throws IOException;
	
	/**
	 * Writes the GL texture name into the caller's key and returns that same key.
	 */
	public IntKey copyTextureIdTo(IntKey key) {
		key.value = this.textureId;
		return key;
	}
	
	public boolean hasAlpha() {
		return this.hasAlpha;
	}
	
	public int getSizeBytes() {
		return this.sizeBytes;
	}
	
	public boolean loadTexture() {
		boolean result = true;
		// Only IOException leads to the cube-map attempt; a second IOException there yields false.
		try {
			this.textureId = this.uploadTexture2D(this.key);
			this.target = GLES20.GL_TEXTURE_2D;
		}
		catch(IOException e) {
			try {
				this.textureId = this.loadCubeMap(this.key);
				this.target = GLES20.GL_TEXTURE_CUBE_MAP;
			}
			catch(IOException e2) {
				result = false;
			}
		}
		return result;
	}
	
	public boolean isValid() {
		return this.valid;
	}
}
