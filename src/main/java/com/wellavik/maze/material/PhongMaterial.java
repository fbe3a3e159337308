package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ConstantProgram;
import com.wellavik.maze.render.shader.PhongProgram;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.ArrayList;

// The phong material builds or selects a shader resource based on
// * Two sided faces.
// * Premultiplied alpha.
// * Alpha test.
// * Flat diffuse color.
// * Diffuse texture map (can be animated).
// * Normal texture map.
// * Bump texture map.
// * Emission map.
// * Environment map.
// * Reflection map.
// * Single shininess value.
// * Specular color intensity.
// * Specular map.
public class PhongMaterial extends Material {
	/**
	 * requiredFlags records what was supplied; activeFlags is what the current quality allows.
	 */
	private PhongFlags activeFlags = new PhongFlags();
	private PhongFlags requiredFlags = new PhongFlags();

	private float ambient[] = { 1, 1, 1, 1 };
	private float diffuse[] = { 1, 1, 1, 1 };
	private AnimatedTexture diffuseMap = null;

	private AnimatedTexture normalMap = null;

	private AnimatedTexture bumpMap = null;
	private float bumpScale = 0.0f;
	private float bumpBias = 0.0f;

	private AnimatedTexture emissionMap = null;

	private AnimatedTexture environmentMap = null;
	private AnimatedTexture reflectionMap = null;

	private float shininess = 0.0f;
	private float specularIntensity = 0.0f;
	private AnimatedTexture specularMap = null;

	// Shading/drawing passes.
	private static final int passMasks[] = { 0, 1, 2, 3 };

	private ConstantProgram colorProgram = null;
	/**
	 * Indexed by pass mask, then by light count 0 to 3.
	 */
	private PhongProgram programGrid[][] = new PhongProgram[passMasks.length][4];
	private ShaderFactory shaderFactory = null;

	public PhongMaterial(

	ShaderFactory shaderFactory, boolean twoSided, boolean premultAlpha, boolean alphaTest, float flatDiffuse[],
			AnimatedTexture diffuseMap, boolean forceAlpha, float alpha,
			AnimatedTexture normalMap, AnimatedTexture bumpMap,
			float bumpScale, float bumpBias, AnimatedTexture emissionMap,
			AnimatedTexture environmentMap, AnimatedTexture reflectionMap,
			boolean specular, float shininess, float specularIntensity,
			AnimatedTexture specularMap) {
		super("Phong");

		// Store the shader factory.
		this.shaderFactory = shaderFactory;

		// Store the geometry options.
		this.twoSided = twoSided;
		this.premultAlpha = premultAlpha;
		this.alphaTest = alphaTest;
		this.forceAlpha = forceAlpha;

		if (flatDiffuse != null) {
			System.arraycopy(flatDiffuse, 0, this.diffuse, 0, 4);
			requiredFlags.diffuseColor = true;
		}

		if (diffuseMap != null) {
			this.diffuseMap = diffuseMap;
			requiredFlags.diffuseMap = true;
		}

		if (this.forceAlpha)
			this.alpha = alpha;

		if (normalMap != null) {
			this.normalMap = normalMap;
			requiredFlags.normalMap = true;
		}

		if (bumpMap != null) {
			this.bumpMap = bumpMap;
			this.bumpScale = bumpScale;
			this.bumpBias = bumpBias;

			requiredFlags.bumpMap = true;
		}

		if (emissionMap != null) {
			this.emissionMap = emissionMap;
			requiredFlags.emissionMap = true;
		}

		if (environmentMap != null) {
			this.environmentMap = environmentMap;
			requiredFlags.environmentMap = true;
		}

		if (reflectionMap != null) {
			this.reflectionMap = reflectionMap;
			requiredFlags.reflectionMap = true;
		}

		requiredFlags.specular = specular;
		this.shininess = shininess;

		// Specular intensity is only stored when there is no specular map.
		if (specular) {
			if (specularMap != null) {
				this.specularMap = specularMap;

				requiredFlags.specularMap = true;
			} else {
				this.specularIntensity = specularIntensity;

				requiredFlags.specularMap = false;
			}
		}

		buildPrograms();
	}

	// Renders this on the current context with this material settings.
	@Override
	public boolean render(RenderContext context) {
		// Lowest quality: flat color modulated by the scene ambient.
		if (quality == 0) {
			// Example: diffuse (1, 0.5, 0) under ambient (0.5, 0.5, 0.5) gives (0.5, 0.25, 0);
			// alpha is fixed at 1.0.
			float sceneAmbient[] = context.state.ambientLight.getComponents();

			ambient[0] = diffuse[0] * sceneAmbient[0];
			ambient[1] = diffuse[1] * sceneAmbient[1];
			ambient[2] = diffuse[2] * sceneAmbient[2];

			colorProgram.configure(context, ambient, diffuseMap, 1.0f);
			return colorProgram.ensureLoaded();
		} else {
			int passIdx = passIndex(context);
			int lights = lightCount(context);

			PhongProgram program = programGrid[passIdx][lights];
			program.setParameters(context, diffuse, diffuseMap, alpha,
					normalMap, bumpMap, bumpScale, bumpBias, emissionMap,
					environmentMap, reflectionMap, shininess,
					specularIntensity, specularMap);

			return program.ensureLoaded();
		}
	}

