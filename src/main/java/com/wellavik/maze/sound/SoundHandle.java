/*
 * One playable reference to a SoundPool sample; several handles can share a sample id. A muted
 * handle makes no pool calls, and its play returns 0. Its volume is applied to each stream as it
 * starts.
 */
package com.wellavik.maze.sound;

import android.media.SoundPool;

public class SoundHandle {
    private SoundPool pool = null;
    public String name = null;
    public boolean muted = false;
    public int soundId = 0;
    private float volume = 1.0f;

    public SoundHandle(int soundId, SoundPool pool, String name) {
        this.soundId = soundId;
        this.pool = pool;
        this.name = name;
    }

    public int play() {
        int streamId = 0;
        if (!this.muted) {
            // Starts at full left and right volume, priority 0, no loop, normal rate, then sets
            // this handle's volume on the new stream.
            streamId = this.pool.play(this.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.pool.setVolume(streamId, this.volume, this.volume);
        }
        return streamId;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void pause(int streamId) {
        if (!this.muted) {
            this.pool.pause(streamId);
        }
    }

    public void stop(int streamId) {
        if (!this.muted) {
            this.pool.stop(streamId);
        }
    }

    public void resume(int streamId) {
        if (!this.muted) {
            this.pool.resume(streamId);
        }
    }
}
