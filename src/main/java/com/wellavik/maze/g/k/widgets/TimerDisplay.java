package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.text.TextMeshBuilder;

/**
 * Shows a time in seconds as MM:SS with a smaller tenths digit.
 */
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

	public TimerDisplay(SceneRenderer renderer, float initialTime, float x, float y, float scale) {

		super(renderer, null, x, y, 0, 0);
		loadDigitTextures(scale);
		layoutDigits(scale);
		splitTime(initialTime);
		updateDigits();
		
	}

	private void updateDigits() {

		// minutes
		if(minutesTensValue != 0) {

			minutesTens.getEngine().setSurface(digitTextures[minutesTensValue]);

		} else {

			minutesTens.getEngine().setSurface((Surface) null);

		}

		minutesOnes.getEngine().setSurface(digitTextures[minutesOnesValue]);

		// seconds
		secondsTens.getEngine().setSurface(digitTextures[secondsTensValue]);
		secondsOnes.getEngine().setSurface(digitTextures[secondsOnesValue]);

		// tenths
		tenths.getEngine().setSurface(smallDigitTextures[tenthsDigit]);

	}

	public void setTime(float sec) {

		splitTime(sec);
		updateDigits();

	}

	private void loadDigitTextures(float scale) {

		TextMeshBuilder b = scene2.getConfig();
		digitTextures = new Surface[10];
		smallDigitTextures = new Surface[10];

		for(int a = 0; a < digitTextures.length; a++) {

			digitTextures[a] = b.createText(String.valueOf(a), scale, 0f).getSurface();
			// Half-size digits for the tenths place.
			smallDigitTextures[a] = b.createText(String.valueOf(a), 0.5f*scale, 0f).getSurface();

		}

	}

	private void splitTime(float sec) {

		int s = (int) sec;

		// Truncates rather than rounds, e.g. 12.37 gives 37 hundredths and tenths digit 3.
		hundredths = (int) ((sec - s) * 100f);
		tenthsDigit = hundredths / 10;

		// Example: 125.4 gives 2 minutes, 5 seconds, tenths 4.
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
		minutesTens = new TextSegment(scene2, digitTextures[0], ox, position[1]);
		ox += minutesTens.getScene()[0] * 0.5f;
		minutesOnes = new TextSegment(scene2, digitTextures[0], ox, position[1]);
		ox += minutesOnes.getScene()[0] * 0.5f;

		// colon
		colon = new TextSegment(scene2, ":", ox, position[1], scale);
		ox += colon.getScene()[0] * 0.5f;

		// seconds
		secondsTens = new TextSegment(scene2, digitTextures[0], ox, position[1]);
		ox += secondsTens.getScene()[0] * 0.5f;
		secondsOnes = new TextSegment(scene2, digitTextures[0], ox, position[1]);
		// Extra half width of a small digit gives room between the seconds and the tenths.
		ox += (secondsOnes.getScene()[0] * 0.5f + smallDigitTextures[0].getRadius() * 0.5f);

		// tenths, smaller and raised
		tenths = new TextSegment(scene2, smallDigitTextures[0], ox, position[1] + smallDigitTextures[0].getRadius()
				* 0.2f);

	}

	@Override
	public void setStageEnabled(boolean __e) {

		super.setStageEnabled(__e);
		minutesTens.setStageEnabled(__e);
		minutesOnes.setStageEnabled(__e);
		colon.setStageEnabled(__e);
		secondsTens.setStageEnabled(__e);
		secondsOnes.setStageEnabled(__e);
		tenths.setStageEnabled(__e);

	}

	@Override
	public void setVisibleFaded(boolean __v, float __del) {

		super.setVisibleFaded(__v, __del);
		minutesTens.setVisibleFaded(__v, __del);
		minutesOnes.setVisibleFaded(__v, __del);
		colon.setVisibleFaded(__v, __del);
		secondsTens.setVisibleFaded(__v, __del);
		secondsOnes.setVisibleFaded(__v, __del);
		tenths.setVisibleFaded(__v, __del);

	}

	@Override
	public void getTimings() {

		super.getTimings();
		minutesTens.getTimings();
		minutesOnes.getTimings();
		colon.getTimings();
		secondsTens.getTimings();
		secondsOnes.getTimings();
		tenths.getTimings();

	}

	@Override
	public void getCurrentTexture() {

		super.getCurrentTexture();
		minutesTens.getCurrentTexture();
		minutesOnes.getCurrentTexture();
		colon.getCurrentTexture();
		secondsTens.getCurrentTexture();
		secondsOnes.getCurrentTexture();
		tenths.getCurrentTexture();

	}

}
