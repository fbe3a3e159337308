/*
 * Keeps a stack of 4x4 column-major matrices in one flat array, 16 floats per level, with offset
 * marking the top. push copies the top into the next slot, so changes made by scale, multiply or
 * setTop are dropped at the matching pop. getCombined premultiplies the top by a separate base
 * matrix set with setBase.
 */
package com.wellavik.maze.geometry;

import android.opengl.Matrix;
import android.util.Log;

public class MatrixStack {
	private final int capacity;
	private int depth = 0;
	private int offset = 0;
	
	private float[] stack = null;
	private float[] base = new float[16];
	private float[] temp = new float[16];
	
	public MatrixStack(int capacity) {
		this.capacity = capacity;
		stack = new float[this.capacity*16];
		Matrix.setIdentityM(stack, offset);
		Matrix.setIdentityM(base, 0);
	}
	
	public void push() {
		int previous = offset;
		depth += 1;
		offset += 16;
		// When depth reaches capacity the copy is skipped, but depth and offset have already
		// advanced, so the matching pop still steps back one level.
		if (depth == capacity) {
			Log.e("MatrixStack", "Stack full");
		} else {
			System.arraycopy(stack, previous, stack, offset, 16);
		}
	}
	
	public void scale(float sx, float sy, float sz) {
		Matrix.scaleM(stack, offset, sx, sy, sz);
	}
	
	public void getCombined(float[] dst) {
		Matrix.multiplyMM(dst, 0, base, 0, stack, offset);
	}
	
	public void pop() {
		if (depth == 0) {
			Log.e("MatrixStack", "Stack empty");
		} else {
			depth -= 1;
			offset -= 16;
		}
	}

	public void setBase(float[] matrix) {
		System.arraycopy(matrix, 0, base, 0, 16);
	}

	/**
	 * Takes rows 0 to 2 of columns 0, 1 and 2 (offsets 0, 4, 8) into a packed 9-float array,
	 * column by column.
	 */
	public void getRotation3x3(float[] rotation3x3) {
		System.arraycopy(stack, offset + 0, rotation3x3, 0, 3);					
		System.arraycopy(stack, offset + 4, rotation3x3, 3, 3);					
		System.arraycopy(stack, offset + 8, rotation3x3, 6, 3);			
	}

	public void getTop(float[] dst) {
		System.arraycopy(stack, offset, dst, 0, 16);
	}
	
	public void setTop(float[] top) {
		System.arraycopy(top, 0, stack, offset, 16);
	}
	
	public void multiply(float[] m) {
		// The top is copied out first because multiplyMM needs a result that does not overlap its
		// inputs; the new top is the old top times m.
		System.arraycopy(stack, offset, temp, 0, 16);
		Matrix.multiplyMM(stack, offset, temp, 0, m, 0);		
	}
}
