/*
 * Contract for one place that assets can be read from. Each method returns the loaded item or
 * throws, which lets DataSourceChain fall through to its next source.
 */
package com.wellavik.maze.asset.source;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
	
	public int loadSound( SoundPool pool, String name ) throws IOException;
	
	public InputStream openStream( String name ) throws IOException;
	
	public void setPlayerSource( MediaPlayer player, String name ) throws IOException;
	
	public Typeface loadTypeface( String name ) throws IOException;
	
}
