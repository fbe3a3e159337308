/*
 * Drives a fixed-feature shader that shades a mesh from its positions and normals, using a color
 * ramp texture and the direction of the scene's directional light. load resolves three matrix
 * uniforms, two attributes, the ramp sampler and the light direction, and fails on the first one
 * that is missing. setParameters caches the per-draw matrices, mesh, ramp and light from a
 * RenderContext. ensureLoaded then uses the program and uploads them. Unlike the Phong program, no
 * location here is optional.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;

public class PlanetAtmosphereProgram extends ShaderProgram {
    private int mvpMatrixLocation;
    private int mvMatrixLocation;
    private int normalMatrixLocation;

    private int colorRampLocation;

    private int lightDirLocation;
    private int positionLocation;

    private int normalLocation;


    private float[] mvpMatrix = null;
    private float[] mvMatrix = null;
    private float[] normalMatrix = null;
    private Mesh mesh = null;

    private AnimatedTexture colorRamp = null;

    private DirectionalLight directionalLight = null;


    public PlanetAtmosphereProgram(DataSourceChain dataSources, String[] defines) {
        super(dataSources, "PlanetAtmosphere", "PlanetAtmosphere", "PlanetAtmosphere", defines);
    }

    /**
     * Stores references only. It must run before ensureLoaded, which dereferences mesh, colorRamp
     * and directionalLight.
     */
    public void setParameters(RenderContext ctx,
                              AnimatedTexture colorRamp) {
        mvpMatrix = ctx.item.mvpMatrix;
        mvMatrix = ctx.item.mvMatrix;
        normalMatrix = ctx.item.normalMatrix;
        mesh = ctx.mesh;

        this.colorRamp = colorRamp;
        this.directionalLight = ctx.state.directionalLight;

    }

    @Override
    public boolean load() {
        // Every lookup here is mandatory, whatever defines were passed; a name missing from the
        // linked program logs and returns false.
        if (!super.load())
            return false;

        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        if (mvpMatrixLocation == -1) {
            Log.e("PlanetAtmosphere", "uMVPMatrix not found in program");
            return false;
        }
        mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
        if (mvMatrixLocation == -1) {
            Log.e("PlanetAtmosphere", "uMVMatrix not found in program");
            return false;
        }
        normalMatrixLocation = GLES20.glGetUniformLocation(program, "uNormalMatrix");
        if (normalMatrixLocation == -1) {
            Log.e("PlanetAtmosphere", "uNormalMatrix not found in program");
            return false;
        }
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        if (positionLocation == -1) {
            Log.e("PlanetAtmosphere", "aPosition not found in program");
            return false;
        }
        normalLocation = GLES20.glGetAttribLocation(program, "aNormal");
        if (normalLocation == -1) {
            Log.e("PlanetAtmosphere", "aNormal not found in program");
            return false;
        }
        colorRampLocation = GLES20.glGetUniformLocation(program, "sColorRamp");
        if (colorRampLocation == -1) {
            Log.e("PlanetAtmosphere", "sColorRamp not found in program");
            return false;
        }

        lightDirLocation = GLES20.glGetUniformLocation(program, "uLightDirD");
        if (lightDirLocation == -1) {
            Log.e("PlanetAtmosphere", "uLightDirD not found in program");
            return false;
        }

        return true;
    }

    @Override
    public boolean ensureLoaded() {
        if (!super.ensureLoaded())
            return false;

        // glUseProgram must come before the uniform uploads below, which target the current
        // program.
        GLES20.glUseProgram(program);

        mesh.bindPositions(positionLocation);
        mesh.bindNormals(normalLocation);

        // The ramp is the only sampler, so it always takes unit 0. Its bind target comes from
        // colorRamp.getTarget() instead of being fixed as in PhongProgram.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(colorRamp.getTarget(), colorRamp.getCurrentTexture());
        GLES20.glUniform1i(colorRampLocation, 0);

        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
        // The normal matrix is 3x3, so the array must hold at least nine floats.
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix, 0);
        // Only the light's direction is sent; this program never uploads its color.
        GLES20.glUniform3fv(lightDirLocation, 1, directionalLight.getDirection(), 0);

        return true;
    }
}
