/*
 * Base for one GLSL program built from a vertex and a fragment source file plus a list of
 * preprocessor defines. The constructor stores the names and a sorted copy of the defines. load
 * reads shaders/<vertex>.vp and shaders/<fragment>.fp through the asset chain, prefixes both with
 * a #define header, compiles, links and keeps the handle in program. Subclasses extend load to
 * look up attribute and uniform locations and extend ensureLoaded to bind per-draw state. matches
 * and equals compare a name plus the sorted define list, which the factory uses as its cache key.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.GLRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class ShaderProgram {
	/**
	 * Index n gives the GL enum for texture unit n, for n from 0 to 7.
	 */
	protected static final int[] TEXTURE_UNITS = new int[] {
		GLES20.GL_TEXTURE0,
		GLES20.GL_TEXTURE1,
		GLES20.GL_TEXTURE2,
		GLES20.GL_TEXTURE3,
		GLES20.GL_TEXTURE4,
		GLES20.GL_TEXTURE5,
		GLES20.GL_TEXTURE6,
		GLES20.GL_TEXTURE7,
	};
	
	/**
	 * Source of the shader files; opened only during load.
	 */
	private DataSourceChain assets = null;
	private String shaderName = null, vertexName = null, fragmentName = null;
	
	/**
	 * Sorted copy of the requested defines, or null when none were given; null and an empty array
	 * are kept distinct.
	 */
	protected String[] defines = null;
	/**
	 * GL program handle, where 0 means not loaded or failed, which isLoaded relies on.
	 */
	protected int program = 0;
	
	// Define flags:
	protected boolean forceAlpha, texture, smoothAnim, fog;
	protected boolean light, dirLight, omni1, omni2, omni3;
	
	public ShaderProgram(DataSourceChain assets, String name, String vertex, String fragment, String[] defines) {
		shaderName = name;
		vertexName = vertex;
		fragmentName = fragment;
		this.assets = assets;

		// Defines must be sorted to ease comparison in the factory:
		if (defines != null) {
			this.defines = new String[defines.length];
			System.arraycopy(defines, 0, this.defines, 0, defines.length);
			Arrays.sort(this.defines);
		}
	}
	
	/**
	 * Returns a compiled shader handle, or 0 if creation or compilation fails, after logging the
	 * compiler info log and deleting the object.
	 */
	private int compileShader(int type, String source) {
		int[] status = new int[1];
		
        // Create the shader object.
        int shader = GLES20.glCreateShader(type);

        if (shader == 0)
        {
            return 0;
        }
        
        // Pass in the shader source.
        GLES20.glShaderSource(shader, source);

        // Compile the shader.
        GLES20.glCompileShader(shader);

        // Check for compile errors.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        if (status[0] == 0)
        {
            // If it failed, delete the shader object.
            Log.e("Shader", GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);

            // Return an "invalid" shader id
            shader = 0;
        }
        
        return shader;
	}
	
	private int linkProgram(String vertexSource, String fragmentSource) {
		int[] status = new int[1];
		
		// Insert defines in header of source code, then compile shaders:
		String defineHeader = buildDefineHeader();
		// The same header goes in front of both stages so each sees identical defines.
		int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, defineHeader+vertexSource);
		
		if (vertexShader == 0) {
			Log.e("Shader", "Error compiling vertex program.");
			logDefines(defineHeader);
			
			return 0;
		}
		
		int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, defineHeader+fragmentSource);
		
		if (fragmentShader == 0) {
			Log.e("Shader", "Error compiling fragment program.");
			logDefines(defineHeader);
			// The vertex shader has already compiled, so it is released here so that it is not
			// leaked on the fragment failure path.
			GLES20.glDeleteShader(vertexShader);
			
			return 0;
		}
		
		// Create a program object.
        int programHandle = GLES20.glCreateProgram();
        
        // Both compiled shaders are released before returning.
        if (programHandle == 0) {
            Log.e("Shader", "Error allocating memory for new program.");
            logDefines(defineHeader);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            
            return 0;
        }
        
        // Bind the vertex shader to the program.
        GLES20.glAttachShader(programHandle, vertexShader);

        // Bind the fragment shader to the program.
        GLES20.glAttachShader(programHandle, fragmentShader);
        
        // Link the two shaders together into a program.
        GLES20.glLinkProgram(programHandle);
        
        // Get the link status.
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);

        // If the link failed, delete the program.
        if (status[0] == 0)
        {
            Log.e("Shader", "Error linking program:");
            Log.e("Shader", GLES20.glGetProgramInfoLog(programHandle));
            logDefines(defineHeader);
            GLES20.glDeleteProgram(programHandle);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            
            return 0;
        }
        
        // Done, clean up:
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        
        return programHandle;
	}
	
	/**
	 * Reads the whole stream in 1024-byte chunks and returns it as a string in the platform
	 * default charset; on an I/O error it closes the stream, logs, and returns null.
	 */
	private static String readStream(InputStream stream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		
		byte[] buffer = new byte[1024];
		
		try {
			int numRead;
			while ((numRead = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, numRead);
			}
			
			outStream.close();
			stream.close();			
			
		} catch (IOException e) {
			Log.e("Shader", "Error loading shader file: ", e);
			try {
				stream.close();
			} catch (IOException e2) {
			}
			return null;
		}
		
		return outStream.toString();
	}
	
	private void logDefines(String header) {
		Log.e("Shader", "with defines:");
		Log.e("Shader", header);
	}
	
	private void parseDefineFlags() {
		if (defines == null) {
			return;
		}

		forceAlpha = hasDefine("FORCEALPHA");
		texture = hasDefine("TEXTURE");
		smoothAnim = hasDefine("SMOOTHANIM");		
		fog = hasDefine("FOG");
		
		light = hasDefine("LIGHT");
		dirLight = hasDefine("DIRLIGHT");
		omni1 = hasDefine("OMNI1");
		omni2 = hasDefine("OMNI2");
		omni3 = hasDefine("OMNI3");
	}
	
	private String buildDefineHeader() {
		StringBuilder builder = new StringBuilder((64*4));
		
		// GPU specific stuff:
		if (gpuDefine().length() > 0) {
			builder.append("#define ").append(gpuDefine()).append('\n');
		}
		
		// User defines:
		if (defines != null) {
			for (int i = 0; i < defines.length; i++) {
				// Example: with only isAdreno205 set and defines {"FOG","TEXTURE"}, the header is
				// "#define GPU_ADRENO_205\n#define FOG\n#define TEXTURE\n", placed before the
				// file's source.
				builder.append("#define ").append(defines[i]).append('\n');
			}
		}
		
		return builder.toString();
	}
	
	private String gpuDefine() {
		// Checked in this order, so if more than one flag is set the earliest one wins.
		return GLRenderer.isAdreno200 ? "GPU_ADRENO_200" :
			GLRenderer.isAdreno205 ? "GPU_ADRENO_205" :
			GLRenderer.isAdreno220 ? "GPU_ADRENO_220" :
			GLRenderer.isAdreno225 ? "GPU_ADRENO_225" :
			GLRenderer.isPowerVrSgx530 ? "GPU_POWERVR_SGX_530" :
			GLRenderer.isPowerVrSgx540 ? "GPU_POWERVR_SGX_540" :
			GLRenderer.isMali400 ? "GPU_MALI_400MP" :
			GLRenderer.isTegra ? "GPU_TEGRA_2" :
			GLRenderer.isTegra3 ? "GPU_TEGRA_3" :
			"";
	}
	
	public boolean load() {
		// Parse define flags:
		parseDefineFlags();
		
		// Load & build shader (files must be located in a directory called "shaders"):
		InputStream stream;
		try {
			// For SkyboxMirror this resolves to shaders/mirrorSkybox.vp; readStream closes the
			// stream.
			stream = assets.openStream("shaders/"+vertexName+".vp");
		} catch (IOException e) {
			Log.e("Shader", "Error loading shader file: ", e);
			return false;
		}
		String vertex = readStream(stream);
		// readStream has already logged and closed the stream when it returns null.
		if (vertex == null) {
			return false;
		}
		
		try {
			stream = assets.openStream("shaders/"+fragmentName+".fp");
		} catch (IOException e) {
			Log.e("Shader", "Error loading shader file: ", e);
			return false;
		}
		String fragment = readStream(stream);
		if (fragment == null) {
			return false;
		}
		
		// A 0 handle from linkProgram covers every compile, allocation and link failure, each
		// already logged there.
		program = linkProgram(vertex, fragment);
		if (program == 0) {
			return false;
		}
		
		return true;
	}
	
	protected boolean hasDefine(String define) {
		// Requires a non-null, sorted defines array; the binary search returns a non-negative
		// index only on an exact match.
		return Arrays.binarySearch(defines, define) >= 0;
	}
	
	public boolean matches(String name, String[] defines) {
		// Example: matches("Toon1", null) is false for a Toon1 program built with {"FOG"}, and a
		// null list never matches an empty array.
		if (!shaderName.equals(name)) {
			return false;
		}
		
		// Defines must be sorted!
		if ((defines == null) ^ (this.defines == null)) {
			// Exactly one of the two define arrays is null, they can't match then:
			return false;
		}
		
		// Compare defines:
		if ((this.defines != null) && !(Arrays.deepEquals(this.defines, defines))) {
			// Reached when both lists exist but differ in length or in any element, such as
			// {"FOG"} versus {"FOG","LIGHT"}.
			return false;
		}
		
		return true;
	}
	
	public boolean ensureLoaded() {
		// Loads lazily, only while program is 0; every GLES20 call needs a current GL context on
		// the calling thread.
		if (!(isLoaded())) {
			if (!load()) {
				Log.e("Shader", "Shader "+"\""+shaderName+"\" loading failed (" + vertexName+ ".vp" + ", " + fragmentName + ".fp" + ").");
				return false;
			}
		}
		
		return true;
	}
	
	public boolean isLoaded() {
		return program != 0;
	}
	
	@Override
	public boolean equals(Object other) {
		// Uses the same name-plus-sorted-defines key as matches, so two separately created
		// programs with equal keys compare equal whatever their load state.
		if (other == null || !(other instanceof ShaderProgram)) {
			return false;
		}
		
		ShaderProgram otherShader = (ShaderProgram)other;
		
		if (!(shaderName.equals(otherShader.shaderName))) {
			return false;
		}
		
		// Defines must be sorted!
		if ((defines == null) ^ (otherShader.defines == null)) {
			// Exactly one of the two define arrays is null, they can't match then:
			return false;
		}
		
		// Compare defines:
		if ((defines != null) && !(Arrays.deepEquals(defines, otherShader.defines))) {
			return false;
		}
		
		return true;
	}
}
