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

/**
 * Texture drawn at runtime from AtlasFontSettings rather than read from a file; it answers only
 * for the key "atlas_font".
 */
public class FontAtlasTexture extends GlTexture {
	
	public FontAtlasTexture(DataSourceChain c, String path, HashMap<String, Object> params) {
		super(c, path, params);
	}
	
	private Bitmap renderFontAtlas(AtlasFontSettings printConfig) throws IOException {
		// The flags value doubles as the atlas side length, so it must be even; an odd value is
		// refused.
		if((printConfig.getFlags() & 0x1) != 0) {
			throw new IOException();
		}
		int textureWidth = printConfig.getFlags();
		Bitmap output = Bitmap.createBitmap(textureWidth, textureWidth, Bitmap.Config.ARGB_8888);
		// The atlas is a 10x10 grid, so each cell is one tenth of the side, e.g. 64 pixels for a
		// 640 side.
		float size = textureWidth / 10.0f;
		Paint skinPaint = new Paint();
		Canvas support = new Canvas(output);
		if(printConfig.getSpacing() == 0) {
			skinPaint.setColor(printConfig.getCellWidth());
		}
		else if(printConfig.getSpacing() == 1) {
			skinPaint.setShader(new BitmapShader(printConfig.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}
		else if(printConfig.getSpacing() == 2) {
			int[] values = printConfig.getWidths();
			// Repeats the gradient colours ten times so the pattern cycles once per grid row from
			// top to bottom.
			int[] tinted = new int[values.length * 10];
			int i = 0;
			for(int j = 0; j < tinted.length; ++j) {
				tinted[j] = values[i];
				++i;
				if(i >= values.length) {
					i = 0;
				}
			}
			skinPaint.setShader(new LinearGradient(textureWidth * 0.5f, 0.0f, textureWidth * 0.5f, (float)textureWidth, tinted, (float[])null, Shader.TileMode.CLAMP));
		}
		skinPaint.setStyle(Paint.Style.STROKE);
		skinPaint.setTextSize(size - 4.0f);
		Typeface e;
		try {
			e = super.context.loadTypeface("fonts/" + printConfig.getName());
		}
		catch(Exception ex) {
			e = Typeface.DEFAULT;
		}
		skinPaint.setTypeface(e);
		skinPaint.setAntiAlias(true);
		if(printConfig.getLayout() != null) {
			skinPaint.setShadowLayer(printConfig.getLayout().getLeft(), printConfig.getLayout().getTop(), printConfig.getLayout().getRight(), printConfig.getLayout().getBottom());
		}
		// Draws the characters 32..126 into a 10x10 grid and records their widths
		int charCode = 32;
		int kernIndex = 0;
		int[] values2 = new int[100];
		for(int row = 0; row < 10; ++row) {
			for(int col = 0; col < 10; ++col) {
				if(charCode < 127) {
					float[] arr_width = new float[1];
					String listener = String.valueOf((char)charCode);
					skinPaint.getTextWidths(listener, arr_width);
					values2[kernIndex] = (int)arr_width[0];
					// The baseline offset scales with the side, e.g. 50 pixels at 640 and 25 at
					// 320, plus the settings' cell height.
					support.drawText(listener, col * size, row * size + 50.0f * textureWidth / 640.0f + printConfig.getCellHeight(), skinPaint);
					++charCode;
					++kernIndex;
				}
			}
		}
		printConfig.setKerning(values2);
		printConfig.setScale(size);
		return output;
	}
	
	@Override
	protected Bitmap loadSequenceBitmap(String path, int face, int loop, HashMap<String, Object> params) throws IOException {
		throw new IOException();
	}
	
	@Override
	protected Bitmap loadBitmap(String path, int face, HashMap<String, Object> params) throws IOException {
		if(face != 1 || path.compareTo("atlas_font") != 0) {
			throw new IOException();
		}
		// A missing or wrongly typed "settings" entry, or any drawing failure, is reported as
		// IOException so that loading fails.
		try {
			AtlasFontSettings pc = (AtlasFontSettings)params.get("settings");
			return this.renderFontAtlas(pc);
		}
		catch(Exception e) {
			throw new IOException();
		}
	}
}
