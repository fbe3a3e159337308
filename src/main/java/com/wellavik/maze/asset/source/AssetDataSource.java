/*
 * Serves files packaged with the app through the Context's AssetManager, with names taken relative
 * to the asset root. Sound and player loading open an AssetFileDescriptor and pass its descriptor,
 * start offset and length, since the asset's bytes are a range within a larger file.
 */
package com.wellavik.maze.asset.source;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.io.InputStream;

public class AssetDataSource
implements DataSource {
	
	private Context context = null;
	
	public AssetDataSource( Context context ) {
		this.context = context;
	}
	
	@Override
	public int loadSound( SoundPool pool, String name ) throws IOException {
		final AssetManager assets = this.context.getResources().getAssets();
		final AssetFileDescriptor fd = assets.openFd( name );
		final int soundId = pool.load( fd, 0 );
		fd.close();
		return soundId;
	}
	
	@Override
	public InputStream openStream( String name ) throws IOException {
		// ACCESS_BUFFER mode favours loading the asset into memory for fast small reads.
		return this.context.getAssets().open( name, AssetManager.ACCESS_BUFFER );
	}
	
	@Override
	public void setPlayerSource( MediaPlayer player, String name ) throws IOException {
		final AssetManager assets = this.context.getResources().getAssets();
		final AssetFileDescriptor fd = assets.openFd( name );
		player.setDataSource( fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength() );
		fd.close();
	}
	
	@Override
	public Typeface loadTypeface( String name ) {
		return Typeface.createFromAsset( this.context.getAssets(), name );
	}
	
}
