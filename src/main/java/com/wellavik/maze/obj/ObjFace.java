/*
 * Holds one triangle for the OBJ loader. Each corner stores a zero-based position index and
 * texture-coordinate index, and resolvedIndices stores that corner's slot in the built vertex
 * buffer. The centroid is averaged from the owner's position list, and faces compare by it along
 * the owner's axis and sign when the loader sorts them.
 */
package com.wellavik.maze.obj;

import java.util.Arrays;

class ObjFace implements Comparable
{
	short[] vertexA;
	short[] vertexB;
	short[] vertexC;
	short[] resolvedIndices;
	final ObjModelLoader owner;
	private float[] centroid;

	ObjFace(ObjModelLoader owner)
	{
		this.owner = owner;
		vertexA = new short[2];
		vertexB = new short[2];
		vertexC = new short[2];
		resolvedIndices = new short[3];

		centroid = new float[]{0, 0, 0};
	}

	@Override
	public int compareTo(Object obj)
	{
		return this.compareByAxis((ObjFace)obj);
	}

	public int compareByAxis(ObjFace face)
	{
		// Multiplying by sortSign reverses the order: with sign -1, a face at z=5 sorts before one
		// at z=2.
		return centroid[owner.sortAxis]*owner.sortSign <
			face.centroid[owner.sortAxis]*owner.sortSign ? -1 :
			(this.centroid[owner.sortAxis]*owner.sortSign >
			 face.centroid[owner.sortAxis]*owner.sortSign ? 1 : 0);
	}

	public void computeCentroid()
	{
		// The reset matters because the three corners are summed in place; every corner index must
		// refer to a position already parsed.
		Arrays.fill(this.centroid, 0);
		this.centroid[0] += owner.vertices.get(3*this.vertexA[0] + 0);
		this.centroid[1] += owner.vertices.get(3*this.vertexA[0] + 1);
		this.centroid[2] += owner.vertices.get(3*this.vertexA[0] + 2);
		this.centroid[0] += owner.vertices.get(3*this.vertexB[0] + 0);
		this.centroid[1] += owner.vertices.get(3*this.vertexB[0] + 1);
		this.centroid[2] += owner.vertices.get(3*this.vertexB[0] + 2);
		this.centroid[0] += owner.vertices.get(3*this.vertexC[0] + 0);
		this.centroid[1] += owner.vertices.get(3*this.vertexC[0] + 1);
		this.centroid[2] += owner.vertices.get(3*this.vertexC[0] + 2);
		this.centroid[0] /= 3.0f;
		this.centroid[1] /= 3.0f;
		this.centroid[2] /= 3.0f;
	}
}
