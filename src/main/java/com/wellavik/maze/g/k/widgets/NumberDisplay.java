/*
 * Shows an int as a fixed row of digit places, one TextSegment per place, each switched among ten
 * shared digit surfaces built once from the HUD text builder. The element itself has no sprite and
 * zero size, so visibility, attach and detach are passed on to every segment.
 */
package com.wellavik.maze.g.k.widgets;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.text.TextMeshBuilder;

public class NumberDisplay extends HudElement {

	private int value;

	private int[] digitValues;

	private Surface[] digitTextures;

	private TextSegment[] digits;

	public NumberDisplay(HudStage hud, int initialValue, int digitCount, float x, float y, float scale) {

		super(hud, null, x, y, 0, 0);
		value = initialValue;
		digitValues = new int[digitCount];
		// Order matters: layoutDigits reads digitTextures, and updateDigits needs both the
		// segments and the digit values filled in.
		loadDigitTextures(scale);
		layoutDigits(scale);
		splitDigits(value);
		updateDigits();
		
	}

	private void loadDigitTextures(float scale) {

		TextMeshBuilder builder = hud.getTextBuilder();
		digitTextures = new Surface[10];

		for(int a = 0; a < digitTextures.length; a++) {

			digitTextures[a] = builder.createText(String.valueOf(a), scale, 0f).getSurface();

		}

	}

	private void layoutDigits(float scale) {

		float ox = position[0];
		float w = digitTextures[0].getRadius();
		ox -= w*0.5f;
		digits = new TextSegment[digitValues.length];

		for(int a = 0; a < digits.length; a++) {

			digits[a] = new TextSegment(hud, digitTextures[0], ox, position[1]);
			// Each step is half of digits[0]'s scale x, which TextSegment sets to its surface
			// radius, e.g. radius 20 spaces the segments 10 apart.
			ox += (digits[0].getScale()[0])*0.5f;

		}

	}

	// splits the value into decimal digits; unused leading places get -1
	private void splitDigits(int val) {

		// Zero gets its own case because the loop below stops taking digits once val reaches 0,
		// which would leave every place at -1 and show nothing.
		if(val == 0) {

			digitValues[digitValues.length-1] = 0;

			for(int a = digitValues.length-2; a >= 0; a--) {

				digitValues[a] = -1;

			}

			return;

		}

		// Fills from the rightmost place leftwards, e.g. 42 in four places gives -1,-1,4,2; digits
		// beyond digitCount are dropped, so 12345 in three places shows 345.
		for(int a = digitValues.length-1; a >= 0; a--) {

			if(val != 0) {

				digitValues[a] = val%10;
				val /= 10;

			} else {

				digitValues[a] = -1;

			}

		}

	}

	private void updateDigits() {

		for(int a = 0; a < digits.length; a++) {

			// A -1 place gets a null surface, so blank leading places draw nothing.
			if(digitValues[a] != -1) {

				digits[a].getNode().setSurface(digitTextures[digitValues[a]]);

			} else {

				digits[a].getNode().setSurface(null);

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
	public void setVisible(boolean visible) {

		super.setVisible(visible);

		for(int a = 0; a < digits.length; a++) {

			digits[a].setVisible(visible);

		}

	}

	@Override
	public void setVisibleFaded(boolean visible, float fade) {

		super.setVisibleFaded(visible, fade);

		for(int a = 0; a < digits.length; a++) {

			digits[a].setVisibleFaded(visible, fade);

		}

	}

	@Override
	public void detach() {

		super.detach();

		for(int a = 0; a < digits.length; a++) {

			digits[a].detach();

		}

	}

	@Override
	public void attach() {

		super.attach();

		for(int a = 0; a < digits.length; a++) {

			digits[a].attach();

		}

	}

}
