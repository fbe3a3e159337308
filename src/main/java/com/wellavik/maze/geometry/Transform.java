/*
 * Keeps a movable frame of position, forward direction and up vector, turns it with yaw, pitch and
 * roll, moves it along its own axes, and builds from it a 4x4 model matrix or a view matrix. Right
 * is recomputed as up × direction each time it is needed. The scratch arrays are shared:
 * getMatrix, getInverseMatrix and the three rotations all write matrix, and getRight, pitch and
 * moveRight all write right, so a returned array must be copied before the next such call. Getters
 * return the live internal arrays.
 */
package com.wellavik.maze.geometry;

import android.opengl.Matrix;

import com.wellavik.maze.util.Copyable;

public final class Transform implements Copyable {
	private float[] position = { 0.0f,0.0f,0.0f,  1.0f};
	private float[] direction = {0.0f,0.0f,-1.0f, 1.0f};
	private float[] up = {       0.0f,1.0f,0.0f,  1.0f};
	
	private float[] matrix = new float[16];
	private float[] tmp = new float[4];
	private float[] right = new float[4];
	
	/**
	 * Turns direction about up by deg degrees; up is unchanged.
	 */
	public final void yaw(float deg) {
		Matrix.setRotateM(matrix, 0, deg, up[0], up[1], up[2]);
		Matrix.multiplyMV(tmp, 0, matrix, 0, direction, 0);
		// setRotateM leaves the bottom row as (0, 0, 0, 1), so tmp[3] equals direction[3], which
		// is 1; the divide changes nothing and w is set back to 1.
		float w = 1.0f / tmp[3];
		tmp[0] *= w;
		tmp[1] *= w;
		tmp[2] *= w;
		tmp[3] = 1.0f;
		System.arraycopy(tmp, 0, direction, 0, 4);
	}

	/**
	 * Turns up and direction about right with one matrix, so the angle between them is kept.
	 */
	public final void pitch(float deg) {
		VecMath.cross(right, 0, up, 0, direction, 0);
		Matrix.setRotateM(matrix, 0, deg, right[0], right[1], right[2]);
		Matrix.multiplyMV(tmp, 0, matrix, 0, up, 0);
		float w = 1.0f / tmp[3];
		tmp[0] *= w;
		tmp[1] *= w;
		tmp[2] *= w;
		tmp[3] = 1.0f;
		System.arraycopy(tmp, 0, up, 0, 4);
		Matrix.multiplyMV(tmp, 0, matrix, 0, direction, 0);
		w = 1.0f / tmp[3];
		tmp[0] *= w;
		tmp[1] *= w;
		tmp[2] *= w;
		tmp[3] = 1.0f;
		System.arraycopy(tmp, 0, direction, 0, 4);		
	}
	
	/**
	 * Turns up about direction; direction is unchanged.
	 */
	public final void roll(float deg) {
		Matrix.setRotateM(matrix, 0, deg, direction[0], direction[1], direction[2]);
		Matrix.multiplyMV(tmp, 0, matrix, 0, up, 0);
		float w = 1.0f / tmp[3];
		tmp[0] *= w;
		tmp[1] *= w;
		tmp[2] *= w;
		tmp[3] = 1.0f;
		System.arraycopy(tmp, 0, up, 0, 4);
	}

	/**
	 * Each move adds amount times an axis vector, so the distance travelled equals amount only
	 * when that vector has unit length.
	 */
	public final void moveUp(float amount) {
		position[0] += amount*up[0];
		position[1] += amount*up[1];
		position[2] += amount*up[2];
	}

	public final void moveRight(float amount) {
		VecMath.cross(right, 0, up, 0, direction, 0);
		position[0] += amount*right[0];
		position[1] += amount*right[1];
		position[2] += amount*right[2];		
	}

	public final void moveForward(float amount) {
		position[0] += amount*direction[0];
		position[1] += amount*direction[1];
		position[2] += amount*direction[2];				
	}
	
	/**
	 * The setters copy x, y, z only and keep w.
	 */
	public final void setPosition(float x, float y, float z) {
		this.position[0] = x;
		this.position[1] = y;
		this.position[2] = z;
	}
	
