/*
 * Holds the inputs that describe one rendered font atlas texture: font name, color, baseline
 * offset, shadow and texture size, plus glyph widths and a cell size that arrive later through
 * setters. Its equals decides whether a font request shares an already cached texture, because the
 * settings object travels inside the texture's parameter map.
 */
package com.wellavik.maze.text;

import android.graphics.Bitmap;

public class AtlasFontSettings {

    private String      name           = null;
    private Bitmap      bitmap         = null;
    private int[]       gradientColors = null;
    private int         color          = 0;
    private int         baselineOffset = 0;
    private int         fillMode       = 0;
    private TextShadow  shadow         = null;
    private int[]       glyphWidths    = null;
    private int         textureSize    = 0;

    /**
     * cellSize and glyphWidths stay 0 and null until their setters run. The text mesh builder
     * divides glyph widths by cellSize and indexes glyphWidths by character code.
     */
    private float       cellSize       = 0;

    public AtlasFontSettings(String fontName, TextShadow shadow,
        int baselineOffset, int color, int textureSize) {
        name = fontName;
        this.shadow = shadow;
        this.color = color;
        this.baselineOffset = baselineOffset;
        this.textureSize = textureSize;
        // bitmap and gradientColors are left null and fillMode is 0, so two settings built by this
        // constructor match on those fields.
        fillMode = 0;
    }

    public String getName() {
        return name;
    }

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    public void setGlyphWidths(int[] glyphWidths) {
        this.glyphWidths = glyphWidths;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public int getColor() {
        return color;
    }

    public int getFillMode() {
        return fillMode;
    }

    /**
     * Equality ignores glyph widths and cell size, so settings differing only there match the same
     * cached texture. gradientColors is compared with int[].equals, which is identity.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        // Anything that isn't an AtlasFontSettings, including null, gives false.
        if (o instanceof AtlasFontSettings) {
            equal = true;
            AtlasFontSettings other = (AtlasFontSettings) o;
            // other.name is dereferenced, so a null name in the argument throws.
            equal &= other.name.equals(name);
            // The same pattern holds for bitmap, gradientColors and shadow: two non-null values
            // use their own equals, and otherwise both must be null to match.
            equal &= (other.bitmap != null && bitmap != null) ?
                other.bitmap.equals(bitmap) :
                other.bitmap == null && bitmap == null;
            equal &= (other.gradientColors != null && gradientColors != null) ?
                other.gradientColors.equals(gradientColors) :
                other.gradientColors == null && gradientColors == null;
            equal &= other.color == color &&
                other.baselineOffset == baselineOffset &&
                other.fillMode == fillMode;
            equal &= (other.shadow != null && shadow != null) ?
                other.shadow.equals(shadow) :
                other.shadow == null && shadow == null;
            // textureSize counts toward equality, so the same font at two sizes yields two
            // textures.
            equal &= other.textureSize == textureSize;
        }
        return equal;
    }

    public int getBaselineOffset() {
        return baselineOffset;
    }

    public TextShadow getShadow() {
        return shadow;
    }

    public int[] getGlyphWidths() {
        return glyphWidths;
    }

    public int getTextureSize() {
        return textureSize;
    }

    public float getCellSize() {
        return cellSize;
    }

    @Override
    public String toString() {
        // Gives "atlas_font:" followed by the font name.
        return "atlas_font:" + name;
    }
}
