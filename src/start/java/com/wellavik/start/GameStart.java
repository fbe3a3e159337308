package com.wellavik.start;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the game under Robolectric from an input script (-Dscript=FILE), one command a line:
 * frames N, tap X Y, down X Y, move X Y, up X Y, key back|menu, pause, resume, quit. Lines
 * starting with # are comments. The game's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void run() throws Exception {
		// Set before the host is built, so the log from startup onward reaches standard output.
		ShadowLog.stream = System.out;
		GameHost host = new GameHost();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// A blank line splits into one empty word, which the next line skips.
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			switch (word[0]) {
				// A missing argument throws ArrayIndexOutOfBoundsException and a bad number
				// NumberFormatException, ending the whole run.
				case "frames": host.frames(Integer.parseInt(word[1])); break;
				case "tap": host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "down": host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "move": host.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "up": host.touch(MotionEvent.ACTION_UP, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				// Any word other than menu, including a misspelt one, sends back.
				case "key": host.key(word[1].equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK); break;
				case "pause": host.controller.pause(); break;
				case "resume": host.controller.resume(); break;
				case "quit": host.controller.pause().stop().destroy(); break;
				default: throw new IllegalArgumentException("Unknown command: " + line);
			}
			// Lines after the command that finishes the activity are never run.
			if (host.activity.isFinishing()) {
				System.out.println("> the activity has finished");
				break;
			}
		}
	}
}
