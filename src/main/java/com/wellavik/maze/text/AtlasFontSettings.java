package com.wellavik.maze.text;

import android.graphics.Bitmap;

/**
 * Describes an atlas font. It also travels as a value inside texture parameter maps, where equals
 * decides whether a cached texture is reused.
 */
public class AtlasFontSettings {

    private String  name        = null;
    private Bitmap  bitmap      = null;
    private int[]   widths      = null;
    private int     cellWidth   = 0;
    private int     cellHeight  = 0;
    private int     spacing     = 0;
    private IntBox  layout      = null;
    private int[]   kerning     = null;
    private int     flags       = 0;

    private float   scale       = 0;

    public AtlasFontSettings(String fontName, IntBox letterLayout,
        int letterWidth, int letterHeight, int flags_) {
        name = fontName;
        layout = letterLayout;
        // Assigned crosswise: cellWidth takes letterHeight and cellHeight takes letterWidth.
        cellWidth = letterHeight;
        cellHeight = letterWidth;
        flags = flags_;
        spacing = 0;
    }

    public String getName() {
        return name;
    }

    public void setScale(float scale_) {
        scale = scale_;
    }

    public void setKerning(int[] kerning_) {
        kerning = kerning_;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int[] getWidths() {
        return widths;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Equality ignores kerning and scale, so settings differing only there match the same cached
     * texture. widths is compared with int[].equals, which is identity.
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
            to &= (fo.widths != null && widths != null) ?
                fo.widths.equals(widths) :
                fo.widths == null && widths == null;
            to &= fo.cellWidth == cellWidth &&
                fo.cellHeight == cellHeight &&
                fo.spacing == spacing;
            to &= (fo.layout != null && layout != null) ?
                fo.layout.equals(layout) :
                fo.layout == null && layout == null;
            to &= fo.flags == flags;
        }
        return to;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public IntBox getLayout() {
        return layout;
    }

    public int[] getKerning() {
        return kerning;
    }

    public int getFlags() {
        return flags;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return "atlas_font:" + name;
    }
}
