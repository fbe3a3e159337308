package com.wellavik.maze.text;

import android.graphics.Bitmap;

/**
 * Describes an atlas font. It also travels as a value inside texture parameter maps, where equals
 * decides whether a cached texture is reused.
 */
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

    private float       scale          = 0;

    public AtlasFontSettings(String fontName, TextShadow shadow_,
        int baselineOffset_, int color_, int textureSize_) {
        name = fontName;
        shadow = shadow_;
        color = color_;
        baselineOffset = baselineOffset_;
        textureSize = textureSize_;
        fillMode = 0;
    }

    public String getName() {
        return name;
    }

    public void setScale(float scale_) {
        scale = scale_;
    }

    public void setGlyphWidths(int[] glyphWidths_) {
        glyphWidths = glyphWidths_;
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
     * Equality ignores glyph widths and scale, so settings differing only there match the same
     * cached texture. gradientColors is compared with int[].equals, which is identity.
     */
    @Override
    public boolean equals(Object o) {
        boolean to = false;
        if (o instanceof AtlasFontSettings) {
            to = true;
            AtlasFontSettings fo = (AtlasFontSettings) o;
            // fo.name is dereferenced, so a null name in the argument throws.
            to &= fo.name.equals(name);
            to &= (fo.bitmap != null && bitmap != null) ?
                fo.bitmap.equals(bitmap) :
                fo.bitmap == null && bitmap == null;
            to &= (fo.gradientColors != null && gradientColors != null) ?
                fo.gradientColors.equals(gradientColors) :
                fo.gradientColors == null && gradientColors == null;
            to &= fo.color == color &&
                fo.baselineOffset == baselineOffset &&
                fo.fillMode == fillMode;
            to &= (fo.shadow != null && shadow != null) ?
                fo.shadow.equals(shadow) :
                fo.shadow == null && shadow == null;
            to &= fo.textureSize == textureSize;
        }
        return to;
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

    public float getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return "atlas_font:" + name;
    }
}
