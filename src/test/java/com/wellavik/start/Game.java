package com.wellavik.start;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.GLRenderer;
import com.wellavik.maze.scene4.Scene;
import com.wellavik.maze.scene4.SceneManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Test helper: the game as the start runs it, and where its menus put their buttons. */
public class Game {

	/** Launches the game and waits until the main menu is up. */
	public static GameHost launch() throws ReflectiveOperationException {
		GameHost host = new GameHost();
		host.frames(40);
		return host;
	}

	/** Taps the menu button on row 0 (top) to 4 (bottom) of the right-hand column. */
	public static void tapRow(GameHost host, int row) {
		host.tap(630, 70 + 90 * row);
		host.frames(20);
	}

	static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static GameEngine engine(GameHost host) throws ReflectiveOperationException {
		GLRenderer renderer = (GLRenderer) field(host.activity, MazeActivity.class, "renderer");
		return (GameEngine) field(renderer, GLRenderer.class, "renderLoop");
	}

	/** The scene the SceneManager shows now, or null while none is up. */
	public static Scene current(GameHost host) throws ReflectiveOperationException {
		Object current = field(engine(host).getTimerSystem(), SceneManager.class, "current");
		if (current == null) return null;
		Method getScene = current.getClass().getDeclaredMethod("getScene");
		getScene.setAccessible(true);
		return (Scene) getScene.invoke(current);
	}

	public static String scene(GameHost host) throws ReflectiveOperationException {
		Scene current = current(host);
		return current == null ? null : current.getName();
	}
}
