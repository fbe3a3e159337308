package com.wellavik.maze.scene.model;

import android.opengl.GLES20;

import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.geometry.VecMath;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The mesh class implements a single geometry primitive, able to bind
 * its interleaved vertex data to shader attributes and draw itself.
 *
 * It keeps its vertex and index data in direct native-order buffers.
 */
public class Mesh
{
	// Vertex data
	private FloatBuffer vertexBuffer = null;
	private ShortBuffer indexBuffer = null;
	private int indexCount = 0;
	private boolean hasNormals = false;
	/**
	 * Counts floats per vertex; the field itself holds bytes (the count times 4).
	 */
	private int stride = 0;										// May be: 3+2 or 3+2+3+3

	// Bounds data
	private float[] center = new float[] { 0, 0, 0, 1 };		// Center as the average of all vertices
	/**
	 * Measured from the origin, not from the center, so it bounds the mesh about its local origin.
	 */
	private float radius = 0;									// Radius to the furthest vertex
	private float radiusSquared = 0;							// Contained for optimization
	private Box bounds = new Box();								// Axis-aligned bounding box


	// -- Construction

	/**
	 * Constructs a mesh from the supplied vertex and index arrays
	 */
	public Mesh (float[] vertices, short[] indices, boolean hasNormals)
	{
		// The radius is computed from the input array before any buffers are filled, so it does
		// not depend on them.
		radius = computeRadius( vertices, hasNormals );
		radiusSquared = radius * radius;

		// Direct buffers in native order let GL read the data without a copy; 4 bytes per float
		// and, below, 2 per short.
		vertexBuffer = ByteBuffer.allocateDirect( vertices.length * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		((Buffer)vertexBuffer.put( vertices )).position( 0 );

		indexBuffer = ByteBuffer.allocateDirect( indices.length * 2 ).order( ByteOrder.nativeOrder() ).asShortBuffer();
		((Buffer)indexBuffer.put( indices )).position( 0 );

		indexCount = indices.length;

		// Interleaved layout: position, texture coordinates, and optionally normal and tangent
		this.hasNormals = hasNormals;
		// Example: with normals 11 floats give 44 bytes, without them 5 floats give 20 bytes.
		stride = (this.hasNormals ? (3 + 2 + 3 + 3) : (3 + 2)) * 4;

		// Compute center
		computeCenter( vertices, hasNormals );
	}


	// -- Interface

	private float computeRadius (float[] vertices, boolean hasNormals)
	{
		int stride = hasNormals ? (3+2+3+3) : (3+2);
		float maxLength = 0;

		// Steps one vertex at a time; only the first three floats, the position, are measured.
		for ( int i = 0, np = vertices.length; i < np; i += stride )
		{
			float length = VecMath.length( vertices, i );

			if ( length > maxLength )
				maxLength = length;
		}

		return maxLength;
	}

	private void computeCenter (float[] vertices, boolean hasNormals)
	{
		int stride = hasNormals ? (3+2+3+3) : (3+2);
		// An empty array gives np 0, and the divisions below then make the center NaN.
		int np = vertices.length / stride;

		for ( int i = 0; i < np; ++i )
		{
			int index = i * stride;

			center[ 0 ] += vertices[ index+0 ];
			center[ 1 ] += vertices[ index+1 ];
			center[ 2 ] += vertices[ index+2 ];

			bounds.includePoint( vertices, index );
		}

		// The center starts at zero, so running this twice would add the sums again.
		center[ 0 ] /= np;
		center[ 1 ] /= np;
		center[ 2 ] /= np;
	}


	// Procedure

	/*
	 *	Render the mesh by drawing the indexed triangle list
	 */
	public void draw()
	{
		// Indices are 16-bit, so a mesh can address at most 65536 vertices.
		GLES20.glDrawElements( GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer );
	}

	public void bindPositions (int attrib)
	{
		((Buffer)vertexBuffer).position( 0 );
		GLES20.glVertexAttribPointer( attrib, 3, GLES20.GL_FLOAT, false, stride, vertexBuffer );
		GLES20.glEnableVertexAttribArray( attrib );
	}

	public void bindTexCoords (int attrib)
	{
		((Buffer)vertexBuffer).position( 3 );
		GLES20.glVertexAttribPointer( attrib, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer );
		GLES20.glEnableVertexAttribArray( attrib );
	}

	public void bindNormals (int attrib)
	{
		// Without normals the attribute is left unbound, so shaders reading it get GL's default
		// value.
		if ( hasNormals )
		{
			((Buffer)vertexBuffer).position( 3 + 2 );
			GLES20.glVertexAttribPointer( attrib, 3, GLES20.GL_FLOAT, false, stride, vertexBuffer );
			GLES20.glEnableVertexAttribArray( attrib );
		}
	}

	public void bindTangents (int attrib)
	{
		if ( hasNormals )
		{
			((Buffer)vertexBuffer).position( 3 + 2 + 3 );
			GLES20.glVertexAttribPointer( attrib, 3, GLES20.GL_FLOAT, false, stride, vertexBuffer );
			GLES20.glEnableVertexAttribArray( attrib );
		}
	}


	// Queries

	public float getRadius()
	{
		return radius;
	}

	public float getRadiusSquared()
	{
		return radiusSquared;
	}

	public Box getBounds()
	{
		return bounds;
	}
}
