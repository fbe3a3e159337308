/*
 * Static helpers for vectors in float arrays, most reading three components from a caller-given
 * offset, and for 4x4 column-major matrices in the android.opengl.Matrix layout. Two static
 * scratch arrays are shared by every caller: multiplyMatrices returns scratchMatrix itself, so its
 * result is replaced by the next call, while transformVector and subtractVectors stage results in
 * scratch4 before copying them out, which lets the destination alias an input. Calls on several
 * threads at once would share that scratch space.
 */
package com.wellavik.maze.geometry;

import android.opengl.Matrix;

import java.util.List;

public class VecMath {
	private static float[] scratch4 = new float[4];
	private static float[] scratchMatrix = new float[16];

	/**
	 * Squared distance in the plane, skipping the square root; (0, 0) to (3, 4) gives 25. x1 and
	 * y1 are reused to hold the differences.
	 */
	public static float distanceSquared2D(float x1, float y1, float x2, float y2) {
		x1 -= x2;
		y1 -= y2;
		return (x1*x1 + y1*y1);
	}

	public static float lengthSquared(float[] vec, int offset) {
		float x = vec[offset+0];
		float y = vec[offset+1];
		float z = vec[offset+2];
		return x*x + y*y + z*z;
	}
	
	/**
	 * Negated dot product of the first three components. With v a plane normal and p a point on
	 * that plane this is the d term, so planeDistance(p, v, negDot(v, p)) is 0.
	 */
	public static float negDot(float[] v, float[] p) {
		return -v[0]*p[0] - v[1]*p[1] - v[2]*p[2];
	}
	
	/**
	 * Signed distance when normal is the plane's unit normal and d is its offset.
	 */
	public static float planeDistance(float[] point, float[] normal, float d) {	
		return point[0]*normal[0] + point[1]*normal[1] + point[2]*normal[2] + d;
	}
	
	/**
	 * Maps origin and direction by the same matrix; their w entries (1 and 0) mean only the origin
	 * picks up translation. tMin and tMax are not copied, so dst keeps its own range. multiplyMV
	 * needs its result apart from its input, so dst must be a different Ray from src.
	 */
	public static void transformRay(Ray dst,
			                        float[] matrix, int matrixOffset,
			                        Ray src) 
	{
		Matrix.multiplyMV(dst.origin, 0, matrix, matrixOffset, src.origin, 0);		
		Matrix.multiplyMV(dst.direction, 0, matrix, matrixOffset, src.direction, 0);		
	}
	
	/**
	 * Computes src2 minus src1 for three entries of raw Lists; each element is cast to Float, so
	 * another element type throws ClassCastException and a null throws NullPointerException when
	 * unboxed.
	 */
	public static void subtractLists3(float[] dst, int dstOffset,
                                      List src1, int offset1,
                                      List src2, int offset2)
	{
		dst[dstOffset+0] = (Float)src2.get(offset2+0) - (Float)src1.get(offset1+0);
		dst[dstOffset+1] = (Float)src2.get(offset2+1) - (Float)src1.get(offset1+1);
		dst[dstOffset+2] = (Float)src2.get(offset2+2) - (Float)src1.get(offset1+2);
	}

	/**
	 * Computes v1 × v2, e.g. (1, 0, 0) × (0, 1, 0) = (0, 0, 1). Components are written one at a
	 * time, so dst must not overlap v1 or v2, or later lines would read an already overwritten
	 * value.
	 */
	public static void cross(float[] dst, int dstOffset,
			                 float[] v1, int offsetV1,
			                 float[] v2, int offsetV2)
	{
		dst[dstOffset+0] = v1[offsetV1+1]*v2[offsetV2+2] - v1[offsetV1+2]*v2[offsetV2+1];
		dst[dstOffset+1] = v1[offsetV1+2]*v2[offsetV2+0] - v1[offsetV1+0]*v2[offsetV2+2];
		dst[dstOffset+2] = v1[offsetV1+0]*v2[offsetV2+1] - v1[offsetV1+1]*v2[offsetV2+0];
	}
	
