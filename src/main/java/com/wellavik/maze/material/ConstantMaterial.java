package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ConstantProgram;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.ArrayList;

/**
 * Unlit flat color and/or texture material with one program per pass mask: index 0 is plain, index
 * 1 is fog.
 */
public class ConstantMaterial extends Material {
	private float color[] = new float[4];
	private AnimatedTexture texture = null;

	private boolean hasTexture = false;
	private boolean hasColor = false;
	private boolean smoothAnim = false;
	private boolean cubeMap = false;
	/**
	 * Sized from passMasks, so programs has exactly one slot per pass mask.
	 */
	private ConstantProgram programs[] = new ConstantProgram[passMasks.length];

	// Pass type flags.
	private static final int passMasks[] = { 0, 1 };

	public ConstantMaterial(ShaderFactory shaderFactory, boolean twoSided,
			boolean premultAlpha, boolean alphaTest, float color[],
			AnimatedTexture texture, boolean smoothAnim, boolean forceAlpha,
			float alpha, boolean cubeMap) {
		super("Constant");

		// Store material attributes.
		this.twoSided = twoSided;
		this.premultAlpha = premultAlpha;
		this.alphaTest = alphaTest;

		this.smoothAnim = smoothAnim;
		this.forceAlpha = forceAlpha;
		this.cubeMap = cubeMap;

		if (color != null) {
			System.arraycopy(color, 0, this.color, 0, 4);
			hasColor = true;
		}

		if (texture != null) {
			this.texture = texture;
			hasTexture = true;
		}

		// Alpha is only overridden when forced; otherwise the inherited 1.0 stays.
		if (this.forceAlpha)
			this.alpha = alpha;

		// Build programs.
		buildPrograms(shaderFactory);
	}

	// Renders the entity
	@Override
	public boolean render(RenderContext context) {
		int passIdx = passIndex(context);

		ConstantProgram program = programs[passIdx];

		program.configure(context, color, texture, alpha);

		return program.ensureLoaded();
	}

	// Return the currently active program index.
	private int passIndex(RenderContext context) {
		int mask = 0;

		// Fog is only honored at quality 2 or more; below that the plain pass is used even in fog.
		if (context.state.fog)
			if (quality >= 2)
				mask |= 1;

		int index = -1;

		// The masks are 0 and 1, so every possible mask matches and the index is never -1.
		for (int i = 0; i < passMasks.length; i++)
			if (passMasks[i] == mask)
				index = i;

		return index;
	}

	// Build the define list for the good pass type.
	private ArrayList passDefines(int passIndex) {

		// Get the mask.
		int mask = passMasks[passIndex];

		// Build the define list.
		ArrayList defines = new ArrayList();

		if ((mask & 1) != 0)
			if (!cubeMap) {
				// Cube mapped materials get no FOG define, so their fog pass is built like the
				// plain pass.
				defines.add("FOG");
			}

		return defines;
	}

	// Build the define list for the geometry.
	private ArrayList geometryDefines() {
		ArrayList defines = new ArrayList();

		if (twoSided)
			defines.add("TWOSIDED");

		if (premultAlpha)
			defines.add("PREMULTALPHA");

		if (alphaTest)
			defines.add("ALPHATEST");

		if (forceAlpha)
			defines.add("FORCEALPHA");

		return defines;
	}

	// Build the define list for the textures.
	private ArrayList textureDefines() {
		ArrayList defines = new ArrayList();

		if (hasTexture)
			defines.add("TEXTURE");
		if (cubeMap) {
			defines.add("CUBE");
		}
		if (hasColor)
			defines.add("COLOR");

		if (smoothAnim)
			defines.add("SMOOTHANIM");

		return defines;
	}

	// Build all the shader variations and pick one.
	void buildPrograms(ShaderFactory shaderFactory) {

		// Build the geom and texture defines.
		ArrayList baseDefines = geometryDefines();
		// Order of defines is geometry, then texture, with pass defines put first in
		// buildPrograms.
		baseDefines.addAll(textureDefines());

		// Build the programs for each pass.
		for (int i = 0; i < passMasks.length; i++) {
			// Build the full define list.
			ArrayList defines = passDefines(i);
			defines.addAll(baseDefines);

			// Try to get the shader.
			programs[i] = (ConstantProgram) shaderFactory.getShader("Constant",
					(String[]) defines.toArray(new String[defines.size()]));

		}
	}

	// Replaces the flat color.
	@Override
	public void setColor(float color[]) {
		// Copies exactly four floats, so the array must hold at least 4 values.
		System.arraycopy(color, 0, this.color, 0, 4);
	}

	@Override
	public boolean usesLighting() {
		return false;
	}

}
