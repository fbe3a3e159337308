/*
 * Renders a font atlas instead of reading an image file. Only the key "atlas_font" with face 1 and
 * an AtlasFontSettings under "settings" in params succeeds; every other request throws
 * IOException, so GlTexture's cube-map fallback fails as well and the texture is invalid.
 * Printable ASCII is drawn into a 10x10 grid, and the glyph widths and cell size are written back
 * into the settings for text layout to read after the load.
 */
package com.wellavik.maze.texture2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.text.AtlasFontSettings;

import java.io.IOException;
import java.util.HashMap;

public class FontAtlasTexture extends GlTexture {
	
	public FontAtlasTexture(DataSourceChain sources, String path, HashMap<String, Object> params) {
		super(sources, path, params);
	}
	
	private Bitmap renderFontAtlas(AtlasFontSettings settings) throws IOException {
		// The texture size is the atlas side length, and it must be even; an odd value is
		// refused.
		if((settings.getTextureSize() & 0x1) != 0) {
			throw new IOException();
		}
		int textureWidth = settings.getTextureSize();
		Bitmap output = Bitmap.createBitmap(textureWidth, textureWidth, Bitmap.Config.ARGB_8888);
		// A 640-pixel atlas gives 64-pixel cells and, below, a 60-point text size.
		float cellSize = textureWidth / 10.0f;
		Paint paint = new Paint();
		Canvas canvas = new Canvas(output);
		// Mode 0 is a solid color, 1 a repeating bitmap and 2 a vertical gradient; any other mode
		// leaves the paint's default color.
		if(settings.getFillMode() == 0) {
			paint.setColor(settings.getColor());
		}
		else if(settings.getFillMode() == 1) {
			paint.setShader(new BitmapShader(settings.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}
		else if(settings.getFillMode() == 2) {
			int[] gradientColors = settings.getGradientColors();
			// The color list is repeated ten times over the full height, so each of the ten rows
			// gets about one cycle, e.g. two colors become twenty evenly spaced stops.
			int[] repeatedColors = new int[gradientColors.length * 10];
			int i = 0;
			for(int j = 0; j < repeatedColors.length; ++j) {
				repeatedColors[j] = gradientColors[i];
				++i;
				if(i >= gradientColors.length) {
					i = 0;
				}
			}
			paint.setShader(new LinearGradient(textureWidth * 0.5f, 0.0f, textureWidth * 0.5f, (float)textureWidth, repeatedColors, (float[])null, Shader.TileMode.CLAMP));
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(cellSize - 4.0f);
		Typeface typeface;
		try {
			typeface = super.sources.loadTypeface("fonts/" + settings.getName());
		}
		catch(Exception ex) {
			typeface = Typeface.DEFAULT;
		}
		paint.setTypeface(typeface);
		paint.setAntiAlias(true);
		if(settings.getShadow() != null) {
			paint.setShadowLayer(settings.getShadow().getRadius(), settings.getShadow().getDx(), settings.getShadow().getDy(), settings.getShadow().getColor());
		}
		// Draws the characters 32..126 into a 10x10 grid and records their widths
		int charCode = 32;
		int glyphIndex = 0;
		// Codes 32 to 126 fill 95 of the 100 slots, index = code - 32, and the last five widths
		// stay 0.
		int[] glyphWidths = new int[100];
		for(int row = 0; row < 10; ++row) {
			for(int col = 0; col < 10; ++col) {
				// This test leaves the last five cells of the bottom row empty.
				if(charCode < 127) {
					float[] width = new float[1];
					String letter = String.valueOf((char)charCode);
					paint.getTextWidths(letter, width);
					glyphWidths[glyphIndex] = (int)width[0];
					// The baseline offset scales with the side, e.g. 50 pixels at 640 and 25 at
					// 320, plus the settings' baseline offset.
					canvas.drawText(letter, col * cellSize, row * cellSize + 50.0f * textureWidth / 640.0f + settings.getBaselineOffset(), paint);
					++charCode;
					++glyphIndex;
				}
			}
		}
		settings.setGlyphWidths(glyphWidths);
		settings.setCellSize(cellSize);
		return output;
	}
	
	@Override
	protected Bitmap loadSequenceBitmap(String path, int face, int seq, HashMap<String, Object> params) throws IOException {
		// Sequences are not supported, so a "seq" parameter always makes this texture invalid.
		throw new IOException();
	}
	
	@Override
	protected Bitmap loadBitmap(String path, int face, HashMap<String, Object> params) throws IOException {
		if(face != 1 || path.compareTo("atlas_font") != 0) {
			throw new IOException();
		}
		try {
			AtlasFontSettings settings = (AtlasFontSettings)params.get("settings");
			return this.renderFontAtlas(settings);
		}
		catch(Exception e) {
			throw new IOException();
		}
	}
}
