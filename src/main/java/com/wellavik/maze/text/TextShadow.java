package com.wellavik.maze.text;

/**
 * Shadow of an atlas font's letters given by its blur radius, offset and colour, as
 * Paint.setShadowLayer takes them; set once in the constructor and compared by value.
 */
public class TextShadow {
    /**
     * No field is reassigned after the constructor, though none is declared final.
     */
    private int radius = 0;
    private int dx = 0;
    private int dy = 0;
    private int color = 0;

    public TextShadow(int radius, int dx, int dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    public int getRadius() {
        return radius;
    }

    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }

    public int getColor() {
        return color;
    }

    /**
     * Equal when all four values match; hashCode is not overridden, so equal shadows may hash
     * differently.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument is never equal, since instanceof is false for null.
        boolean equal = false;
        if (o instanceof TextShadow) {
            TextShadow other = (TextShadow) o;
            equal = other.radius == radius &&
                other.dx == dx &&
                other.dy == dy &&
                other.color == color;
        }
        return equal;
    }
}
