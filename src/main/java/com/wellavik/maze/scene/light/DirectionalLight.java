/*
 * Holds a direction, normalized by both setDirection overloads, and an RGB color that starts
 * white. copyTo writes both into another instance value by value, and the getters return the live
 * arrays.
 */
package com.wellavik.maze.scene.light;

import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.util.Copyable;

/**
 * A simple struct to hold directional data.
 */
public class DirectionalLight implements Copyable {
    // Vector4 [x, y, z, w]
    public float[] direction = new float[] { 0,0,0,0 };

    private float[] color = new float[] {1,1,1};

    public void setDirection(float x, float y, float z) {
        direction[0] = x;
        direction[1] = y;
        direction[2] = z;
        // Only x, y and z are written before normalizing, so the fourth entry keeps its starting
        // 0.
        VecMath.normalize3(direction, 0);
    }

    /**
     * Copies three direction entries and three color entries; the fourth direction entry in dest
     * is left as it is.
     */
    public void copyTo(DirectionalLight dest) {
        dest.direction[0] = direction[0];
        dest.direction[1] = direction[1];
        dest.direction[2] = direction[2];
        dest.color[0] = color[0];
        dest.color[1] = color[1];
        dest.color[2] = color[2];
    }

    @Override
    public void copyTo(Object dest) {
        copyTo((DirectionalLight) dest);
    }

    public void setDirection(float[] dir) {
        // Reads just the first three entries of dir; a shorter array makes arraycopy throw.
        System.arraycopy(dir, 0, direction, 0, 3);
        VecMath.normalize3(direction, 0);
    }

    public float[] getDirection() {
        return direction;
    }

    public void setColor(float r, float g, float b) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    public void setColor(float[] data) {
        System.arraycopy(data, 0, color, 0, 3);
    }

    public float[] getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "D: " + direction[0] + ", " + direction[1] + ", " + direction[2];
    }
}
