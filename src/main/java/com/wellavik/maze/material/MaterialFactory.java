package com.wellavik.maze.material;

import android.util.Log;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;
import com.wellavik.maze.util.ObjectList;

/**
 * Maps creator names to creators and keeps every created material so that quality changes reach
 * all of them.
 */
public class MaterialFactory {
	private ShaderFactory shaderFactory = null;
	private TextureFactory textureFactory = null;

	private ObjectList creators = new ObjectList(MaterialCreator.class);
	private ObjectList materials = new ObjectList(Material.class, 128);

	private int quality = 3;

	// Create the factory.
	public MaterialFactory(ShaderFactory shaderFactory,
			TextureFactory textureFactory) {
		this.shaderFactory = shaderFactory;
		this.textureFactory = textureFactory;
	}

	// Search for a creator with the wanted name. Return the creator or null if
	// it can't be found.
	private MaterialCreator findCreator(String creatorName) {
		MaterialCreator creator = null;

		// First registered creator with a matching name wins, so duplicates registered later are
		// never used.
		for (int i = 0; i < creators.size; i++) {
			MaterialCreator current = (MaterialCreator) creators.get(i);

			if (current.getName().equals(creatorName)) {
				creator = current;
				break;
			}
		}

		return creator;
	}

	// Apply the generic parameters.
	private void applyParameters(Material material,
			MaterialParameters parameters) {
		// These generic parameters are applied after the creator runs and overwrite what it set,
		// such as twoSided.
		if (parameters.has("twoSided")) {
			try {
				material.setTwoSided(parameters.getBoolean("twoSided"));
			} catch (IllegalArgumentException exception) {
				Log.w("MaterialFactory", "Error setting parameter \"twoSided\": "
						+ exception.getMessage());
			}
		}

		if (parameters.has("alphaBlend")) {
			try {
				material.setAlphaBlend(parameters.getBoolean("alphaBlend"));
				
			} catch (IllegalArgumentException exception) {
				Log.w("MaterialFactory", "Error setting parameter \"alphaBlend\": "
						+ exception.getMessage());
			}
			
		}
		
		// Matching ignores case; an unknown value only logs a warning and keeps the current mode.
		if(parameters.has("blendMode")) {
			try {
				
				String blendMode = parameters.getString("blendMode");
				
				if(blendMode.equalsIgnoreCase("add")) {
					material.setBlendMode(Material.ADDITIVE);
				}
				else if(blendMode.equalsIgnoreCase("mix")) {
					material.setBlendMode(Material.SIMPLE);
				}
				else if(blendMode.equalsIgnoreCase("filter")) {
					material.setBlendMode(Material.FILTER);
				}
				else if(blendMode.equalsIgnoreCase("premult")) {
					material.setBlendMode(Material.PREMULT);
				}
				else {
					Log.w("MaterialFactory", "Error setting parameter \"blendMode\": Invalid value \"" + blendMode + "\""
							);
				}
			} 
			catch (IllegalArgumentException exception) {
				Log.w("MaterialFactory", "Error setting parameter \"blendMode\": "
						+ exception.getMessage());
			}		
		
		}
	}

	// Return the rendering quality for this renderer.
	public int getQuality() {
		return quality;
	}

	// Build a new material with one of the registred creators. The string
	// creatorName needs to match the string
	// returned by the called creator's getName() function..
	public Material createMaterial(String creatorName,
			MaterialParameters parameters) {
		Material material = null;
		MaterialCreator creator = findCreator(creatorName);

		if (creator != null) {
			material = creator.create(shaderFactory, textureFactory, parameters);

			if (material != null) {
				// Quality is set after the generic parameters, so for PhongMaterial the programs
				// are rebuilt with the final flags.
				applyParameters(material, parameters);
				material.setQuality(quality);
				// Materials are only ever added here, so the list grows with each successful
				// creation.
				materials.add(material);

			} else {
				Log.e("MaterialFactory", "Creator \"" + creator.getName()
						+ "\" found for material \"" + creatorName
						+ "\" can't create the material whith parameters:");

				Log.e("MaterialFactory", parameters.toString());
			}

		} else {
			Log.e("MaterialFactory", "No Creator found for materail \""
					+ creatorName + "\".");
		}

		return material;
	}

	// Quality makes the material render differently (lighting models, texture
	// mode, etc.).
	public void setQuality(int quality) {
		this.quality = quality;

		for (int i = 0; i < materials.size; i++)
			((Material[]) materials.items)[i].setQuality(quality);
	}

	// Register a new material creator.
	public void registerCreator(MaterialCreator creator) {
		creators.add(creator);
	}
}
