package com.wellavik.maze.scene.model;

import android.opengl.GLES20;

import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.material.Material;
import com.wellavik.maze.util.ObjectList;

/**
 *	 The RenderBatch class holds a list of Mesh and
 * Material pairs, all referenced under a model's name.
 *
 *	From this list, the RenderBatch class can evaluate
 * its local geometry bounds, then render its content
 * according to alpha-blend and culling requirements.
 */
public class RenderBatch
{
	// Content
	public ObjectList meshes = new ObjectList( Mesh.class );
	public ObjectList<Material> materials = new ObjectList<>( Material.class );

	// Properties
	private String name = null;
	private float maxRadius = 0;
	private float maxRadiusSquared = 0;
	/**
	 * Starts empty and grows with every mesh added; it is never reset.
	 */
	private Box bounds = new Box();

	// Local data
	private boolean hasOpaque = false;
	private boolean hasAlphaBlend = false;
	private boolean usesLighting = false;
	private boolean cullFront = false;


	// -- Construction

	public RenderBatch(String name)
	{
		this.name = name;
	}


	// -- Queries

	public float getMaxRadius()
	{
		return maxRadius;
	}

	public Box getBounds()
	{
		return bounds;
	}

	public String getName()
	{
		return name;
	}

	// Use

	public boolean hasOpaque()
	{
		return hasOpaque;
	}

	public boolean hasAlphaBlend()
	{
		return hasAlphaBlend;
	}

	public boolean usesLighting()
	{
		return usesLighting;
	}


	// -- Interface

	/*
	 *		Draw the opaque or alpha-blend meshes,
	 *	depending on the caller's choice. Front-face
	 *	culling, if set, is reset to back-face culling
	 *	afterwards.
	 */
	private void renderPass (RenderContext context, boolean alphaBlend)
	{
		// Front culling is switched on for the whole pass and switched back to back-face culling
		// at the end.
		if ( cullFront )
			GLES20.glCullFace( GLES20.GL_FRONT );

		// Meshes and materials are paired by index, which add keeps in step.
		for ( int i = 0; i < meshes.size; ++i )
		{
			// Get the next material from the list
			Material material = materials.get( i );

			// Render only opaque materials if alpha-blend is currently off, and vice-versa
			if ( material.isAlphaBlend() == alphaBlend )
			{
				// Disable back faces culling if it is wanted
				if ( material.isTwoSided() )
					GLES20.glDisable( GLES20.GL_CULL_FACE );

				// Blend modes 1 to 4 choose additive, alpha, multiply and premultiplied alpha;
				// other values keep the current blend function.
				if ( material.isAlphaBlend() )
				{
					if ( material.getBlendMode() == Material.ADDITIVE )
						GLES20.glBlendFunc( GLES20.GL_ONE, GLES20.GL_ONE );
					else if (material.getBlendMode() == Material.SIMPLE)
						GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
					else if (material.getBlendMode() == Material.FILTER)
						GLES20.glBlendFunc( GLES20.GL_DST_COLOR, GLES20.GL_ZERO );
					else if (material.getBlendMode() == Material.PREMULT)
						GLES20.glBlendFunc( GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA );
				}

				// Publish the next mesh to the render context
				Mesh mesh = context.mesh = (Mesh)meshes.get( i );

				// Render the next mesh only if the material is correctly applied
				if ( material.render (context) )
					mesh.draw();

				// Restore the cull state to normal
				if ( material.isTwoSided() )
					GLES20.glEnable( GLES20.GL_CULL_FACE );
			}
		}

		if ( cullFront )
			GLES20.glCullFace( GLES20.GL_BACK );
	}


	// Interface

	/*
	 *		Draw the opaque meshes, if any.
	 */
	public void renderOpaque (RenderContext context)
	{
		renderPass( context, false );
	}

	/*
	 *		Draw the alpha-blend meshes, if any.
	 */
	public void renderBlended (RenderContext context)
	{
		// Called separately after opaque, so blended meshes draw over the opaque ones.
		renderPass( context, true );
	}

	/*
	 *		Set whether front faces are culled instead
	 * of back faces while rendering.
	 */
	public void setCullFront (boolean state)
	{
		cullFront = state;
	}

	public void add(Mesh mesh, Material material)
	{
		// Add a mesh and material pair
		meshes.add( mesh );
		// Must stay paired with the mesh add above, since renderPass reads both lists by the same
		// index.
		materials.add( material );

		// Detect if the material requires translucency
		hasAlphaBlend |= material.isAlphaBlend();
		// A batch can have both flags set, and then both passes draw something.
		hasOpaque |= !material.isAlphaBlend();
		usesLighting |= material.usesLighting();

		// Update the max mesh's radius, to fix the volume's scale
		float radius = mesh.getRadius();
		if ( radius > maxRadius )
		{
			maxRadius = radius;
			// Taken from the mesh rather than squared here, keeping the pair in step.
			maxRadiusSquared = mesh.getRadiusSquared();
		}

		// Update the global bounds to fix the volume's position
		bounds.merge( mesh.getBounds() );
	}
}
