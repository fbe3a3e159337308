/*
 * Program named Toon0 that draws a mesh with positions and normals in a single uniform color, from
 * shaders/Toon0.vp and shaders/Toon0.fp. setParams stores the matrices, color and mesh.
 * ensureLoaded then loads once if needed, makes the program current, binds the mesh attributes and
 * uploads all four uniforms. load fails on the first attribute or uniform missing from the linked
 * program.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.scene.model.Mesh;

public class Toon0Shader extends ShaderProgram {
	private int mvpMatrixLocation, mvMatrixLocation;
	private int normalMatrixLocation, colorLocation;
	private int positionLocation, normalLocation;
	
	/**
	 * Kept as given references; color is read as four floats for a vec4 and normalMatrix as nine.
	 */
	private float[] mvpMatrix = null, mvMatrix = null, normalMatrix = null, color = null;

	private Mesh mesh = null;
	
	public Toon0Shader(DataSourceChain assets, String[] defines) {
		super(assets, "Toon0", "Toon0", "Toon0", defines);
	}

	public void setParams(float[] mvpMatrix, float[] mvMatrix, float[] normalMatrix, float[] color,
                          Mesh mesh) {
		this.mvpMatrix = mvpMatrix;
		this.mvMatrix = mvMatrix;
		this.normalMatrix = normalMatrix;
		this.color = color;
		this.mesh = mesh;
	}
	
	@Override
	public boolean load() {
		if (!(super.load())) {
			return false;
		}
		
        // Locations are looked up once here and reused by every ensureLoaded call.
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        if (mvpMatrixLocation == -1) {
            Log.e("Toon0", "uMVPMatrix not found in program");
            return false;
        }
        
        mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
        if (mvMatrixLocation == -1) {
            Log.e("Toon0", "uMVMatrix not found in program");
            return false;
        }
        
        normalMatrixLocation = GLES20.glGetUniformLocation(program, "uNormalMatrix");
        if (normalMatrixLocation == -1) {
            Log.e("Toon0", "uNormalMatrix not found in program");
            return false;
        }
        
        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
        if (colorLocation == -1) {
            Log.e("Toon0", "uColor not found in program");
            return false;
        }
        
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        if (positionLocation == -1) {
            Log.e("Toon0", "aPosition not found in program");
            return false;
        }
        
        normalLocation = GLES20.glGetAttribLocation(program, "aNormal");
        if (normalLocation == -1) {
            Log.e("Toon0", "aNormal not found in program");
            return false;
        }
		
		return true;
	}
	
	@Override
	public boolean ensureLoaded() {
		if (!(super.ensureLoaded())) {
			return false;
		}
		
        // Uniform uploads apply to the current program, so glUseProgram must come before them.
        GLES20.glUseProgram(program);
        
        // Set vertex data pointers:
        mesh.bindPositions(positionLocation);
        mesh.bindNormals(normalLocation);
        
        // Set uniforms:
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix, 0);
        // Requires setParams to have supplied a non-null color of at least four floats.
        GLES20.glUniform4fv(colorLocation, 1, color, 0);
        
		return true;
	}
}
