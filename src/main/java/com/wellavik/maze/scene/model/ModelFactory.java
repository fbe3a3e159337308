package com.wellavik.maze.scene.model;

import android.util.Log;

import com.wellavik.maze.util.ObjectList;

/**
 * The ModelFactory class implements a model loader registry,
 * able to process any model format for which a loader has been
 * added, and caching the loaded render batches by file name.
 */
public class ModelFactory
{
	// Loaders
	private ObjectList loaders = new ObjectList( ModelLoader.class );

	// Local data
	private ObjectList batches = new ObjectList( RenderBatch.class );


	// -- Interface


	private RenderBatch findBatch(String name)
	{
		RenderBatch batch;

		// Names are compared exactly, so the same file under another path spelling loads again.
		for ( int i = 0; i < batches.size; ++i )
			if ( (batch = (RenderBatch)batches.get( i )).getName().equals( name ) )
				return batch;

		return null;
	}

	private ModelLoader findLoader (String extension)
	{
		ModelLoader loader;

		// Loop the loaders list for a matching type
		for ( int i = 0; i < loaders.size; ++i )
			if ( (loader = (ModelLoader)loaders.get( i )).getExtension().equals( extension ) )
				return loader;

		return null;
	}

	private String getExtension (String fileName)
	{
		// With no dot, lastIndexOf gives -1 and the whole name is used as the extension.
		return fileName.substring( fileName.lastIndexOf( "." ) + 1 );
	}


	// Procedures

	public RenderBatch load (String fileName)
	{
		return load( fileName, new ModelParams() );
	}

	public RenderBatch load (String fileName, ModelParams modelParams)
	{
		RenderBatch batch;

		// Return the base batch for a known file name
		if ( (batch = findBatch( fileName )) != null )
			return batch;
		else
		{
			// Try finding an existing, specific loader
			ModelLoader loader = findLoader( getExtension( fileName ) );

			// Try loading the model with a matching loader
			if ( loader != null )
			{
				// Failed loads are not cached, so each later request for that file tries again.
				if ( (batch = loader.load( fileName, modelParams )) != null )
				{
					// Cache the freshly loaded batch
					batches.add( batch );
				}
				else
					Log.e( "ModelFactory", "Can't load \"" + fileName + "\"" );
			}
		}

		// Null when no loader matches the extension (which is not logged) or when the loader
		// fails.
		return batch;
	}

	public void addBatch(RenderBatch batch)
	{
		// Added without a name check, so a duplicate name is hidden behind the first batch found.
		batches.add( batch );
	}

	public void addLoader(ModelLoader loader)
	{
		loaders.add( loader );
	}
}
