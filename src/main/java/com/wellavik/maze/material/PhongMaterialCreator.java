package com.wellavik.maze.material;

import android.util.Log;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.texture.TextureFactory;

/**
 * Builds a Phong material from named parameters; the has-flags are per-call state, so one instance
 * must not run create concurrently.
 */
public class PhongMaterialCreator implements MaterialCreator {

	private boolean preMultAlpha = false;
	private boolean alphaTest = false;
	private boolean twoSided = false;
	private boolean forceAlpha = false;
	private boolean diffuseMap = false;
	private boolean diffuseColor = false;
	private boolean specGlossiness = false;
	private boolean specIntensity = false;
	private boolean specMap = false;
	private boolean normalMap = false;
	private boolean bumpMap = false;
	private boolean bumpScale = false;
	private boolean bumpBias = false;
	private boolean emissionMap = false;
	private boolean reflectionMap = false;
	private boolean environmentMap = false;
	
	/**
	 * Records only which keys are present; values are read later, so a present key with a bad
	 * value fails inside create's try block.
	 */
	private void readParameters(MaterialParameters parameters)
	{
		preMultAlpha = parameters.has("preMultAlpha");
		alphaTest = parameters.has("alphaTest");
		twoSided = parameters.has("twoSided");
		forceAlpha = parameters.has("forceAlpha");
		diffuseMap = parameters.has("diffuseMap");
		diffuseColor = parameters.has("diffuseColor");
		specGlossiness = parameters.has("specGlossiness");
		specIntensity = parameters.has("specIntensity");
		specMap = parameters.has("specMap");
		normalMap = parameters.has("normalMap");
		bumpMap = parameters.has("bumpMap");
		bumpScale = parameters.has("bumpScale");
		bumpBias = parameters.has("bumpBias");
		emissionMap = parameters.has("emissionMap");
		reflectionMap = parameters.has("reflectionMap");
		environmentMap = parameters.has("environmentMap");
	}
	
	private boolean isSpecGlossiness()
	{
		return specGlossiness;
	}
	
	private boolean readPreMultAlpha(MaterialParameters parameters)
	{
		// Absent boolean keys default to false, so omitting a flag and setting it false are the
		// same.
		return preMultAlpha?parameters.getBoolean("preMultAlpha"):false;
	}
	
	private boolean readAlphaTest(MaterialParameters parameters)
	{
		return alphaTest?parameters.getBoolean("alphaTest"):false;
	}
	
	private boolean readTwoSided(MaterialParameters parameters)
	{
		return twoSided?parameters.getBoolean("twoSided"):false;
	}
	
	private float readForceAlpha(MaterialParameters parameters)
	{
		// Defaults to 1.0 when absent; the presence flag is passed to the material separately from
		// this value.
		return forceAlpha?parameters.getFloat("forceAlpha"):1.0f;
	}
	
	private AnimatedTexture loadDiffuseMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return diffuseMap?textureFactory.getTexture(parameters.getString("diffuseMap")):null;
	}
	
	private AnimatedTexture loadNormalMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return normalMap?textureFactory.getTexture(parameters.getString("normalMap")):null;
	}
	
	private AnimatedTexture loadBumpMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return bumpMap?textureFactory.getTexture(parameters.getString("bumpMap")):null;
	}
	
	private float readBumpScale(MaterialParameters parameters)
	{
		// Defaults apply only when bumpMap is absent, because validation requires all three bump
		// keys together.
		return bumpScale?parameters.getFloat("bumpScale"):0.02f;
	}
	
	private float readBumpBias(MaterialParameters parameters)
	{
		return bumpBias?parameters.getFloat("bumpBias"):0.01f;
	}
	
	private AnimatedTexture loadEmissionMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return emissionMap?textureFactory.getTexture(parameters.getString("emissionMap")):null;
	}
	
	private AnimatedTexture loadReflectionMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return reflectionMap?textureFactory.getTexture(parameters.getString("reflectionMap")):null;
	}
	
	private AnimatedTexture loadEnvironmentMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return environmentMap?textureFactory.getTexture(parameters.getString("environmentMap")):null;
	}
	
	private float readSpecGlossiness(MaterialParameters parameters)
	{
		// Defaults to 64 when absent; validation then also forbids specIntensity and specMap.
		return specGlossiness?parameters.getFloat("specGlossiness"):64.0f;
	}
	
	private float readSpecIntensity(MaterialParameters parameters)
	{
		return specIntensity?parameters.getFloat("specIntensity"):1.0f;
	}
	
	private AnimatedTexture loadSpecMap(MaterialParameters parameters, TextureFactory textureFactory)
	{
		return specMap?textureFactory.getTexture(parameters.getString("specMap")):null;
	}
	
	private float[] readDiffuseColor(MaterialParameters parameters)
	{
		// Null when absent; validation guarantees that diffuseMap is present in that case.
		return diffuseColor?parameters.getVec4("diffuseColor"):null;
	}
	
	/**
	 * Returns true only if no rule fails; only the first failing rule is logged.
	 */
	private boolean validateParameters()
	{
		if(!diffuseColor && !diffuseMap)
		{
			Log.e("PhongMaterialCreator", "At least one of \"diffuseMap\" or \"diffuseColor\" has to be used.");
		}
		else if(specGlossiness && !(specIntensity ^ specMap))
		{
			Log.e("PhongMaterialCreator", "Only one of \"specIntensity\" or \"specMap\" can be used.");
		}
		else if(specGlossiness && !specIntensity && !specMap)
		{
			Log.e("PhongMaterialCreator", "One of \"specIntensity\" or \"specMap\" have to be used with \"specGlossiness\".");
		}
		else if((specIntensity || specMap) && !specGlossiness)
		{
			Log.e("PhongMaterialCreator", "If using \"specIntensity\" or \"specMap\" you have to use \"specGlossiness\".");
		}
		else if(reflectionMap && !environmentMap)
		{
			Log.e("PhongMaterialCreator", "If using \"reflectionMap\", \"environmentMap\" has to be defined.");
		}
		else if(bumpMap && (!bumpScale || !bumpBias) || !bumpMap && (bumpScale || bumpBias))
		{
			Log.e("PhongMaterialCreator", "If used, all of \"bumpMap\", \"bumpScale\" and \"bumpBias\" have to be defined.");
		}
		else if(environmentMap && bumpMap)
		{
			Log.e("PhongMaterialCreator", "Reflection and bump maps can not be used at the same time.");
		}
		else
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory, MaterialParameters parameters)
	{
		PhongMaterial result = null;
		// Must run before validation, which reads only the flags set here.
		readParameters(parameters);
		
		if(!validateParameters())
		{
			Log.e("PhongMaterialCreator", "Invalid parameter combination.");
			return null;
		}
		
		// Parameter getters throw IllegalArgumentException on malformed values; that turns into a
		// null result, not a crash.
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
			boolean specGlossiness = isSpecGlossiness();
			float specGlossinessFactor = readSpecGlossiness(parameters);
			float specIntensityFactor = readSpecIntensity(parameters);
			AnimatedTexture specMap = loadSpecMap(parameters, textureFactory);	
			result = new PhongMaterial(shaderFactory, twoSided, premultAlpha, alphaTest,
					diffuseColor, diffuseMap, forceAlpha, alpha, 
					normalMap, bumpMap, bumpScale, bumpBias,
					emissionMap, environmentMap, reflectionMap,
					specGlossiness, specGlossinessFactor, specIntensityFactor, specMap);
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
