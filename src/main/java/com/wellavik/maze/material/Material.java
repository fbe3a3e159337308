/*
 * Common base of all materials. It holds the render options that subclasses read when they choose
 * shaders: sidedness, alpha handling, blending, and a quality level. Subclasses supply render and
 * may override setColor, setQuality and usesLighting.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;

public abstract class Material {
	private String name = null;

	/**
	 * These are the values MaterialFactory sets from the blendMode strings "add", "mix", "filter"
	 * and "premult".
	 */
	public static final int ADDITIVE = 1;
	public static final int SIMPLE = 2;
	public static final int FILTER = 3;
	public static final int PREMULT = 4;

	// Options.
	protected boolean twoSided = false;
	protected boolean alphaBlend = false;
	protected boolean alphaTest = false;
	protected boolean premultAlpha = false;
	protected boolean forceAlpha = false;

	protected float alpha = 1.0f;

	/**
	 * Starts at 3, the highest level PhongMaterial tests for; MaterialFactory overwrites it right
	 * after creation.
	 */
	protected int quality = 3;
	private int blendMode = Material.SIMPLE;

	public Material(String name) {
		this.name = name;
	}

	// Renders this on the current context with this material settings.
	abstract public boolean render(RenderContext context);

	// Configures the material for a specific rendering quality.
	public void setQuality(int quality) {
		// PhongMaterial overrides this so that its shader programs are rebuilt for the new level.
		this.quality = quality;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;

	}

	public float getAlpha() {
		return alpha;
	}

	public void setTwoSided(boolean twoSided) {
		this.twoSided = twoSided;
	}

	public boolean isTwoSided() {
		return twoSided;
	}

	public void setAlphaBlend(boolean alphaBlend) {
		this.alphaBlend = alphaBlend;
	}

	public boolean isAlphaBlend() {
		return alphaBlend;
	}
	public int getBlendMode(){
		return blendMode;
	}
	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
	}

	// Look if we want to change the diffuse color.
	public void setColor(float color[]) {
	}

	/**
	 * LightDebugMaterial and PhongMaterial return true.
	 */
	public boolean usesLighting() {
		return false;
	}

}
