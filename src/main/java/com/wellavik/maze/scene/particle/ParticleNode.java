/*
 * Pool slot for one particle: its index link in the alive list and its depth from the camera for
 * sorting.
 */
package com.wellavik.maze.scene.particle;

class ParticleNode implements Comparable
{
	Particle particle = new Particle();
	/**
	 * Index of the next alive node, or -1 when this node is last or not linked.
	 */
	int next = -1;
	float depth = (float) 0.0;
	
	/**
	 * Orders by depth ascending; equal depths compare as 0.
	 */
	public int compareDepth(ParticleNode n)
	{
		return this.depth > n.depth ? 1 :
			   this.depth < n.depth ? -1 : 0;
	}
	
	@Override
	public int compareTo(Object b)
	{
		return compareDepth((ParticleNode)b);
	}
	
	@Override
	public boolean equals(Object b)
	{
		// Equality uses depth only, consistent with compareTo.
		return b instanceof ParticleNode && ((ParticleNode)b).depth == this.depth;
	}
}
