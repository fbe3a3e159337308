package com.wellavik.maze.scene.camera;

import android.opengl.Matrix;

import com.wellavik.maze.scene.SceneObject;

/**
 * The perspective camera class implements a simple symmetrical
 * perspective camera wrapper.
 *
 * It implements convenience methods to set its aspect ratio
 * and field of view, rebuilding its projection matrix.
 */
public class PerspectiveCamera
	extends Camera
{
	// Projection properties
	private float halfFov;
	private float aspect;


	// -- Construction

	/**
	 * Store the aspect ratio and the vertical field of view
	 * (in degrees), and build the projection matrix.
	 */
	public PerspectiveCamera (SceneObject sceneObject, float aspect, float fovy, float near, float far)
	{
		// The base constructor stores near before updateProjection reads it.
		super( sceneObject, near, far );

		this.aspect = aspect;
		// Only half the angle is kept, since the projection uses tan of the half angle.
		this.halfFov = fovy / 2.0f;

		updateProjection();
	}


	// -- Interface

	/**
	 * Update the projection matrix.
	 */
	private void updateProjection ()
	{
		// Compute the top, bottom, left and right
		// frustum planes, from the center of the
		// clipping plane (z = -near)
		float top = (float)Math.tan( halfFov * Math.PI / 180.0 ) * near;
		float bottom = -top;
		// Width follows from height times aspect, keeping the view symmetric about both axes.
		float left = aspect * bottom;
		float right = aspect * top;

		// Use the GL frustum function, as a 4x4
		Matrix.frustumM( projection, 0, left, right, bottom, top, near, far );
	}


	// Queries

	public float getFovy()
	{
		return halfFov * 2.0f;
	}

	public float getAspect()
	{
		return aspect;
	}


	// Procedures

	public void setAspect (float aspect)
	{
		this.aspect = aspect;
		// Setters rebuild the matrix immediately, but the frustum is only refreshed by
		// updateFrustum.
		updateProjection();
	}

	public void setFovy (float fovy)
	{
		halfFov = fovy / 2.0f;
		updateProjection();
	}
}
