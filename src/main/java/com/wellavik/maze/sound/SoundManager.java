/*
 * Loads short samples from "sounds/" into one SoundPool and hands out SoundHandles at a shared
 * volume. Loading a name again reuses its sample id under a fresh handle, so each caller can mute
 * or set volume on its own handle. release frees the pool and forgets every handle.
 */
package com.wellavik.maze.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.util.ObjectList;

public class SoundManager {
    private DataSourceChain assets = null;
    private float volume = 1.0f;
    private SoundPool pool = null;
    private ObjectList sounds = null;

    public SoundManager(DataSourceChain assets) {
        this.assets = assets;
        this.sounds = new ObjectList(SoundHandle.class);
        // Up to 10 streams play at once, on the music stream.
        this.pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    public SoundHandle load(String name) {
        SoundHandle handle = null;
        // reuse an already loaded sample under a new handle
        for (int i = 0; i < this.sounds.size; i++) {
            handle = (SoundHandle) this.sounds.get(i);
            if (handle.name.compareTo(name) == 0) {
                handle = new SoundHandle(handle.soundId, this.pool, handle.name);
                handle.setVolume(this.volume);
                // Each reuse adds a new handle to the list, so setVolume reaches it.
                this.sounds.add(handle);
                return handle;
            }
        }
        try {
            // The id returned by the asset chain becomes the handle's sample id.
            handle = new SoundHandle(this.assets.loadSound(this.pool, "sounds/" + name), this.pool, name);
            handle.setVolume(this.volume);
            this.sounds.add(handle);
        } catch (Exception ex) {
            Log.e("Sound", "Error loading soundPool: " + ex);
            // On failure the caller gets null and nothing is added.
            handle = null;
        }
        return handle;
    }

    public void release() {
        this.pool.release();
        this.sounds.clear();
        this.pool = null;
    }

    public void setVolume(float value) {
        this.volume = value;
        // Handles only store the value, so it takes effect on their next play, not on streams
        // already playing.
        for (int i = 0; i < this.sounds.size; i++) {
            ((SoundHandle) this.sounds.get(i)).setVolume(value);
        }
    }

    public float getVolume() {
        return this.volume;
    }
}
