/*
 * Loads sounds, raw streams, media player sources and typefaces by trying each source in a fixed
 * order and returning the first that succeeds: external storage first, then the app's packaged
 * assets. The external source gets the name with basePath in front, while the asset source gets
 * the bare name. For example, "sfx/hit.ogg" is looked up as "maze/sfx/hit.ogg" on storage and as
 * "sfx/hit.ogg" in assets. When every source fails, the caller gets a single IOException.
 */
package com.wellavik.maze.asset;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wellavik.maze.asset.source.AssetDataSource;
import com.wellavik.maze.asset.source.DataSource;
import com.wellavik.maze.asset.source.ExternalDataSource;
import com.wellavik.maze.util.ObjectList;

import java.io.IOException;
import java.io.InputStream;

public class DataSourceChain {
	
	/**
	 * List order is lookup priority, and index 0 is tried first.
	 */
	private ObjectList sources = null;
	private Context context = null;
	private String basePath = "maze/";
	
	public DataSourceChain( Context context ) {
		this.context = context;
		this.sources = new ObjectList( DataSource.class );
		this.sources.add( new ExternalDataSource() );
		this.sources.add( new AssetDataSource( this.context ) );
	}
	
	public int loadSound( SoundPool pool, String name ) throws IOException {
		for ( int i = 0; i < this.sources.size; i++ ) {
			DataSource source = (DataSource) this.sources.get( i );
			// Any Exception from a source, not only IOException, moves the loop on to the next
			// source.
			try {
				if ( source instanceof ExternalDataSource ) {
					return source.loadSound( pool, this.basePath+name );
				} else {
					return source.loadSound( pool, name );
				}
			} catch ( Exception e ) {}
		}
		// Reached only when every source has thrown.
		throw new IOException( "File not found in DataSource" );
	}
	
	public InputStream openStream( String name ) throws IOException {
		for ( int i = 0; i < this.sources.size; i++ ) {
			DataSource source = (DataSource) this.sources.get( i );
			// Only IOException falls through here; a runtime exception from a source leaves this
			// method at once.
			try {
				if ( source instanceof ExternalDataSource ) {
					return source.openStream( this.basePath+name );
				} else {
					return source.openStream( name );
				}
			} catch ( IOException e ) {}
		}
		throw new IOException( "File not found in DataSource" );
	}
	
	public void setPlayerSource( MediaPlayer player, String name ) throws IOException {
		for ( int i = 0; i < this.sources.size; i++ ) {
			DataSource source = (DataSource) this.sources.get( i );
			try {
				if ( source instanceof ExternalDataSource ) {
					source.setPlayerSource( player, this.basePath+name );
				} else {
					source.setPlayerSource( player, name );
				}
				return;
			} catch ( Exception e ) {}
		}
		throw new IOException( "File not found in DataSource" );
	}
	
	public Typeface loadTypeface( String name ) throws IOException {
		for ( int i = 0; i < this.sources.size; i++ ) {
			DataSource source = (DataSource) this.sources.get( i );
			try {
				if ( source instanceof ExternalDataSource ) {
					return source.loadTypeface( this.basePath+name );
				} else {
					return source.loadTypeface( name );
				}
			} catch ( Exception e ) {}
		}
		throw new IOException( "File not found in DataSource" );
	}
	
}
