package com.wellavik.maze.scene.camera;

import android.opengl.Matrix;

import com.wellavik.maze.scene.SceneObject;

/**
 *		The ortho camera class implements an
 * orthographic camera.
 */
public class OrthoCamera extends Camera
{
	// Projection properties
	private float left;
	private float right;
	private float bottom;
	private float top;


	// -- Construction

	/*
	 *		Store the projection bounds and build
	 *	the projection matrix.
	 */
	public OrthoCamera(SceneObject sceneObject, float left, float right, float bottom, float top, float near, float far)
	{
		super( sceneObject, near, far );

		this.left = left;
		this.right = right;

		this.bottom = bottom;
		this.top = top;

		// Built once here; the bounds have no setters, so the matrix never changes afterwards.
		updateProjection();
	}


	// -- Interface

	/*
	 *		Update the projection matrix.
	 */
	private void updateProjection ()
	{
		// Use the GL orthographic matrix function, as a 4x4
		Matrix.orthoM( projection, 0, left, right, bottom, top, near, far );
	}
}