	/**
	 * Returns m1 times m2 in the shared scratchMatrix; copy it before the next call.
	 */
	public static float[] multiplyMatrices(float[] m1, int offset1, float[] m2, int offset2) {
		Matrix.multiplyMM(scratchMatrix, 0, m1, offset1, m2, offset2);
		return scratchMatrix;
	}
	
	public static float length(float[] vec, int offset) {
		return (float)Math.sqrt(lengthSquared(vec, offset));
	}
	
	/**
	 * Squared distance with no square root; (1, 2, 3) to (4, 6, 3) gives 9 + 16 + 0 = 25.
	 */
	public static float distanceSquared3D(float[] p1, int offset1,
                                          float[] p2, int offset2)
	{
		float dx = p1[offset1 + 0] - p2[offset2 + 0];
		float dy = p1[offset1 + 1] - p2[offset2 + 1];
		float dz = p1[offset1 + 2] - p2[offset2 + 2];
		return dx*dx + dy*dy + dz*dz;
	}
	
	/**
	 * Adds plane[3], the plane's d term, to the dot product.
	 */
	public static float dotPoint(float[] point, float[] plane) {
		// With plane (0, 1, 0, -2) the point (5, 3, 0) gives 1: positive above y = 2, negative
		// below, and a true distance only for a unit normal.
		return (point[0]*plane[0] + point[1]*plane[1] + point[2]*plane[2] + plane[3]);
	}
	
	public static void subtractLists2(float[] dst, int dstOffset,
                                      List src1, int offset1,
                                      List src2, int offset2)
	{
		dst[dstOffset+0] = (Float)src2.get(offset2+0) - (Float)src1.get(offset1+0);
		dst[dstOffset+1] = (Float)src2.get(offset2+1) - (Float)src1.get(offset1+1);
	}

	/**
	 * The product goes through scratch4 so that dst may be the same array as p.
	 */
	public static void transformVector(float[] dst, int dstOffset,
			                           float[] m, int offsetM,
			                           float[] p, int offsetP)
	{
		Matrix.multiplyMV(scratch4, 0, m, offsetM, p, offsetP);
		System.arraycopy(scratch4, 0, dst, dstOffset, 4);
	}
	
	/**
	 * Scales x, y, z by 1/length and leaves entry 3; a zero-length vector gives an infinite factor
	 * and NaN components.
	 */
	public static void normalize3(float[] vec, int offset) {
		float d = 1.0f / length(vec, offset);
		vec[offset+0] *= d;
		vec[offset+1] *= d;
		vec[offset+2] *= d;
	}

	/**
	 * Copies column 3, the translation, and divides it by its w: entries (2, 4, 6, 2) give the
	 * point (1, 2, 3, 1).
	 */
	public static void perspectiveDivide(float[] dst, int dstOffset,
                                         float[] matrix, int matrixOffset)
	{
		System.arraycopy(matrix, matrixOffset + 12, dst, dstOffset, 4);
		float w = 1.0f / dst[dstOffset+3];
		dst[dstOffset+0] *= w;
		dst[dstOffset+1] *= w;
		dst[dstOffset+2] *= w;
		dst[dstOffset+3] = 1.0f;
	}
	
	/**
	 * Writes v2 minus v1 for x, y, z only; dst's fourth entry is untouched.
	 */
	public static void subtractVectors(float[] dst, int dstOffset,
                                       float[] v1, int offset1,
                                       float[] v2, int offset2)
	{
		scratch4[0] = v2[offset2] - v1[offset1]; 
		scratch4[1] = v2[offset2+1] - v1[offset1+1]; 
		scratch4[2] = v2[offset2+2] - v1[offset1+2];
		System.arraycopy(scratch4, 0, dst, dstOffset, 3);
	}

