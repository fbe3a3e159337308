package com.wellavik.maze.text;

/**
 * Integer rectangle given by its four edges, set once in the constructor and compared by value.
 */
public class IntBox {
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    public IntBox(int left_, int top_, int right_, int bottom_) {
        left = left_;
        top = top_;
        right = right_;
        bottom = bottom_;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Equal when all four edges match; hashCode is not overridden, so equal boxes may hash
     * differently.
     */
    @Override
    public boolean equals(Object o) {
        boolean to = false;
        if (o instanceof IntBox) {
            IntBox bo = (IntBox) o;
            to = bo.left == left &&
                bo.top == top &&
                bo.right == right &&
                bo.bottom == bottom;
        }
        return to;
    }
}
