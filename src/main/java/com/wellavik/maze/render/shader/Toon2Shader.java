/*
 * Program named Toon2 that shades a mesh in one color lit by two point lights, from
 * shaders/Toon2.vp and shaders/Toon2.fp. setParams stores the matrices, both lights, color and
 * mesh. ensureLoaded loads on first use, makes the program current, binds positions and normals
 * and uploads six uniforms. load caches six uniform and two attribute locations and fails on the
 * first one absent from the linked program.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.model.Mesh;

public class Toon2Shader extends ShaderProgram {
	private int mvpMatrixLocation, mvMatrixLocation;
	private int normalMatrixLocation;
	private int lightPos1Location, lightPos2Location;
	private int colorLocation;
	private int positionLocation, normalLocation;
	
	private float[] mvpMatrix = null, mvMatrix = null, normalMatrix = null, color = null;
	/**
	 * light1 feeds uLightPos1 and light2 feeds uLightPos2; both must be non-null before
	 * ensureLoaded.
	 */
	private PointLight light1 = null, light2 = null;

	private Mesh mesh = null;
	
	public Toon2Shader(DataSourceChain assets, String[] defines) {
		super(assets, "Toon2", "Toon2", "Toon2", defines);
	}

	public void setParams(float[] mvpMatrix, float[] mvMatrix, float[] normalMatrix, PointLight light1,
                          PointLight light2, float[] color, Mesh mesh) {
		this.mvpMatrix = mvpMatrix;
		this.mvMatrix = mvMatrix;
		this.normalMatrix = normalMatrix;
		this.light1 = light1;
		this.light2 = light2;
		this.color = color;
		this.mesh = mesh;
	}
	
	@Override
	public boolean load() {
		// A false base load means there is no linked program, so no locations are queried.
		if (!(super.load())) {
			return false;
		}
		
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        if (mvpMatrixLocation == -1) {
            Log.e("Toon2", "uMVPMatrix not found in program");
            return false;
        }
        
        mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
        if (mvMatrixLocation == -1) {
            Log.e("Toon2", "uMVMatrix not found in program");
            return false;
        }
        
        normalMatrixLocation = GLES20.glGetUniformLocation(program, "uNormalMatrix");
        if (normalMatrixLocation == -1) {
            Log.e("Toon2", "uNormalMatrix not found in program");
            return false;
        }
        
        // Each light has its own uniform, so the shader source must declare and use both for this
        // lookup to succeed.
        lightPos1Location = GLES20.glGetUniformLocation(program, "uLightPos1");
        if (lightPos1Location == -1) {
            Log.e("Toon2", "uLightPos1 not found in program");
            return false;
        }
        
        lightPos2Location = GLES20.glGetUniformLocation(program, "uLightPos2");
        if (lightPos2Location == -1) {
            Log.e("Toon2", "uLightPos2 not found in program");
            return false;
        }
        
        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
        if (colorLocation == -1) {
            Log.e("Toon2", "uColor not found in program");
            return false;
        }
        
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        if (positionLocation == -1) {
            Log.e("Toon2", "aPosition not found in program");
            return false;
        }
        
        normalLocation = GLES20.glGetAttribLocation(program, "aNormal");
        if (normalLocation == -1) {
            Log.e("Toon2", "aNormal not found in program");
            return false;
        }
		
		return true;
	}
	
	@Override
	public boolean ensureLoaded() {
		if (!(super.ensureLoaded())) {
			return false;
		}
		
        // Must precede the uniform calls, which target whichever program is current.
        GLES20.glUseProgram(program);
        
        // Set vertex data pointers:
        mesh.bindPositions(positionLocation);
        mesh.bindNormals(normalLocation);
        
        // Set uniforms:
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix, 0);
        // Positions are read here on each call, three floats each from offset 0.
        GLES20.glUniform3fv(lightPos1Location, 1, light1.getPosition(), 0);
        GLES20.glUniform3fv(lightPos2Location, 1, light2.getPosition(), 0);
        GLES20.glUniform4fv(colorLocation, 1, color, 0);

		return true;
	}
}
