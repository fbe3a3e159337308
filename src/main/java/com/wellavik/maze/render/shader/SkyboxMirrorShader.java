/*
 * Program named SkyboxMirror that draws a mesh using positions, normals and a sky texture, built
 * from shaders/mirrorSkybox.vp and shaders/skybox.fp. Callers pass matrices, mesh and texture
 * through setParams, then call ensureLoaded before drawing. ensureLoaded loads on first use, makes
 * the program current, binds the mesh attributes and texture, and uploads the uniforms. load
 * caches every attribute and uniform location and fails if any is absent from the linked program.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;

public class SkyboxMirrorShader extends ShaderProgram {
	private int mvpMatrixLocation, mvMatrixLocation;
	private int normalMatrixLocation, rotationViewMatrixLocation;
	private int positionLocation, normalLocation;
	private int textureLocation;
	
	/**
	 * Held by reference, not copied, so changes the caller makes to these arrays are seen at the
	 * next ensureLoaded.
	 */
	private float[] mvpMatrix = null, mvMatrix = null, normalMatrix = null, rotationViewMatrix = null;

	private Mesh mesh = null;
	private AnimatedTexture skyTexture = null;
	
	public SkyboxMirrorShader(DataSourceChain assets, String[] defines) {
		super(assets, "SkyboxMirror", "mirrorSkybox", "skybox", defines);
	}

	public void setParams(float[] mvpMatrix, float[] mvMatrix, float[] normalMatrix, float[] rotationViewMatrix,
                          Mesh mesh, AnimatedTexture skyTexture) {
		this.mvpMatrix = mvpMatrix;
		this.mvMatrix = mvMatrix;
		this.normalMatrix = normalMatrix;
		this.rotationViewMatrix = rotationViewMatrix;
		this.mesh = mesh;
		this.skyTexture = skyTexture;
	}
	
	@Override
	public boolean load() {
		// The base load must succeed first so that program holds a linked handle to query.
		if (!(super.load())) {
			return false;
		}
		
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        // -1 means the linked program has no active variable by that name, which also happens when
        // the compiler drops an unused one.
        if (mvpMatrixLocation == -1) {
            Log.e("SkyboxMirror", "uMVPMatrix not found in program");
            return false;
        }
        
        mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
        if (mvMatrixLocation == -1) {
            Log.e("SkyboxMirror", "uMVMatrix not found in program");
            return false;
        }
        
        normalMatrixLocation = GLES20.glGetUniformLocation(program, "uNormalMatrix");
        if (normalMatrixLocation == -1) {
            Log.e("SkyboxMirror", "uNormalMatrix not found in program");
            return false;
        }
        
        rotationViewMatrixLocation = GLES20.glGetUniformLocation(program, "uRotationViewMatrix");
        if (rotationViewMatrixLocation == -1) {
            Log.e("SkyboxMirror", "uRotationViewMatrix not found in program");
            return false;
        }
        
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        if (positionLocation == -1) {
            Log.e("SkyboxMirror", "aPosition not found in program");
            return false;
        }
        
        normalLocation = GLES20.glGetAttribLocation(program, "aNormal");
        if (normalLocation == -1) {
            Log.e("SkyboxMirror", "aNormal not found in program");
            return false;
        }
        
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        if (textureLocation == -1) {
            Log.e("SkyboxMirror", "sTexture not found in program");
            return false;
        }
		
		return true;
	}
	
	@Override
	public boolean ensureLoaded() {
		// Runs its binding steps on every call, not only the first, so it serves as per-draw
		// setup; setParams must have supplied non-null values first.
		if (!(super.ensureLoaded())) {
			return false;
		}
		
        GLES20.glUseProgram(program);
        
        // Set vertex data pointers:
        mesh.bindPositions(positionLocation);
        mesh.bindNormals(normalLocation);
        
        // Set textures:
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Unit 0 is made active before binding, and the sampler uniform is then set to the same
        // index 0; the two must agree.
        GLES20.glBindTexture(skyTexture.getTarget(), skyTexture.getCurrentTexture());
        GLES20.glUniform1i(textureLocation, 0);
        
        // Set uniforms:
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
        // The normal matrix is 3x3, so nine floats are read; transpose must be false in OpenGL ES
        // 2.0.
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix, 0);
        GLES20.glUniformMatrix4fv(rotationViewMatrixLocation, 1, false, rotationViewMatrix, 0);
        
		return true;
	}
}
