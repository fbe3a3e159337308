package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.SceneRenderer;
import com.wellavik.maze.text.TextMeshBuilder;

/**
 * Fixed-width integer display; digits beyond the value's length are blanked.
 */
public class NumberDisplay extends HudElement {

	private int value;

	private int[] digitValues;

	private Surface[] digitTextures;

	private TextSegment[] digits;

	public NumberDisplay(SceneRenderer renderer, int initialValue, int digitCount, float x, float y, float scale) {

		// Passes no sprite; the visible parts are the child TextSegments.
		super(renderer, null, x, y, 0, 0);
		value = initialValue;
		digitValues = new int[digitCount];
		loadDigitTextures(scale);
		layoutDigits(scale);
		splitDigits(value);
		updateDigits();
		
	}

	private void loadDigitTextures(float scale) {

		TextMeshBuilder b = scene2.getConfig();
		// One surface per digit 0-9, indexed by digit value.
		digitTextures = new Surface[10];

		for(int a = 0; a < digitTextures.length; a++) {

			digitTextures[a] = b.createText(String.valueOf(a), scale, 0f).getSurface();

		}

	}

	private void layoutDigits(float scale) {

		float ox = position[0];
		float w = digitTextures[0].getRadius();
		ox -= w*0.5f;
		digits = new TextSegment[digitValues.length];

		for(int a = 0; a < digits.length; a++) {

			digits[a] = new TextSegment(scene2, digitTextures[0], ox, position[1]);
			// Spacing uses the first segment's width, so all digits must be equally wide.
			ox += (digits[0].getScene()[0])*0.5f;

		}

	}

	// splits the value into decimal digits; unused leading places get -1
	private void splitDigits(int val) {

		// Zero still shows a single 0 in the last place instead of all blanks.
		if(val == 0) {

			digitValues[digitValues.length-1] = 0;

			for(int a = digitValues.length-2; a >= 0; a--) {

				digitValues[a] = -1;

			}

			return;

		}

		// Fills from the rightmost place; a value with more digits than places keeps only its
		// lowest digits, e.g. 12345 in 3 places shows 345.
		for(int a = digitValues.length-1; a >= 0; a--) {

			if(val != 0) {

				// Negative values give negative remainders and would index outside digitTextures.
				digitValues[a] = val%10;
				val /= 10;

			} else {

				digitValues[a] = -1;

			}

		}

	}

	private void updateDigits() {

		for(int a = 0; a < digits.length; a++) {

			// -1 marks a blank place and clears that segment's surface.
			if(digitValues[a] != -1) {

				digits[a].getEngine().setSurface(digitTextures[digitValues[a]]);

			} else {

				digits[a].getEngine().setSurface((Surface) null);

			}

		}

	}

	public int getValue() {

		return value;

	}

	public void setValue(int newValue) {

		value = newValue;
		splitDigits(newValue);
		updateDigits();

	}

	@Override
	public void setStageEnabled(boolean __e) {

		super.setStageEnabled(__e);

		for(int a = 0; a < digits.length; a++) {

			digits[a].setStageEnabled(__e);

		}

	}

	@Override
	public void setVisibleFaded(boolean __v, float __del) {

		super.setVisibleFaded(__v, __del);

		for(int a = 0; a < digits.length; a++) {

			digits[a].setVisibleFaded(__v, __del);

		}

	}

	@Override
	public void getTimings() {

		super.getTimings();

		for(int a = 0; a < digits.length; a++) {

			digits[a].getTimings();

		}

	}

	@Override
	public void getCurrentTexture() {

		super.getCurrentTexture();

		for(int a = 0; a < digits.length; a++) {

			digits[a].getCurrentTexture();

		}

	}

}
