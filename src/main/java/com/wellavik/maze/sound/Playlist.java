/*
 * Plays a list of music tracks in order on one MediaPlayer, with sources taken from the asset
 * chain under "music/". A state value (stopped, playing, paused, released) decides whether play
 * starts the current track from the beginning or resumes a paused one. When a track ends,
 * onCompletion moves to the next index, wrapping to the first, and calls play again, so the list
 * repeats until stopped or released.
 */
package com.wellavik.maze.sound;

import android.media.MediaPlayer;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;

public class Playlist implements MediaPlayer.OnCompletionListener {
    private DataSourceChain assets = null;
    private String[] tracks = null;
    private MediaPlayer player = null;
    private String name = null;
    private int state = 0;
    /**
     * Kept across stop, so play after stop restarts the same track from its beginning.
     */
    private int trackIndex = 0;
    private boolean prepared = false;
    private final int STATE_STOPPED = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_RELEASED = 3;

    public Playlist(String name, String[] tracks, DataSourceChain assets, boolean loop) {
        this.tracks = tracks;
        this.name = name;
        this.player = new MediaPlayer();
        this.assets = assets;
    }

    public void play() {
        if (this.state == STATE_STOPPED) {
            try {
                this.state = STATE_PLAYING;
                // reset returns the player to its idle state so a new data source can be set after
                // earlier use.
                this.player.reset();
                this.assets.setPlayerSource(this.player, "music/" + this.tracks[this.trackIndex]);
                this.player.setOnCompletionListener(this);
                // prepare blocks until the track is ready to start.
                this.player.prepare();
                this.player.start();
            } catch (Exception ex) {
                // Failures are only logged.
                Log.e("Sound", "Error playing Sound: " + ex);
            }
        } else if (this.state == STATE_PAUSED) {
            // Resumes from where pause left off without reloading the source.
            this.player.start();
            this.state = STATE_PLAYING;
        }
    }

    public void setVolume(float volume) {
        this.player.setVolume(volume, volume);
    }

    public void stop() {
        if (this.state == STATE_PLAYING || this.state == STATE_PAUSED) {
            this.state = STATE_STOPPED;
            this.player.stop();
        }
    }

    public void pause() {
        if (this.state == STATE_PLAYING) {
            this.state = STATE_PAUSED;
            this.player.pause();
        }
    }

    public void release() {
        if (this.state != STATE_RELEASED) {
            // Stops a playing or paused track before freeing the player; later calls do nothing.
            stop();
            this.state = STATE_RELEASED;
            this.player.release();
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.state = STATE_STOPPED;
        // advance to the next track, wrapping around at the end
        if (this.trackIndex + 1 < this.tracks.length) {
            this.trackIndex++;
        } else {
            this.trackIndex = 0;
        }
        play();
    }
}
