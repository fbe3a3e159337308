/*
 * Holds a point light's transform, range, intensity and RGB color, defaulting to range 64,
 * intensity 1 and white. The squared range is kept alongside the range, and copyTo writes every
 * value, including the transform, into another light.
 */
package com.wellavik.maze.scene.light;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.util.Copyable;

/**
 * Represents a point light and its parameters.
 */
public class PointLight implements Copyable {
    public Transform transform = new Transform();
    private float range = 64;
    private float rangeSquared = 4096;

    private float intensity = 1;

    private float[] color = new float[] { 1,1,1 };

    public void setPosition(float x, float y, float z) {
        transform.setPosition(x, y, z);
    }

    public void copyTo(PointLight dest) {
        this.transform.copyTo(dest.transform);
        dest.color[0] = color[0];
        dest.color[1] = color[1];
        dest.color[2] = color[2];
        dest.intensity = intensity;
        dest.range = range;
        dest.rangeSquared = rangeSquared;
    }

    @Override
    public void copyTo(Object dest) {
        copyTo((PointLight) dest);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setColor(float r, float g, float b) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    /**
     * Recomputes the square here so the two fields stay in step, e.g. range 10 gives 100, just as
     * the default 4096 matches 64.
     */
    public void setRange(float range) {
        this.range = range;
        rangeSquared = range * range;
    }

    public float[] getPosition() {
        // The position comes from the transform, so setPosition and direct changes to the public
        // transform both show here.
        return transform.getPosition();
    }

    public float[] getColor() {
        return color;
    }

    public float getRange() {
        return range;
    }
}