	public final void setPosition(float[] position) {
		System.arraycopy(position, 0, this.position, 0, 3);
	}
	
	public final void setDirection(float dx, float dy, float dz) {
		this.direction[0] = dx;
		this.direction[1] = dy;
		this.direction[2] = dz;
	}

	public final void setDirection(float[] direction) {
		System.arraycopy(direction, 0, this.direction, 0, 3);
	}
	
	public final void setUp(float ux, float uy, float uz) {
		this.up[0] = ux;
		this.up[1] = uy;
		this.up[2] = uz;
	}
	
	public final void setUp(float[] up) {
		System.arraycopy(up, 0, this.up, 0, 3);
	}

	public final float[] getPosition() {
		return position;
	}
	
	public final float[] getDirection() {
		return direction;
	}
	
	public final float[] getUp() {
		return up;
	}
	
	public final float[] getRight() {
		VecMath.cross(right, 0, up, 0, direction, 0);		
		return right;
	}
	
	/**
	 * getMatrix and getInverseMatrix both write into the same shared matrix, so each call
	 * overwrites what the last one returned.
	 */
	public final float[] getMatrix(boolean rotationOnly) {		
		fillMatrix(matrix, rotationOnly);
		return matrix;
	}

	public final float[] getInverseMatrix(boolean rotationOnly) {		
		fillInverseMatrix(matrix, rotationOnly);
		return matrix;
	}
	
	public final void fillInverseMatrix(float[] matrix, boolean rotationOnly) {
		// Rows 0 to 2 become direction × up, up and -direction, so forward maps to -z and up to
		// +y. The cross product is written into matrix[0..2] first and then spread across row 0.
		VecMath.cross(matrix, 0, direction, 0, up, 0);
		
		matrix[ 0] = matrix[0];
		// matrix[4] and matrix[8] take entries 1 and 2 of the cross product, so these copies must
		// come before up overwrites matrix[1] and direction overwrites matrix[2].
		matrix[ 4] = matrix[1];
		matrix[ 8] = matrix[2];
		matrix[12] = 0.0f;
		
		matrix[ 1] = up[0];
		matrix[ 5] = up[1];
		matrix[ 9] = up[2];
		matrix[13] = 0.0f;
		
		matrix[ 2] = -direction[0];
		matrix[ 6] = -direction[1];
		matrix[10] = -direction[2];
		matrix[14] = 0.0f;
		
		matrix[ 3] = 0.0f;
		matrix[ 7] = 0.0f;
		matrix[11] = 0.0f;
		matrix[15] = 1.0f;

		if (!rotationOnly) {
			// translateM multiplies on the right, so a world point p maps to R(p - position), and
			// the frame's own position lands at the origin.
			Matrix.translateM(matrix, 0, -position[0], -position[1], -position[2]);
		}
	}

	/**
	 * Columns 0 to 3 become up × direction, up, direction and position, so local (0, 0, 1) maps to
	 * direction and the local origin to position; rotationOnly zeroes the translation column
	 * instead.
	 */
	public final void fillMatrix(float[] matrix, boolean rotationOnly) {		
		VecMath.cross(matrix, 0, up, 0, direction, 0);

		matrix[ 3] = 0.0f;
		System.arraycopy(up, 0, matrix, 4, 3);
		matrix[ 7] = 0.0f;
		System.arraycopy(direction, 0, matrix, 8, 3);
		matrix[11] = 0.0f;
		
		if (rotationOnly) {
			matrix[12] = 0.0f;
			matrix[13] = 0.0f;
			matrix[14] = 0.0f;
		} else {
			System.arraycopy(position, 0, matrix, 12, 3);
		}

		matrix[15] = 1.0f;
	}

	@Override
	public void copyTo(Object dst) {
		copyTo((Transform)dst);
	}
	
	/**
	 * Copies x, y, z of position, direction and up only; dst's w entries and scratch arrays stay
	 * as they are.
	 */
	public final void copyTo(Transform dst) {
		for (int i = 0; i < 3; i += 1) {
			dst.position[i] = position[i];
			dst.direction[i] = direction[i];
			dst.up[i] = up[i];
		}
	}
}
