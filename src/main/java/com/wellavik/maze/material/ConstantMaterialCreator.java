package com.wellavik.maze.material;

import android.util.Log;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.texture.TextureFactory;

/**
 * Builds ConstantMaterial from parameters, rejecting cube UVs or smooth animation without a
 * texture.
 */
public class ConstantMaterialCreator implements MaterialCreator {

	private boolean preMultAlpha = false;
	private boolean alphaTest = false;
	private boolean twoSided = false;
	private boolean forceAlpha = false;
	private boolean texture = false;
	private boolean color = false;
	private boolean uvCube = false;
	private boolean smoothAnim = false;

	@Override
	public Material create(ShaderFactory library, TextureFactory tfactory,
			MaterialParameters parameters) {

		Material material = null;
		// The presence flags are instance fields, so each create() overwrites the previous call's
		// flags.
		readParameters(parameters);

		if (validate() == false) {
			// Logged under the "PhongMaterialCreator" tag, as is the format error below.
			Log.e("PhongMaterialCreator", "Invalid parameter combination.");
		} else {
			try {
				boolean twoSided = readTwoSided(parameters);
				boolean premultAlpha = readPreMultAlpha(parameters);
				boolean alphaTest = readAlphaTest(parameters);
				float color[] = readColor(parameters);
				AnimatedTexture texture = loadTexture(parameters, tfactory);
				float alpha = readAlpha(parameters);

				// smoothAnim and uvCube are passed from presence alone; forceAlpha also comes from
				// presence, with its float read by readAlpha.
				material = new ConstantMaterial(library, twoSided, premultAlpha,
						alphaTest, color, texture, smoothAnim, forceAlpha,
						alpha, uvCube);

			} catch (IllegalArgumentException exception) {
				Log.e("PhongMaterialCreator",
						"Invalid parameter format: " + exception.getMessage());

				material = null;
			}
		}

		return material;
	}

	// Find out what we have,
	private void readParameters(MaterialParameters parameters) {

		preMultAlpha = parameters.has("preMultAlpha");
		alphaTest = parameters.has("alphaTest");
		twoSided = parameters.has("twoSided");
		forceAlpha = parameters.has("forceAlpha");
		texture = parameters.has("texture");
		color = parameters.has("color");
		uvCube = parameters.has("uvCube");
		smoothAnim = parameters.has("smoothAnim");
	}

	// Checks if the selected parameter combinaition is valid.
	private boolean validate() {
		boolean valid = true;

		if (texture == false) {
			// Only the first invalid option is logged; uvCube hides a smoothAnim error.
			if (uvCube) {
				Log.e("ConstantMaterialCreator",
						"Cube UVs are generated only for textured materials.");

				valid = false;
			} else if (smoothAnim) {
				Log.e("ConstantMaterialCreator",
						"Smooth animation is used only for textured materials.");

				valid = false;
			}
		}

		return valid;
	}

	private float[] readColor(MaterialParameters parameters) {
		return (color == true) ? parameters.getVec4("color") : null;
	}

	// Read the parameters.
	private boolean readTwoSided(MaterialParameters parameters) {
		return (twoSided == true) ? parameters.getBoolean("twoSided") : false;
	}

	private boolean readPreMultAlpha(MaterialParameters parameters) {
		return (preMultAlpha == true) ? parameters.getBoolean("preMultAlpha")
				: false;
	}

	private boolean readAlphaTest(MaterialParameters parameters) {
		return (alphaTest == true) ? parameters.getBoolean("alphaTest") : false;
	}

	private float readAlpha(MaterialParameters parameters) {
		// The forceAlpha key holds the alpha value itself, not a boolean; absent means 1.0.
		return (forceAlpha == true) ? parameters.getFloat("forceAlpha") : 1.0f;
	}

	private AnimatedTexture loadTexture(MaterialParameters parameters,
			TextureFactory tfactory) {

		// The texture key's value is the name passed to the texture factory.
		return (texture == true) ? tfactory.getTexture(parameters
				.getString("texture")) : null;
	}

	// Creator type name.
	@Override
	public String getName() {

		return "Constant";
	}

}
