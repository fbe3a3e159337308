/*
 * Builds a ConstantMaterial from parsed material parameters. create first records which keys are
 * present in instance fields, rejects some combinations through validate, then reads each present
 * value, using a default for each absent one, and passes them all to the constructor. Any
 * IllegalArgumentException from reading a value is logged and turns the result into null. The read
 * helpers rely on the presence flags, so readParameters must run first within the same create
 * call.
 */
package com.wellavik.maze.material;

import android.util.Log;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.texture.TextureFactory;

public class ConstantMaterialCreator implements MaterialCreator {

	private boolean hasPreMultAlpha = false;
	private boolean hasAlphaTest = false;
	private boolean hasTwoSided = false;
	private boolean hasForceAlpha = false;
	private boolean hasTexture = false;
	private boolean hasColor = false;
	private boolean hasUvCube = false;
	private boolean hasSmoothAnim = false;

	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory,
			MaterialParameters parameters) {

		Material material = null;
		// Overwrites the flags left by any earlier create call; validate and every read helper
		// below depend on them.
		readParameters(parameters);

		// An invalid combination skips all reading, so null is returned.
		if (validate() == false) {
			Log.e("PhongMaterialCreator", "Invalid parameter combination.");
		} else {
			// Float.parseFloat's NumberFormatException is a subclass of IllegalArgumentException,
			// so a bad forceAlpha number is caught here as well.
			try {
				boolean twoSided = readTwoSided(parameters);
				boolean premultAlpha = readPreMultAlpha(parameters);
				boolean alphaTest = readAlphaTest(parameters);
				float color[] = readColor(parameters);
				AnimatedTexture texture = loadTexture(parameters, textureFactory);
				float alpha = readAlpha(parameters);

				// smoothAnim and uvCube are switched on by the key's presence alone; their values
				// are never read.
				material = new ConstantMaterial(shaderFactory, twoSided, premultAlpha,
						alphaTest, color, texture, hasSmoothAnim, hasForceAlpha,
						alpha, hasUvCube);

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

		hasPreMultAlpha = parameters.has("preMultAlpha");
		hasAlphaTest = parameters.has("alphaTest");
		hasTwoSided = parameters.has("twoSided");
		hasForceAlpha = parameters.has("forceAlpha");
		hasTexture = parameters.has("texture");
		hasColor = parameters.has("color");
		hasUvCube = parameters.has("uvCube");
		hasSmoothAnim = parameters.has("smoothAnim");
	}

	// Checks if the selected parameter combinaition is valid.
	private boolean validate() {
		boolean valid = true;

		// Both checks apply only when no texture key exists, and the else-if logs only the first
		// failure: uvCube plus smoothAnim without texture reports just the cube message.
		if (hasTexture == false) {
			if (hasUvCube) {
				Log.e("ConstantMaterialCreator",
						"Cube UVs are generated only for textured materials.");

				valid = false;
			} else if (hasSmoothAnim) {
				Log.e("ConstantMaterialCreator",
						"Smooth animation is used only for textured materials.");

				valid = false;
			}
		}

		return valid;
	}

	private float[] readColor(MaterialParameters parameters) {
		// An absent color yields null, which ConstantMaterial treats as no flat color and so adds
		// no COLOR define.
		return (hasColor == true) ? parameters.getVec4("color") : null;
	}

	// Read the parameters.
	private boolean readTwoSided(MaterialParameters parameters) {
		return (hasTwoSided == true) ? parameters.getBoolean("twoSided") : false;
	}

	private boolean readPreMultAlpha(MaterialParameters parameters) {
		return (hasPreMultAlpha == true) ? parameters.getBoolean("preMultAlpha")
				: false;
	}

	private boolean readAlphaTest(MaterialParameters parameters) {
		return (hasAlphaTest == true) ? parameters.getBoolean("alphaTest") : false;
	}

	private float readAlpha(MaterialParameters parameters) {
		// With "forceAlpha: 0.5" the alpha is 0.5 and the shader gets FORCEALPHA; without the key
		// it is 1.0, which ConstantMaterial ignores.
		return (hasForceAlpha == true) ? parameters.getFloat("forceAlpha") : 1.0f;
	}

	private AnimatedTexture loadTexture(MaterialParameters parameters,
			TextureFactory textureFactory) {

		// An absent texture key yields null, so the material gets no TEXTURE define.
		return (hasTexture == true) ? textureFactory.getTexture(parameters
				.getString("texture")) : null;
	}

	// Creator type name.
	@Override
	public String getName() {

		// createMaterial in MaterialFactory finds this creator by comparing this string exactly.
		return "Constant";
	}

}
