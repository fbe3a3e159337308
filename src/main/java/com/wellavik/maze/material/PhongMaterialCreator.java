/*
 * Builds a Phong material from a set of named parameters. create first records which keys are
 * present into the has* fields, then checks the combination in validateParameters, then reads or
 * loads each value through small helpers that fall back to a default or null for absent keys.
 * Every step after readParameters reads those fields, so the fields act as per-call state that
 * each create overwrites. Any failure, whether a rejected combination or an
 * IllegalArgumentException from a read or a texture lookup, is logged and yields null instead of a
 * material.
 */
package com.wellavik.maze.material;

import android.util.Log;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.texture.TextureFactory;

public class PhongMaterialCreator implements MaterialCreator {

	/**
	 * Each has* flag records whether its key was present in the parameters of the most recent
	 * create call; the validation and every read/load helper consult these flags rather than the
	 * parameters.
	 */
	private boolean hasPreMultAlpha = false;
	private boolean hasAlphaTest = false;
	private boolean hasTwoSided = false;
	private boolean hasForceAlpha = false;
	private boolean hasDiffuseMap = false;
	private boolean hasDiffuseColor = false;
	private boolean hasSpecGlossiness = false;
	private boolean hasSpecIntensity = false;
	private boolean hasSpecMap = false;
	private boolean hasNormalMap = false;
	private boolean hasBumpMap = false;
	private boolean hasBumpScale = false;
	private boolean hasBumpBias = false;
	private boolean hasEmissionMap = false;
	private boolean hasReflectionMap = false;
	private boolean hasEnvironmentMap = false;
	
	/**
	 * Must run before validateParameters and every read/load helper, since they all branch on the
	 * flags set here.
	 */
	private void readParameters(MaterialParameters parameters)
	{
		hasPreMultAlpha = parameters.has("preMultAlpha");
		hasAlphaTest = parameters.has("alphaTest");
		hasTwoSided = parameters.has("twoSided");
		hasForceAlpha = parameters.has("forceAlpha");
		hasDiffuseMap = parameters.has("diffuseMap");
		hasDiffuseColor = parameters.has("diffuseColor");
		hasSpecGlossiness = parameters.has("specGlossiness");
		hasSpecIntensity = parameters.has("specIntensity");
		hasSpecMap = parameters.has("specMap");
		hasNormalMap = parameters.has("normalMap");
		hasBumpMap = parameters.has("bumpMap");
		hasBumpScale = parameters.has("bumpScale");
		hasBumpBias = parameters.has("bumpBias");
		hasEmissionMap = parameters.has("emissionMap");
		hasReflectionMap = parameters.has("reflectionMap");
		hasEnvironmentMap = parameters.has("environmentMap");
	}
	
	private boolean hasSpecGlossiness()
	{
		return hasSpecGlossiness;
	}
	
	/**
	 * Absent boolean keys default to false.
	 */
	private boolean readPreMultAlpha(MaterialParameters parameters)
	{
		return hasPreMultAlpha?parameters.getBoolean("preMultAlpha"):false;
	}
	
	private boolean readAlphaTest(MaterialParameters parameters)
	{
		return hasAlphaTest?parameters.getBoolean("alphaTest"):false;
	}
	
	private boolean readTwoSided(MaterialParameters parameters)
	{
		return hasTwoSided?parameters.getBoolean("twoSided"):false;
	}
	
	/**
	 * Absent forceAlpha yields 1.0; create also passes hasForceAlpha, which separates an explicit
	 * value from this default.
	 */
	private float readForceAlpha(MaterialParameters parameters)
	{
		return hasForceAlpha?parameters.getFloat("forceAlpha"):1.0f;
	}
	
