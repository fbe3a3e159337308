/*
 * Shows a time given in seconds as minutes, a colon, seconds and a smaller tenths digit, using six
 * TextSegments laid out left to right. Ten full-size and ten half-size digit surfaces are built
 * once. Each update only splits the time into digits and points each segment at the matching
 * surface. The element itself has no sprite and zero size, so visibility, attach and detach are
 * passed on to every segment.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.text.TextMeshBuilder;

public class TimerDisplay extends HudElement {

	private TextSegment minutesTens;
	private TextSegment minutesOnes;

	private TextSegment colon;

	private TextSegment secondsTens;
	private TextSegment secondsOnes;
	private TextSegment tenths;

	private Surface[] digitTextures;
	private Surface[] smallDigitTextures;

	private int hundredths;
	private int tenthsDigit;

	private int seconds;
	private int secondsOnesValue;
	private int secondsTensValue;

	private int minutes;
	private int minutesOnesValue;
	private int minutesTensValue;

	public TimerDisplay(HudStage hud, float initialTime, float x, float y, float scale) {

		super(hud, null, x, y, 0, 0);
		// loadDigitTextures must run first, since layoutDigits sizes and spaces the segments from
		// the digit surfaces.
		loadDigitTextures(scale);
		layoutDigits(scale);
		splitTime(initialTime);
		updateDigits();
		
	}

	private void updateDigits() {

		// minutes
		if(minutesTensValue != 0) {

			minutesTens.getNode().setSurface(digitTextures[minutesTensValue]);

		} else {

			minutesTens.getNode().setSurface(null);

		}

		minutesOnes.getNode().setSurface(digitTextures[minutesOnesValue]);

		// seconds
		secondsTens.getNode().setSurface(digitTextures[secondsTensValue]);
		secondsOnes.getNode().setSurface(digitTextures[secondsOnesValue]);

		// tenths
		tenths.getNode().setSurface(smallDigitTextures[tenthsDigit]);

	}

	public void setTime(float sec) {

		splitTime(sec);
		updateDigits();

	}

	private void loadDigitTextures(float scale) {

		TextMeshBuilder builder = hud.getTextBuilder();
		digitTextures = new Surface[10];
		smallDigitTextures = new Surface[10];

		for(int a = 0; a < digitTextures.length; a++) {

			digitTextures[a] = builder.createText(String.valueOf(a), scale, 0f).getSurface();
			// Half-size copies of the digits, used only for the tenths place.
			smallDigitTextures[a] = builder.createText(String.valueOf(a), 0.5f*scale, 0f).getSurface();

		}

	}

	private void splitTime(float sec) {

		// The cast truncates, so only the fractional part feeds hundredths.
		int s = (int) sec;

		// Worked example: 125.75 gives hundredths 75 and tenths 7, seconds 5 split into 0 and 5,
		// and minutes 2 split into 0 and 2.
		hundredths = (int) ((sec - s) * 100f);
		tenthsDigit = hundredths / 10;

		seconds = s % 60;
		secondsOnesValue = seconds % 10;
		secondsTensValue = seconds / 10;

		minutes = s / 60;
		minutesOnesValue = minutes % 10;
		// Two digits show the minutes, so from 100 minutes on only the last two are shown.
		minutesTensValue = (minutes / 10) % 10;

	}

	private void layoutDigits(float scale) {

		float ox = position[0];
		float w = digitTextures[0].getRadius();
		ox -= w * 0.5f;

		// minutes
		minutesTens = new TextSegment(hud, digitTextures[0], ox, position[1]);
		// Each segment steps x by half its scale x, which TextSegment set to its surface radius.
		ox += minutesTens.getScale()[0] * 0.5f;
		minutesOnes = new TextSegment(hud, digitTextures[0], ox, position[1]);
		ox += minutesOnes.getScale()[0] * 0.5f;

		// colon
		colon = new TextSegment(hud, ":", ox, position[1], scale);
		ox += colon.getScale()[0] * 0.5f;

		// seconds
		secondsTens = new TextSegment(hud, digitTextures[0], ox, position[1]);
		ox += secondsTens.getScale()[0] * 0.5f;
		secondsOnes = new TextSegment(hud, digitTextures[0], ox, position[1]);
		// An extra half small-digit radius separates the tenths digit from the seconds.
		ox += (secondsOnes.getScale()[0] * 0.5f + smallDigitTextures[0].getRadius() * 0.5f);

		// tenths, smaller and raised
		tenths = new TextSegment(hud, smallDigitTextures[0], ox, position[1] + smallDigitTextures[0].getRadius()
				* 0.2f);

	}

	@Override
	public void setVisible(boolean visible) {

		super.setVisible(visible);
		minutesTens.setVisible(visible);
		minutesOnes.setVisible(visible);
		colon.setVisible(visible);
		secondsTens.setVisible(visible);
		secondsOnes.setVisible(visible);
		tenths.setVisible(visible);

	}

	@Override
	public void setVisibleFaded(boolean visible, float fade) {

		super.setVisibleFaded(visible, fade);
		minutesTens.setVisibleFaded(visible, fade);
		minutesOnes.setVisibleFaded(visible, fade);
		colon.setVisibleFaded(visible, fade);
		secondsTens.setVisibleFaded(visible, fade);
		secondsOnes.setVisibleFaded(visible, fade);
		tenths.setVisibleFaded(visible, fade);

	}

	@Override
	public void detach() {

		super.detach();
		minutesTens.detach();
		minutesOnes.detach();
		colon.detach();
		secondsTens.detach();
		secondsOnes.detach();
		tenths.detach();

	}

	@Override
	public void attach() {

		super.attach();
		minutesTens.attach();
		minutesOnes.attach();
		colon.attach();
		secondsTens.attach();
		secondsOnes.attach();
		tenths.attach();

	}

}