	/**
	 * Length comes from x, y, z only, yet all four entries are scaled: (3, 4, 0, 1) has length 5
	 * and becomes (0.6, 0.8, 0, 0.2).
	 */
	public static void normalize4(float[] vec, int offset) {
		float d = 1.0f / length(vec, offset);
		vec[offset+0] *= d;
		vec[offset+1] *= d;
		vec[offset+2] *= d;
		vec[offset+3] *= d;
	}
	/**
	 * Inverts by the adjugate over the determinant. Every input is read into locals before any
	 * write, so dst may be the same array as src. Returns false and leaves dst unchanged only when
	 * the determinant is exactly zero; nearly singular matrices still pass and can yield huge
	 * entries.
	 */
	public static boolean invertMatrix(float[] dst, int dstOffset, 
                                       float[] src, int srcOffset)
	{
		 // 4x4 matrix inversion

		float sF0 = src[srcOffset+0];	// e.g. sF0 = src[ 0]
		float sF1 = src[srcOffset+1];	// e.g. sF1 = src[ 1]
		float sF2 = src[srcOffset+2];	// e.g. sF2 = src[ 2]
		float sF3 = src[srcOffset+3];	// e.g. sF3 = src[ 3]

		float sF4 = src[srcOffset+4];	// e.g. sF4 = src[ 4]
		float sF5 = src[srcOffset+5];	// e.g. sF5 = src[ 5]
		float sF6 = src[srcOffset+6];	// e.g. sF6 = src[ 6]
		float sF7 = src[srcOffset+7];	// e.g. sF7 = src[ 7]

		float sF8 = src[srcOffset+8];	// e.g. sF8 = src[ 8]
		float sF9 = src[srcOffset+9];	// e.g. sF9 = src[ 9]
		float sF10 = src[srcOffset+10];  // e.g. sF10 = src[10]
		float sF11 = src[srcOffset+11];  // e.g. sF11 = src[11]

		float sF12 = src[srcOffset+12];  // e.g. sF12 = src[12]
		float sF13 = src[srcOffset+13];  // e.g. sF13 = src[13]
		float sF14 = src[srcOffset+14];  // e.g. sF14 = src[14]
		float sF15 = src[srcOffset+15];  // e.g. sF15 = src[15]

		// sF16 to sF27 are products of entries from rows 2 and 3 (indices 2, 3, 6, 7, 10, 11, 14,
		// 15), shared by the cofactors sF36 to sF43 that fill dst[0..7].
		float sF16 = sF10 * sF15;

		float sF17 = sF14 * sF11;

		float sF18 = sF6 * sF15;

		float sF19 = sF14 * sF7;

		float sF20 = sF6 * sF11;

		float sF21 = sF10 * sF7;

		float sF22 = sF2 * sF15;

		float sF23 = sF14 * sF3;

		float sF24 = sF2 * sF11;

		float sF25 = sF10 * sF3;

		float sF26 = sF2 * sF7;

		float sF27 = sF6 * sF3;

		float sF36 = sF16 * sF5 + sF19 * sF9 + sF20 * sF13 - (sF17 * sF5 + sF18 * sF9 + sF21 * sF13);

		float sF37 = sF17 * sF1 + sF22 * sF9 + sF25 * sF13 - (sF16 * sF1 + sF23 * sF9 + sF24 * sF13);

		float sF38 = sF18 * sF1 + sF23 * sF5 + sF26 * sF13 - (sF19 * sF1 + sF22 * sF5 + sF27 * sF13);

		float sF39 = sF21 * sF1 + sF24 * sF5 + sF27 * sF9 - (sF20 * sF1 + sF25 * sF5 + sF26 * sF9);

		float sF40 = sF17 * sF4 + sF18 * sF8 + sF21 * sF12 - (sF16 * sF4 + sF19 * sF8 + sF20 * sF12);

		float sF41 = sF16 * sF0 + sF23 * sF8 + sF24 * sF12 - (sF17 * sF0 + sF22 * sF8 + sF25 * sF12);

		float sF42 = sF19 * sF0 + sF22 * sF4 + sF27 * sF12 - (sF18 * sF0 + sF23 * sF4 + sF26 * sF12);

		float sF43 = sF20 * sF0 + sF25 * sF4 + sF26 * sF8 - (sF21 * sF0 + sF24 * sF4 + sF27 * sF8);

		// sF28 to sF35 and sF52 to sF55 are the matching products from rows 0 and 1, used for sF44
		// to sF51, which fill dst[8..15].
		float sF28 = sF8 * sF13;

		float sF29 = sF12 * sF9;

		float sF30 = sF4 * sF13;

		float sF31 = sF12 * sF5;

		float sF32 = sF4 * sF9;

		float sF33 = sF8 * sF5;

		float sF34 = sF0 * sF13;

		float sF35 = sF12 * sF1;

		float sF52 = sF9 * sF0;

		float sF53 = sF8 * sF1;

		float sF54 = sF5 * sF0;

		float sF55 = sF1 * sF4;

		float sF44 = sF28 * sF7 + sF31 * sF11 + sF32 * sF15 - (sF29 * sF7 + sF30 * sF11 + sF33 * sF15);

		float sF45 = sF29 * sF3 + sF34 * sF11 + sF53 * sF15 - (sF28 * sF3 + sF35 * sF11 + sF52 * sF15);

		float sF46 = sF30 * sF3 + sF35 * sF7 + sF54 * sF15 - (sF31 * sF3 + sF34 * sF7 + sF55 * sF15);

		float sF47 = sF33 * sF3 + sF52 * sF7 + sF55 * sF11 - (sF32 * sF3 + sF53 * sF7 + sF54 * sF11);

		float sF48 = sF30 * sF10 + sF33 * sF14 + sF29 * sF6 - (sF32 * sF14 + sF28 * sF6 + sF31 * sF10);

		float sF49 = sF52 * sF14 + sF28 * sF2 + sF35 * sF10 - (sF34 * sF10 + sF53 * sF14 + sF29 * sF2);

		float sF50 = sF34 * sF6 + sF55 * sF14 + sF31 * sF2 - (sF54 * sF14 + sF30 * sF2 + sF35 * sF6);

		float sF51 = sF54 * sF10 + sF32 * sF2 + sF53 * sF6 - (sF55 * sF10 + sF52 * sF6 + sF33 * sF2);

		// Expands along row 0 (entries 0, 4, 8, 12), reusing the cofactors already computed for
		// the first output column.
		float determinant = sF0 * sF36 + sF4 * sF37 + sF8 * sF38 + sF12 * sF39;

		if(determinant == 0.0){
			return false;
		}

		float inverseDeterminant = 1.0f / determinant;

		dst[dstOffset+0] = sF36 * inverseDeterminant;
		dst[dstOffset+1] = sF37 * inverseDeterminant;
		dst[dstOffset+2] = sF38 * inverseDeterminant;
		dst[dstOffset+3] = sF39 * inverseDeterminant;

		dst[dstOffset+4] = sF40 * inverseDeterminant;
		dst[dstOffset+5] = sF41 * inverseDeterminant;
		dst[dstOffset+6] = sF42 * inverseDeterminant;
		dst[dstOffset+7] = sF43 * inverseDeterminant;

		dst[dstOffset+8] = sF44 * inverseDeterminant;
		dst[dstOffset+9] = sF45 * inverseDeterminant;
		dst[dstOffset+10] = sF46 * inverseDeterminant;
		dst[dstOffset+11] = sF47 * inverseDeterminant;

		dst[dstOffset+12] = sF48 * inverseDeterminant;
		dst[dstOffset+13] = sF49 * inverseDeterminant;
		dst[dstOffset+14] = sF50 * inverseDeterminant;
		dst[dstOffset+15] = sF51 * inverseDeterminant;

		return true;
	}
	/**
	 * Flips x, y, z only and keeps w, so a point with w 1 stays a point.
	 */
	public static void negate(float[] vec, int offset) {
		vec[offset+0] = -vec[offset+0];
		vec[offset+1] = -vec[offset+1];
		vec[offset+2] = -vec[offset+2];
	}
}
