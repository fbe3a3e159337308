package com.wellavik.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellavik.aerialwildadventurefree.AerialWildAdventureFree;
import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.render.GLRenderer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The part of Android's host that Robolectric does not play: it reports OpenGL ES 2.0, gives the
 * activity's own GLRenderer its surface (800x480) and a frame about every 1/60 s, and delivers
 * touches and keys to the activity. Robolectric's GLES20 stands in for the GPU, and its media
 * player for the device's.
 */
public class GameHost {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final long FRAME_MILLIS = 16;

	public final ActivityController<AerialWildAdventureFree> controller;
	public final AerialWildAdventureFree activity;
	private final GLRenderer renderer;

	public GameHost() throws ReflectiveOperationException {
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = new ConfigurationInfo();
		// Major version in the upper 16 bits and minor in the lower, so 0x20000 is 2.0.
		info.reqGlEsVersion = 0x20000;
		shadowOf(manager).setDeviceConfigurationInfo(info);
		// The device's media player: every track plays for 0.2 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));

		controller = Robolectric.buildActivity(AerialWildAdventureFree.class).setup();
		activity = controller.get();
		// The renderer is a private field of MazeActivity; renaming that field makes
		// getDeclaredField throw NoSuchFieldException.
		Field field = MazeActivity.class.getDeclaredField("renderer");
		field.setAccessible(true);
		renderer = (GLRenderer) field.get(activity);
		// No GLSurfaceView thread runs here, so the surface callbacks are made by hand with null
		// GL and config, created before changed.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				// About 16 ms of wall-clock time a frame keeps time-based updates near 60 frames a
				// second.
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps drawing; every later sleep then throws at
				// once, so frames stop waiting.
				Thread.currentThread().interrupt();
			}
			renderer.onDrawFrame(null);
			// Runs what the frame posted to the main looper before the next frame is drawn.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// The event is recycled right after dispatch, so the activity must not keep a reference to
		// it.
		event.recycle();
		// One frame after each touch, so the game handles it before the next command.
		frames(1);
	}

	/** A finger down at (x, y) in screen pixels (y down), held for a few frames, then up. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int keyCode) {
		// Only a key down is sent; no matching key up follows.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
	}
}
