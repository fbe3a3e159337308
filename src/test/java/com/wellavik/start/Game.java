package com.wellavik.start;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.bird.CameraRig;
import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.g.k.widgets.HudElement;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.render.GLRenderer;
import com.wellavik.maze.render.Viewport;
import com.wellavik.maze.scene.camera.OrthoCamera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.SceneGraph;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.scene4.Scene;
import com.wellavik.maze.scene4.SceneManager;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.util.ObjectList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the game as the start runs it, and where its menus put their buttons. */
public class Game {

	/** Launches the game and waits until the main menu is up. */
	public static GameHost launch() throws ReflectiveOperationException {
		GameHost host = new GameHost();
		// A fixed frame count, not a wait on a condition: the main menu must be up within 40
		// frames.
		host.frames(40);
		return host;
	}

	/** Taps the menu button on row 0 (top) to 4 (bottom) of the right-hand column. */
	public static void tapRow(GameHost host, int row) {
		// Column at screen x 630, rows 90 apart from y 70: row 2 is at y 250.
		host.tap(630, 70 + 90 * row);
		// Gives the tap 20 frames to take effect before callers check the result.
		host.frames(20);
	}

	/**
	 * Looks only in the given class, so the class that declares the field must be passed, not a
	 * subclass.
	 */
	static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static GameEngine engine(GameHost host) throws ReflectiveOperationException {
		// Both hops go by field name, so renaming either field breaks every helper built on
		// engine.
		GLRenderer renderer = (GLRenderer) field(host.activity, MazeActivity.class, "renderer");
		return (GameEngine) field(renderer, GLRenderer.class, "engine");
	}

	/** The scene the SceneManager shows now, or null while none is up. */
	public static Scene current(GameHost host) throws ReflectiveOperationException {
		// current holds an object that wraps the scene; getScene is looked up on its runtime
		// class.
		Object current = field(engine(host).getSceneManager(), SceneManager.class, "current");
		if (current == null) return null;
		Method getScene = current.getClass().getDeclaredMethod("getScene");
		getScene.setAccessible(true);
		return (Scene) getScene.invoke(current);
	}

	public static String scene(GameHost host) throws ReflectiveOperationException {
		Scene current = current(host);
		return current == null ? null : current.getName();
	}

	/**
	 * What the 2D layers show now, by model name: "text:Play" for a text, "HUD_Elem_<texture>" for a
	 * HUD image, "loader" for the loading screen. Counted are the entities under the orthographic
	 * cameras (every viewport draws; visible only lets it take touches) that sit on the screen and
	 * are faded in at least half way.
	 */
	public static List<String> shown(GameHost host) throws ReflectiveOperationException {
		List<String> shown = new ArrayList<>();
		ObjectList<?> viewports = engine(host).getWorld().getViewports();
		for (int v = 0; v < viewports.size; v++) {
			Viewport viewport = (Viewport) viewports.get(v);
			// Only orthographic cameras count as 2D layers; other viewports are skipped.
			if (!(viewport.getCamera() instanceof OrthoCamera)) continue;
			ObjectList<?> entities = (ObjectList<?>) field(viewport.getCamera().getSceneObject().getSceneGraph(), SceneGraph.class, "entities");
			for (int i = 0; i < entities.size; i++) {
				Entity entity = (Entity) entities.get(i);
				float[] at = entity.getPosition();
				// Skips non-mesh surfaces, alpha below 0.5 and positions outside 0..WIDTH and
				// 0..HEIGHT, upper edge excluded.
				if (!(entity.getSurface() instanceof MeshSurface) || entity.getSurface().getAlpha() < 0.5f
						|| at[0] < 0 || at[0] >= GameHost.WIDTH || at[1] < 0 || at[1] >= GameHost.HEIGHT) continue;
				shown.add(((RenderBatch) field(entity.getSurface(), MeshSurface.class, "batch")).getName());
			}
		}
		return shown;
	}

	/** The texts the 2D layers show now (see shown). */
	public static List<String> texts(GameHost host) throws ReflectiveOperationException {
		List<String> texts = new ArrayList<>();
		for (String name : shown(host)) {
			// substring(5) drops the five characters of "text:".
			if (name.startsWith("text:")) texts.add(name.substring(5));
		}
		return texts;
	}

	/** The private or package field of a game object, by name, looked up from its class upward. */
	public static Object get(Object owner, String name) throws ReflectiveOperationException {
		// Walks up to Object; the first class declaring the name wins, so a subclass field hides a
		// superclass one of the same name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				return field(owner, type, name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	/**
	 * Places the bird of the level being played at (x, y) through its own API, and the camera with
	 * it (the world only moves what is in the camera's view).
	 */
	public static Bird placeBird(GameHost host, float x, float y) throws ReflectiveOperationException {
		Bird bird = (Bird) get(current(host), "player");
		bird.setPosition(x, y, 0);
		// Sets the bird's own rig again so the camera follows the new position.
		bird.setCameraRig((CameraRig) get(bird, "cameraRig"));
		return bird;
	}

	/** The digits and signs a number or time display shows now, e.g. "12" or "0:315" (0:31.5). */
	public static String text(HudElement display) throws ReflectiveOperationException {
		StringBuilder text = new StringBuilder();
		// Every declared field is scanned; only TextSegment and TextSegment[] values add text, and
		// a null field adds nothing.
		for (Field field : display.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(display);
			Object[] segments = value instanceof TextSegment[] ? (Object[]) value : value instanceof TextSegment ? new Object[] {value} : new Object[0];
			for (Object segment : segments) {
				Surface surface = ((TextSegment) segment).getNode().getSurface();
				// substring(5) drops "text:" from the batch name, leaving the shown characters.
				if (surface instanceof MeshSurface) text.append(((RenderBatch) field(surface, MeshSurface.class, "batch")).getName().substring(5));
			}
		}
		return text.toString();
	}
}
