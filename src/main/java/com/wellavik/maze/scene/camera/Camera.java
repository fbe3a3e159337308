package com.wellavik.maze.scene.camera;

import com.wellavik.maze.geometry.Frustum;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.scene.SceneObject;

/**
 *	The camera class is the abstract base of the cameras,
 *	maintaining a projection matrix, a local transform,
 *	the matrices derived from it and a view frustum.
 */
public abstract class Camera
{
	// The scene object that this camera is attached to
	protected SceneObject sceneObject = null;

	// Projection properties
	protected float near;
	protected float far;
	/**
	 * Column-major 4x4 as filled by the android.opengl.Matrix helpers of the subclasses.
	 */
	protected float[] projection = new float[16];

	// Local data
	public Transform transform = new Transform();	// The camera's local transform
	private Frustum frustum = new Frustum();		// The camera's view frustum
	private float[] inverseMatrix = new float[16];	// The camera's view matrix, the inverse of its
													// transform
	private float[] rotationViewMatrix = new float[16];	// The camera's view matrix without
														// translation


	// -- Construction

	public Camera(SceneObject sceneObject, float near, float far)
	{
		this.near = near;
		this.far = far;
		this.sceneObject = sceneObject;
	}


	// -- Interface

	public void copyProjection (float[] destMatrix)
	{
		// The destination needs room for at least 16 floats.
		System.arraycopy( projection, 0, destMatrix, 0, projection.length );
	}

	public float[] getProjection()
	{
		// Returns the live array, so callers that modify it change the camera's projection.
		return projection;
	}

	public SceneObject getSceneObject()
	{
		return sceneObject;
	}

	public Frustum getFrustum()
	{
		return frustum;
	}

	public float[] getRotationViewMatrix()
	{
		// Refills the shared array on each call, so a held reference changes on the next call.
		transform.fillInverseMatrix( rotationViewMatrix, true );
		return rotationViewMatrix;
	}

	public void fillInverseMatrix (float[] destMatrix)
	{
		transform.fillInverseMatrix( destMatrix, false );
	}

	public float[] getInverseMatrix ()
	{
		// Same shared-array rule as getRotationViewMatrix, but passing false to the transform.
		transform.fillInverseMatrix( inverseMatrix, false );
		return inverseMatrix;
	}

	/**
	 * Must be called again after the transform or projection changes; the frustum is not refreshed
	 * on its own.
	 */
	public void updateFrustum()
	{
		// Extract the frustum planes from the projection * inverse matrix
		frustum.extractPlanes( VecMath.multiplyMatrices(getProjection(), 0, getInverseMatrix(), 0) );
	}
}