	/**
	 * Each texture loader returns null when its key is absent; otherwise the key's string value
	 * names the texture fetched from the factory.
	 */
	private AnimatedTexture loadDiffuseMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasDiffuseMap?textureFactory.getTexture(parameters.getString("diffuseMap")):null;
	}
	
	private AnimatedTexture loadNormalMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasNormalMap?textureFactory.getTexture(parameters.getString("normalMap")):null;
	}
	
	private AnimatedTexture loadBumpMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasBumpMap?textureFactory.getTexture(parameters.getString("bumpMap")):null;
	}
	
	/**
	 * Bump defaults of 0.02 and 0.01 only reach the material when there is no bump map, since
	 * validation demands bumpScale and bumpBias whenever bumpMap is present.
	 */
	private float readBumpScale(MaterialParameters parameters)
	{
		return hasBumpScale?parameters.getFloat("bumpScale"):0.02f;
	}
	
	private float readBumpBias(MaterialParameters parameters)
	{
		return hasBumpBias?parameters.getFloat("bumpBias"):0.01f;
	}
	
	private AnimatedTexture loadEmissionMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasEmissionMap?textureFactory.getTexture(parameters.getString("emissionMap")):null;
	}
	
	private AnimatedTexture loadReflectionMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasReflectionMap?textureFactory.getTexture(parameters.getString("reflectionMap")):null;
	}
	
	private AnimatedTexture loadEnvironmentMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasEnvironmentMap?textureFactory.getTexture(parameters.getString("environmentMap")):null;
	}
	
	/**
	 * Defaults are 64 for glossiness and 1.0 for intensity; validation requires specGlossiness
	 * whenever specIntensity or specMap is given.
	 */
	private float readSpecGlossiness(MaterialParameters parameters)
	{
		return hasSpecGlossiness?parameters.getFloat("specGlossiness"):64.0f;
	}
	
	private float readSpecIntensity(MaterialParameters parameters)
	{
		return hasSpecIntensity?parameters.getFloat("specIntensity"):1.0f;
	}
	
	private AnimatedTexture loadSpecMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return hasSpecMap?textureFactory.getTexture(parameters.getString("specMap")):null;
	}
	
	/**
	 * Read as a four-component vector; null when absent, in which case validation has already
	 * required diffuseMap.
	 */
	private float[] readDiffuseColor(MaterialParameters parameters)
	{
		return hasDiffuseColor?parameters.getVec4("diffuseColor"):null;
	}
	
	/**
	 * Rules are checked in order and only the first failing one is logged; true is returned only
	 * when none fails.
	 */
	private boolean validateParameters()
	{
		if(!hasDiffuseColor && !hasDiffuseMap)
		{
			Log.e("PhongMaterialCreator", "At least one of \"diffuseMap\" or \"diffuseColor\" has to be used.");
		}
		else if(hasSpecGlossiness && !(hasSpecIntensity ^ hasSpecMap))
		{
			Log.e("PhongMaterialCreator", "Only one of \"specIntensity\" or \"specMap\" can be used.");
		}
		else if(hasSpecGlossiness && !hasSpecIntensity && !hasSpecMap)
		{
			Log.e("PhongMaterialCreator", "One of \"specIntensity\" or \"specMap\" have to be used with \"specGlossiness\".");
		}
		else if((hasSpecIntensity || hasSpecMap) && !hasSpecGlossiness)
		{
			Log.e("PhongMaterialCreator", "If using \"specIntensity\" or \"specMap\" you have to use \"specGlossiness\".");
		}
		else if(hasReflectionMap && !hasEnvironmentMap)
		{
			Log.e("PhongMaterialCreator", "If using \"reflectionMap\", \"environmentMap\" has to be defined.");
		}
		else if(hasBumpMap && (!hasBumpScale || !hasBumpBias) || !hasBumpMap && (hasBumpScale || hasBumpBias))
		{
			Log.e("PhongMaterialCreator", "If used, all of \"bumpMap\", \"bumpScale\" and \"bumpBias\" have to be defined.");
		}
		else if(hasEnvironmentMap && hasBumpMap)
		{
			Log.e("PhongMaterialCreator", "Reflection and bump maps can not be used at the same time.");
		}
		else
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns null on an invalid combination or a malformed value, otherwise a new PhongMaterial.
	 */
	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory, MaterialParameters parameters)
	{
		PhongMaterial result = null;
		// Refreshes the has* flags for these parameters before anything reads them.
		readParameters(parameters);
		
		if(!validateParameters())
		{
			Log.e("PhongMaterialCreator", "Invalid parameter combination.");
			return null;
		}
		
		// An IllegalArgumentException raised by any read or texture lookup below is logged and
		// turns the result into null.
		try
		{
			boolean twoSided = readTwoSided(parameters);
			boolean premultAlpha = readPreMultAlpha(parameters);
			boolean alphaTest = readAlphaTest(parameters);
			float[] diffuseColor = readDiffuseColor(parameters);
			AnimatedTexture diffuseMap = loadDiffuseMap(parameters, textureFactory);
			float alpha = readForceAlpha(parameters);
			AnimatedTexture normalMap = loadNormalMap(parameters, textureFactory);
			AnimatedTexture bumpMap = loadBumpMap(parameters, textureFactory);
			float bumpScale = readBumpScale(parameters);
			float bumpBias = readBumpBias(parameters);
			AnimatedTexture emissionMap = loadEmissionMap(parameters, textureFactory);
			AnimatedTexture environmentMap = loadEnvironmentMap(parameters, textureFactory);
			AnimatedTexture reflectionMap = loadReflectionMap(parameters, textureFactory);
			boolean hasSpecGlossiness = hasSpecGlossiness();
			float specGlossinessFactor = readSpecGlossiness(parameters);
			float specIntensityFactor = readSpecIntensity(parameters);
			AnimatedTexture specMap = loadSpecMap(parameters, textureFactory);	
			// Absent textures and an absent diffuse color are passed as null.
			result = new PhongMaterial(shaderFactory, twoSided, premultAlpha, alphaTest,
					diffuseColor, diffuseMap, hasForceAlpha, alpha, 
					normalMap, bumpMap, bumpScale, bumpBias,
					emissionMap, environmentMap, reflectionMap,
					hasSpecGlossiness, specGlossinessFactor, specIntensityFactor, specMap);
		}
		catch(IllegalArgumentException iae)
		{
			Log.e("PhongMaterialCreator", "Invalid parameter format: " + iae.getMessage());
			result = null;
		}
		
		return result;
	}

	@Override
	public String getName() {
		return "Phong";
	}

}
