package com.wellavik.maze.scene.model;

import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.material.MaterialFactory;
import com.wellavik.maze.material.MaterialParameters;

/**
 *	 The ShapeBuilder class builds simple render batches
 * in code: a screen quad, a plane and a cube, each one mesh
 * with one material made by the material factory.
 *
 *	Every face lies in its own tangent and up axes and
 * faces its normal, wound counter-clockwise as seen from
 * that side; v runs from 0 at the top edge to 1 at the bottom.
 */
public class ShapeBuilder
{
	// Interleaved vertex layout, as Mesh reads it with normals: position, uv, normal, tangent
	private static final int STRIDE = 3 + 2 + 3 + 3;

	private static final float[] AXIS_X = { 1, 0, 0 };
	private static final float[] AXIS_Y = { 0, 1, 0 };
	private static final float[] AXIS_Z = { 0, 0, 1 };

	// Cube faces as normal and tangent pairs: +x, -x, +y, -y, +z, -z
	private static final float[][] CUBE_FACES = {
		{  1, 0, 0 }, { 0, 0, -1 },
		{ -1, 0, 0 }, { 0, 0,  1 },
		{ 0,  1, 0 }, { 1, 0,  0 },
		{ 0, -1, 0 }, { 1, 0,  0 },
		{ 0, 0,  1 }, {  1, 0, 0 },
		{ 0, 0, -1 }, { -1, 0, 0 },
	};

	// Corners as side and up signs, then u and v: top-left, bottom-left, bottom-right, top-right
	private static final float[] CORNERS = {
		-1,  1,  0, 0,
		-1, -1,  0, 1,
		 1, -1,  1, 1,
		 1,  1,  1, 0,
	};


	// -- Interface

	/*
	 *		Write the four vertices and two triangles of
	 *	one rectangular face, centred on center and
	 *	reaching halfWidth along tangent and halfHeight
	 *	along up.
	 */
	private static void addFace (float[] vertices, short[] indices, int face,
	                             float[] center, float[] tangent, float[] up, float[] normal,
	                             float halfWidth, float halfHeight)
	{
		for ( int i = 0; i < 4; ++i )
		{
			// Each face owns four consecutive vertices. For example, face 2 starts at vertex 8,
			// which is float 88 with a stride of 11.
			int v = ( face * 4 + i ) * STRIDE;
			// The corner signs scale the half extents. For example, the bottom-right corner lies
			// +halfWidth along tangent and -halfHeight along up.
			float side = CORNERS[ i*4+0 ] * halfWidth;
			float height = CORNERS[ i*4+1 ] * halfHeight;

			for ( int d = 0; d < 3; ++d )
			{
				vertices[ v+d ] = center[ d ] + side * tangent[ d ] + height * up[ d ];
				// The offsets follow STRIDE: position at 0, uv at 3, normal at 5 and tangent at 8.
				vertices[ v+5+d ] = normal[ d ];
				vertices[ v+8+d ] = tangent[ d ];
			}

			vertices[ v+3 ] = CORNERS[ i*4+2 ];
			vertices[ v+4 ] = CORNERS[ i*4+3 ];
		}

		// Indices are shorts, so a batch can address at most 32767 vertices; the cube uses 24.
		short first = (short)( face * 4 );

		// The two triangles, 0-1-2 and 0-2-3, split the face along its top-left to bottom-right
		// diagonal.
		indices[ face*6+0 ] = first;
		indices[ face*6+1 ] = (short)( first + 1 );
		indices[ face*6+2 ] = (short)( first + 2 );
		indices[ face*6+3 ] = first;
		indices[ face*6+4 ] = (short)( first + 2 );
		indices[ face*6+5 ] = (short)( first + 3 );
	}

	private static RenderBatch createBatch (String name, float[] vertices, short[] indices,
	                                        MaterialFactory factory, String creatorName, MaterialParameters parameters)
	{
		RenderBatch batch = new RenderBatch( name );

		// true selects the layout with normals, which is the layout STRIDE and addFace write.
		batch.add( new Mesh( vertices, indices, true ), factory.createMaterial( creatorName, parameters ) );

		return batch;
	}


	// Builders

	/*
	 *		Build a quad in the z = 0 plane, from (x, y) to
	 *	(x + width, y + height), facing +z.
	 */
	public static RenderBatch createQuad (String name, int x, int y, int width, int height,
	                                      MaterialFactory factory, String creatorName, MaterialParameters parameters)
	{
		float[] vertices = new float[ 4 * STRIDE ];
		short[] indices = new short[ 6 ];
		// The centre lies half the size in from (x, y). For example, x=10 and width=100 give a
		// centre x of 60.
		float[] center = { x + width * 0.5f, y + height * 0.5f, 0 };

		addFace( vertices, indices, 0, center, AXIS_X, AXIS_Y, AXIS_Z, width * 0.5f, height * 0.5f );

		return createBatch( name, vertices, indices, factory, creatorName, parameters );
	}

	/*
	 *		Build a square in the z = 0 plane, from -size
	 *	to size on both axes, facing +z.
	 */
	public static RenderBatch createPlane (float size,
	                                       MaterialFactory factory, String creatorName, MaterialParameters parameters)
	{
		float[] vertices = new float[ 4 * STRIDE ];
		short[] indices = new short[ 6 ];
		float[] center = { 0, 0, 0 };

		// size is a half extent here, so createPlane(2) spans 4 units on each side.
		addFace( vertices, indices, 0, center, AXIS_X, AXIS_Y, AXIS_Z, size, size );

		// The batch name carries the size, for example "plane:2.0" for size 2.
		return createBatch( "plane:" + size, vertices, indices, factory, creatorName, parameters );
	}

	/*
	 *		Build a cube from -size to size on every axis,
	 *	its faces turned outwards; seen from inside, as a
	 *	sky, it needs the batch's front-face culling.
	 */
	public static RenderBatch createCube (float size,
	                                      MaterialFactory factory, String creatorName, MaterialParameters parameters)
	{
		// There are 24 vertices, 4 per face, because each face needs its own normal and uv at
		// corners it shares with other faces.
		float[] vertices = new float[ 6 * 4 * STRIDE ];
		short[] indices = new short[ 6 * 6 ];
		// center and up are reused for every face. addFace copies their values into vertices, so
		// overwriting them on the next pass does not affect faces already written.
		float[] center = new float[ 3 ];
		float[] up = new float[ 3 ];

		for ( int face = 0; face < 6; ++face )
		{
			float[] normal = CUBE_FACES[ face*2 ];
			float[] tangent = CUBE_FACES[ face*2+1 ];

			// The face centre sits size along the normal. For example, the +y face of a size-1
			// cube is centred at (0, 1, 0).
			center[ 0 ] = normal[ 0 ] * size;
			center[ 1 ] = normal[ 1 ] * size;
			center[ 2 ] = normal[ 2 ] * size;

			// normal x tangent gives the face's up axis
			VecMath.cross( up, 0, normal, 0, tangent, 0 );

			// With up = normal x tangent, the winding is counter-clockwise as seen from the
			// normal's side. For example, on the +z face the normal is (0,0,1), the tangent
			// (1,0,0) and up (0,1,0).
			addFace( vertices, indices, face, center, tangent, up, normal, size, size );
		}

		// The batch name carries the size, for example "cube:1.0" for size 1.
		return createBatch( "cube:" + size, vertices, indices, factory, creatorName, parameters );
	}
}
