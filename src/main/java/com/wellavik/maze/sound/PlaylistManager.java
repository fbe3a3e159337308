/*
 * Keeps named playlists that share one asset chain and one volume. createPlaylist registers a
 * playlist at the current volume, getPlaylist finds one by name, setVolume pushes a new level to
 * all, and releaseAll releases each one and empties the list.
 */
package com.wellavik.maze.sound;

import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.util.ObjectList;

public class PlaylistManager {
    private DataSourceChain assets = null;
    private float volume = 1.0f;
    private ObjectList playlists = null;

    public PlaylistManager(DataSourceChain assets) {
        this.assets = assets;
        this.playlists = new ObjectList(Playlist.class);
    }

    public Playlist getPlaylist(String name) {
        Playlist playlist = null;
        for (int i = 0; i < this.playlists.size; i++) {
            playlist = (Playlist) this.playlists.get(i);
            if (playlist.getName().compareTo(name) == 0) {
                // Reapplying on lookup gives the playlist the manager volume even if its volume
                // was set directly since.
                playlist.setVolume(this.volume);
                return playlist;
            }
        }
        return null;
    }

    /**
     * Names are not checked; a duplicate is added, but getPlaylist returns the earlier one.
     */
    public Playlist createPlaylist(String name, String[] tracks, boolean loop) {
        Playlist playlist = null;
        try {
            playlist = new Playlist(name, tracks, this.assets, loop);
            this.playlists.add(playlist);
            playlist.setVolume(this.volume);
        } catch (Exception ex) {
            // On any exception the caller gets null.
            Log.e("Sound", "Error getting Playlist " + ex);
            playlist = null;
        }
        return playlist;
    }

    public void releaseAll() {
        for (int i = 0; i < this.playlists.size; i++) {
            ((Playlist) this.playlists.get(i)).release();
        }
        this.playlists.clear();
    }

    public void setVolume(float value) {
        this.volume = value;
        for (int i = 0; i < this.playlists.size; i++) {
            ((Playlist) this.playlists.get(i)).setVolume(value);
        }
    }

    public float getVolume() {
        return this.volume;
    }
}
