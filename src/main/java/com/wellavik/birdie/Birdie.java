package com.wellavik.birdie;

import com.wellavik.birdie.ads.AdBanner;
import com.wellavik.birdie.chapters.LevelSelectionScreen;
import com.wellavik.birdie.listeners.MainMenuScreen;
import com.wellavik.birdie.listeners.Settings;
import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.pages.PageManager;
import com.wellavik.maze.sound.PlaylistManager;
import com.wellavik.maze.text.AtlasFontSettings;
import com.wellavik.maze.text.TextShadow;

/**
 * Game activity: adds the ad banner page once the pages are ready and sets up
 * settings, music loops and screens once the engine is ready.
 */
public class Birdie extends MazeActivity {

	/**
	 * Static, so it is shared by every instance; it is read only when pages become ready, so it
	 * must be set before that.
	 */
	public static boolean adsDisabled = false;

	/**
	 * Copies stored settings into the engine subsystems; it runs before any screen is created, so
	 * screens start with these values.
	 */
	private void applySettings(GameEngine engine, Settings settings) {
		engine.getMaterialFactory()
				.setQuality(settings.getShaderQuality());
		engine.getSoundManager().setVolume(settings.getSoundLevel());
		engine.getPlaylistManager().setVolume(
				settings.getMusicLevel());

		engine.setVibrationEnabled(settings.isVibration());
	}

	private void registerLoops(GameEngine engine) {
		PlaylistManager playlist = engine.getPlaylistManager();
		
		// Each track gets a playlist of its own, named after its file, holding only that file; the
		// final true argument is passed the same for every track.
		for (int i = 0; i < loopTracks.length; i++){
			playlist.createPlaylist(loopTracks[i], new String[] { loopTracks[i] }, true);
		}
	}
	
	public static final String[] loopTracks = {
		"loop1.ogg", 
		"loop2.ogg", 
		"loop3.ogg"
	};
	
	@Override
	public void onPagesReady(PageManager pages) {
		// The banner page is added only when ads are not disabled, and it is anchored at the
		// bottom centre.
		if (!adsDisabled){
			pages.addPage(new AdBanner(this, "ADMOB_PUBLISHER_ID"), PageManager.SHOW_BOTTOM_CENTER);
		}
	}
	public static AtlasFontSettings titleFont = new AtlasFontSettings(
			"WalterTurncoat.ttf", new TextShadow(2, 0, 0, 0xff << 24), 0, -1297, 512);

	/**
	 * Order matters: settings are applied and loops registered before the screens that use them
	 * are added to the scene manager.
	 */
	@Override
	public void onEngineReady(GameEngine engine) {
		
		Settings settings = new Settings(engine);
		applySettings(engine, settings);
		registerLoops(engine);

		MainMenuScreen mainMenuScreen = new MainMenuScreen(engine, settings);
		engine.getSceneManager().load(mainMenuScreen);
		
		LevelSelectionScreen levelSelection = new LevelSelectionScreen(engine, settings);
		engine.getSceneManager().load(levelSelection);

	}

}