	// Return the currently active program index.
	private int passIndex(RenderContext context) {
		int mask = 0;

		// Mask bit 1 is directional light, bit 2 is fog at quality 2 or more; 0 to 3 all match
		// passMasks.
		if (context.state.hasDirectionalLight)
			if (quality > 0)
				mask |= 1;

		if (context.state.fog)
			if (quality >= 2)
				mask |= 2;

		int index = -1;

		for (int i = 0; i < passMasks.length; i++)
			if (passMasks[i] == mask)
				index = i;

		return index;
	}

	// Gets the count of light to evaluate for this quality level.
	private int lightCount(RenderContext context) {
		int count = context.item.lights.size;
		int limit = 0;

		// Quality 1 evaluates no point lights, 2 evaluates one, 3 up to three; five lights at
		// quality 3 gives 3.
		switch (quality) {
		case 2:
			limit = 1;
			break;

		case 3:
			limit = 3;
			break;
		}

		return (count > limit) ? limit : count;
	}

	// Build the define list for the good pass type.
	private ArrayList passDefines(int passIndex, int lightCount) {
		// Get the current mask.
		int mask = passMasks[passIndex];

		// Build the define list.
		ArrayList defines = new ArrayList();

		if ((mask & 2) != 0)
			defines.add("FOG");

		// LIGHT is added for either a directional light or any point light; OMNI defines add up
		// with the light count.
		if ((mask & 1) != 0 || lightCount != 0)
			defines.add("LIGHT");

		if ((mask & 1) != 0)
			defines.add("DIRLIGHT");

		if (lightCount == 1)
			defines.add("OMNI1");

		if (lightCount == 2) {
			defines.add("OMNI1");
			defines.add("OMNI2");
		}

		if (lightCount == 3) {
			defines.add("OMNI1");
			defines.add("OMNI2");
			defines.add("OMNI3");
		}

		return defines;
	}

	// Update the active flags for the current quality level.
	private void updateFlags() {
		// Diffuse map.
		activeFlags.diffuseMap = requiredFlags.diffuseMap;
		activeFlags.diffuseColor = requiredFlags.diffuseColor;

		// Specular map/color.
		activeFlags.specular = (requiredFlags.specular && (quality > 1));
		activeFlags.specularMap = (requiredFlags.specularMap && (quality > 1));

		// Emission map.
		activeFlags.emissionMap = requiredFlags.emissionMap && (quality > 1);

		// Normal map.
		activeFlags.normalMap = requiredFlags.normalMap && (quality == 3);

		// Bump map.
		activeFlags.bumpMap = requiredFlags.bumpMap && (quality == 3);

		// Environment map.
		activeFlags.environmentMap = requiredFlags.environmentMap && (quality == 3);

		// Reflection map.
		activeFlags.reflectionMap = requiredFlags.reflectionMap && (quality == 3);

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

		// One shared TEXTURE define covers any sampled map except emission and environment.
		if (activeFlags.diffuseMap || activeFlags.normalMap || activeFlags.specularMap || activeFlags.bumpMap
				|| activeFlags.reflectionMap) {
			defines.add("TEXTURE");
		}

		if (activeFlags.diffuseColor)
			defines.add("DIFFUSECOLOR");

		if (activeFlags.diffuseMap)
			defines.add("DIFFUSEMAP");

		if (activeFlags.normalMap)
			defines.add("NORMALMAP");

		if (activeFlags.bumpMap)
			defines.add("BUMPMAP");

		if (activeFlags.emissionMap)
			defines.add("EMISSIONMAP");

		if (activeFlags.environmentMap)
			defines.add("ENVIRONMENTMAP");

		if (activeFlags.reflectionMap)
			defines.add("REFLECTIONMAP");

		if (activeFlags.specularMap)
			defines.add("SPECMAP");

		if (activeFlags.specular)
			defines.add("SPECULAR");

		return defines;
	}

	// Configures the material for a specific rendering quality.
	@Override
	public void setQuality(int quality) {
		super.setQuality(quality);

		// Each quality change rebuilds all 16 Phong variants and the color program.
		buildPrograms();
	}

	// Build all the shader variations and pick one.
	void buildPrograms() {
		// Build the flag bitmask.
		updateFlags();

		// Build the geom and texture defines.
		ArrayList baseDefines = geometryDefines();
		ArrayList textureDefines = textureDefines();

		// Geometry defines are appended to the texture list, while baseDefines itself stays
		// geometry-only for the color program.
		textureDefines.addAll(baseDefines);

		// Build the programs for each pass.
		for (int i = 0; i < passMasks.length; i++) {
			// Build the 4 light variants.
			for (int j = 0; j < 4; j++) {
				// Build the full define list.
				ArrayList defines = passDefines(i, j);
				defines.addAll(textureDefines);

				// Try to get the shader.
				programGrid[i][j] = (PhongProgram) shaderFactory.getShader("Phong",
						(String[]) defines.toArray(new String[defines.size()]));
			}
		}

		// Create the color program.
		colorProgram = createColorProgram(baseDefines);
	}

	// Sets the flat diffuse color.
	@Override
	public void setColor(float color[]) {
		System.arraycopy(color, 0, diffuse, 0, 4);
	}

	@Override
	public boolean usesLighting() {
		return true;
	}

	// Creates the minimal flat color program used at the lowest quality.
	private ConstantProgram createColorProgram(ArrayList baseDefines) {

		// Build the define list.
		ArrayList defines = new ArrayList(baseDefines);

		// The texture is used only when the diffuse map is active; COLOR is always added.
		if (activeFlags.diffuseMap)
			defines.add("TEXTURE");

		defines.add("COLOR");

		// Try to get the shader.
		return (ConstantProgram) shaderFactory.getShader(

		"Constant", (String[]) defines.toArray(new String[defines.size()]));
	}

}
