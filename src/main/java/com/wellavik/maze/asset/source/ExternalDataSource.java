/*
 * Reads files under the device's external storage root, resolving each name as a path relative to
 * that root. Whether storage is usable is read once in the constructor, and a read-only mount
 * counts as usable. Every method checks that flag first, so an existing instance does not see a
 * later change in storage state. Failures surface as IOException, which lets DataSourceChain fall
 * back to packaged assets.
 */
package com.wellavik.maze.asset.source;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExternalDataSource
implements DataSource {
	
	private String storageState = null;
	private boolean mounted = false;
	
	public ExternalDataSource() {
		this.storageState = Environment.getExternalStorageState();
		// compareTo(...) == 0 is a plain string equality test against the two mounted states.
		if ( this.storageState.compareTo( Environment.MEDIA_MOUNTED ) == 0 ||
				this.storageState.compareTo( Environment.MEDIA_MOUNTED_READ_ONLY ) == 0 ) {
			this.mounted = true;
		}
	}
	
	/**
	 * Throws an IOException with no message when storage was not mounted at construction.
	 */
	private void checkMounted() throws IOException {
		if ( !this.mounted ) {
			throw new IOException();
		}
	}
	
	@Override
	public int loadSound(SoundPool pool, String name) throws IOException {
		// The length is taken before the file is opened, so a missing or empty file fails here
		// without a stream ever being opened.
		final long len = this.getFileLength( name );
		// Offset 0 and the full length load the whole file at priority 0. The pool keeps its own
		// copy of the descriptor, so the file is closed once load returns.
		try ( FileInputStream in = this.openFile(name) ) {
			return pool.load( in.getFD(), 0, len, 0 );
		}
	}
	
	@Override
	public InputStream openStream(String name) throws IOException {
		this.checkMounted();
		final File root = Environment.getExternalStorageDirectory();
		final File file = new File( root, name );
		return new FileInputStream( file );
	}
	
	@Override
	public void setPlayerSource(MediaPlayer player, String name) throws IOException {
		try ( FileInputStream in = this.openFile(name) ) {
			player.setDataSource( in.getFD() );
		}
	}
	
	@Override
	public Typeface loadTypeface(String name) throws IOException {
		this.checkMounted();
		final File root = Environment.getExternalStorageDirectory();
		final File file = new File( root, name );
		return Typeface.createFromFile( file );
	}
	
	/**
	 * Public helper shared by loadSound and setPlayerSource; the caller owns the returned stream
	 * and must close it.
	 */
	public FileInputStream openFile(String name) throws IOException {
		this.checkMounted();
		final File root = Environment.getExternalStorageDirectory();
		final File file = new File( root, name );
		return new FileInputStream( file );
	}

	public long getFileLength(String name) throws IOException {
		this.checkMounted();
		final File root = Environment.getExternalStorageDirectory();
		final File file = new File( root, name );
		final long len = file.length();
		if ( len == 0 ) {
			// Missing or empty file
			throw new IOException();
		} else {
			return len;
		}
	}
	
}
