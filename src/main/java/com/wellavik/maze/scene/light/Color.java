/*
 * Holds an RGB triple, white by default, that can be set from three floats or from an array, and
 * copied value by value into another Color through either copyTo overload.
 */
package com.wellavik.maze.scene.light;

import com.wellavik.maze.util.Copyable;

/**
 * Represents a color in RGB, for various rendering contexts.
 */
public class Color implements Copyable {
    private float[] components = new float[] { 1,1,1 };

    public void set(float r, float g, float b) {
        this.components[0] = r;
        this.components[1] = g;
        this.components[2] = b;
    }

    public void copyTo(Color dest) {
        dest.components[0] = this.components[0];
        dest.components[1] = this.components[1];
        dest.components[2] = this.components[2];
    }

    @Override
    public void copyTo(Object dest) {
        copyTo((Color) dest);
    }

    public void setFromArray(float[] data) {
        // Reads only the first three entries of data; a shorter array makes arraycopy throw.
        System.arraycopy(data, 0, components, 0, 3);
    }

    public float[] getComponents() {
        // Returns the backing array itself, so writes to it change this color.
        return components;
    }
}
