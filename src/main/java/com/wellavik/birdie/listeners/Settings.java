/*
 * Stores user options in a private SharedPreferences file, and each setter commits its value
 * synchronously. When a key is missing, the getters fall back to defaults: sound 1, music 0.66,
 * vibration on, and a shader quality chosen from the GPU and screen size.
 */
package com.wellavik.birdie.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.GLRenderer;

public class Settings {

    private SharedPreferences prefs;

    private GameEngine engine;

    public Settings(GameEngine engine) {
        this.prefs = engine.getActivity().getSharedPreferences("config.properties", Context.MODE_PRIVATE);
        this.engine = engine;
    }

    // Default quality depends on the detected GPU and the longer screen side
    private int defaultShaderQuality() {
        int width = engine.getScreenWidth();
        int height = engine.getScreenHeight();
        // Swaps the sides so width holds the longer one, which gives the same result in portrait
        // and landscape.
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        // The GPU flags are checked in order, so the first one that is set wins. Example: on a
        // 1280x720 screen with the second flag set, width 1280 > 800, so the result is 2.
        if(GLRenderer.isAdreno200) {
            return 0;
        } else if (GLRenderer.isAdreno205) {
            return width > 800 ? 2 : 3;            
        } else if (GLRenderer.isAdreno220 || GLRenderer.isAdreno225) {
            return width > 960 ? 2 : 3;
        } else if (GLRenderer.isPowerVrSgx530) {
            return 1;
        } else if (GLRenderer.isPowerVrSgx540) {
            return width > 800 ? 1 : 2;
        } else if (GLRenderer.isMali400) {
            return 3;
        } else if (GLRenderer.isTegra) {
            return width > 800 ? 0 : 1;
        } else if (GLRenderer.isTegra3) {
            return 3;
        }

        // A GPU that matches none of the flags gets 1.
        return 1;
    }

    public float getSoundLevel() {
        // Volumes are stored as fractions from 0 to 1. SoundVolumeListener saves its percentage
        // divided by 100.
        return prefs.getFloat("sound_level", 1f);
    }

    public void setSoundLevel(float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("sound_level", value);
        // commit writes to storage before returning, so the value survives an immediate shutdown.
        editor.commit();
    }

    public void setShaderQuality(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("shader_quality", value);
        editor.commit();
    }

    public void setVibration(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vibration", value);
        editor.commit();
    }

    public float getMusicLevel() {
        return prefs.getFloat("music_level", 0.66f);
    }

    public void setMusicLevel(float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("music_level", value);
        editor.commit();
    }

    public boolean isVibration() {
        return prefs.getBoolean("vibration", true);
    }

    public int getShaderQuality() {
        // Until a quality has been stored, the default is recomputed on every read. After
        // setShaderQuality runs, the stored value is returned instead.
        return prefs.getInt("shader_quality", defaultShaderQuality());
    }

}
