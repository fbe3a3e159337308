/*
 * Drives the GLES 2.0 shader that draws particles from one shared mesh. ensureLoaded sets the
 * batch-wide state once: the projection and view matrices and the sprite and ramp textures.
 * setParticleState then uploads one particle's world position, normalized life, start and end
 * size, and rotation given as sine and cosine. load reads the COLORRAMP and EMISSIONRAMP defines
 * and requires every location, except that each ramp sampler is required only when its define is
 * present. Calls must go configure, then ensureLoaded, then setParticleState for each particle,
 * because uniform uploads go to whichever program is in use.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;

import java.util.Arrays;

public class ParticleProgram extends ShaderProgram {
    /**
     * Filled in by load, which fails if any of them is -1, except the ramp samplers whose defines
     * are absent.
     */
    private int projectionLocation;
    private int viewLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int colorRampLocation;
    private int emissionRampLocation;
    private int worldPosLocation;
    private int normLifeLocation;
    private int startSizeLocation;
    private int endSizeLocation;
    private int cosALocation;
    private int sinALocation;

    /**
     * Taken from the shared render state rather than from ctx.item as in ConstantProgram. Each
     * particle's placement arrives separately through uWorldPos.
     */
    private float[] projectionMatrix = null;
    private float[] viewMatrix = null;

    /**
     * Set from the defines in load. When a flag is false, its ramp sampler is neither looked up
     * nor bound.
     */
    private boolean hasColorRamp;
    private boolean hasEmissionRamp;

    private Mesh mesh = null;
    private AnimatedTexture spriteTexture = null;
    /**
     * These may stay null when the matching ramp define is absent, because ensureLoaded reads them
     * only under their flags.
     */
    private AnimatedTexture colorRamp = null;
    private AnimatedTexture emissionRamp = null;

    public ParticleProgram(DataSourceChain assets, String[] defineNames) {
        super(assets, "Particle", "Particle", "Particle", defineNames);
    }

    /**
     * Keeps references only; must run before ensureLoaded or mesh and textures are null.
     */
    public void configure(RenderContext ctx,
                          AnimatedTexture currentTexture,
                          AnimatedTexture currentColorRamp,
                          AnimatedTexture currentEmissionRamp) {
        projectionMatrix = ctx.state.projectionMatrix;
        viewMatrix = ctx.state.viewMatrix;
        mesh = ctx.mesh;
        spriteTexture = currentTexture;
        colorRamp = currentColorRamp;
        emissionRamp = currentEmissionRamp;
    }

    /**
     * Writes to the program currently in use, so it must follow a successful ensureLoaded. When
     * isLoaded reports false, it does nothing. pos is read as one vec3 and needs at least three
     * floats.
     */
    public void setParticleState(float[] pos,
                                 float normLife,
                                 float startSize,
                                 float endSize,
                                 float sinA,
                                 float cosA) {
        if (isLoaded()) {
            GLES20.glUniform3fv(worldPosLocation, 1, pos, 0);
            GLES20.glUniform1f(normLifeLocation, normLife);
            GLES20.glUniform1f(startSizeLocation, startSize);
            GLES20.glUniform1f(endSizeLocation, endSize);
            GLES20.glUniform1f(cosALocation, cosA);
            GLES20.glUniform1f(sinALocation, sinA);
        }
    }

    @Override
    public boolean load() {
        boolean bLoaded = false;

        if (defines != null) {
            // binarySearch only works on sorted input, so defines is sorted in place first, which
            // reorders the array itself.
            Arrays.sort(defines);

            // A non-negative index means the exact, case-sensitive name is present.
            hasColorRamp = Arrays.binarySearch(defines, "COLORRAMP") >= 0;
            hasEmissionRamp = Arrays.binarySearch(defines, "EMISSIONRAMP") >= 0;
        }

        // Lookups need the linked program, so they run only after a successful base load.
        if (super.load()) {
            // get world projection matrix location
            projectionLocation = GLES20.glGetUniformLocation(program, "uPMatrix");
            // Each lookup returns false at the first name not found; the order only decides which
            // name gets logged.
            if (projectionLocation == -1) {
                Log.e("Particle", "uPMatrix not found in program");
                return bLoaded;
            }

            // get view matrix location
            viewLocation = GLES20.glGetUniformLocation(program, "uVMatrix");
            if (viewLocation == -1) {
                Log.e("Particle", "uVMatrix not found in program");
                return bLoaded;
            }

            // get vertex position attribute location
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            if (positionLocation == -1) {
                Log.e("Particle", "aPosition not found in program");
                return bLoaded;
            }

            // get texture attribute location
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
            // Unlike ConstantProgram, texture coordinates and the sprite sampler are required in
            // every variant, with no texture flag involved.
            if (texCoordLocation == -1) {
                Log.e("Particle", "aTexCoord not found in program");
                return bLoaded;
            }

            // get texture sampler location
            textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
            if (textureLocation == -1) {
                Log.e("Particle", "sTexture not found in program");
                return bLoaded;
            }

            // get color ramp sampler location
            if (hasColorRamp) {
                // Looked up only when COLORRAMP is defined, so a program without that define may
                // lack sColorRamp.
                colorRampLocation = GLES20.glGetUniformLocation(program, "sColorRamp");
                if (colorRampLocation == -1) {
                    Log.e("Particle", "sColorRamp not found in program");
                    return bLoaded;
                }
            }

            // get emission ramp sampler location
            if (hasEmissionRamp) {
                emissionRampLocation = GLES20.glGetUniformLocation(program, "sEmissionRamp");
                if (emissionRampLocation == -1) {
                    Log.e("Particle", "sEmissionRamp not found in program");
                    return bLoaded;
                }
            }

            // get world position
            worldPosLocation = GLES20.glGetUniformLocation(program, "uWorldPos");
            // The six per-particle uniforms, from here through uSinA, are required in every
            // variant because setParticleState writes all of them with no flag checks.
            if (worldPosLocation == -1) {
                Log.e("Particle", "uWorldPos not found in program");
                return bLoaded;
            }

            // get normalize life
            normLifeLocation = GLES20.glGetUniformLocation(program, "uNormLife");
            if (normLifeLocation == -1) {
                Log.e("Particle", "uNormLife not found in program");
                return bLoaded;
            }

            // get start size
            startSizeLocation = GLES20.glGetUniformLocation(program, "uStartSize");
            if (startSizeLocation == -1) {
                Log.e("Particle", "uStartSize not found in program");
                return bLoaded;
            }

            // get end size
            endSizeLocation = GLES20.glGetUniformLocation(program, "uEndSize");
            if (endSizeLocation == -1) {
                Log.e("Particle", "uEndSize not found in program");
                return bLoaded;
            }

            // get cosine of the orientation
            cosALocation = GLES20.glGetUniformLocation(program, "uCosA");
            if (cosALocation == -1) {
                Log.e("Particle", "uCosA not found in program");
                return bLoaded;
            }

            // get sine of the orientation
            sinALocation = GLES20.glGetUniformLocation(program, "uSinA");
            if (sinALocation == -1) {
                Log.e("Particle", "uSinA not found in program");
                return bLoaded;
            }

            bLoaded = true;
        }

        return bLoaded;
    }

    @Override
    public boolean ensureLoaded() {
        boolean bLoaded = false;

        // When the base check fails, nothing is bound and false is returned.
        if (super.ensureLoaded()) {
            // This must come before the uploads here and in setParticleState.
            GLES20.glUseProgram(program);

            // enable vertex position attribute
            mesh.bindPositions(positionLocation);

            // enable texture attribute
            mesh.bindTexCoords(texCoordLocation);

            // set texture
            int nextTextureUnit = 0;
            // The sprite always takes unit 0, and each enabled ramp takes the next free unit. With
            // only EMISSIONRAMP defined, the emission ramp gets unit 1; with both ramps, the color
            // ramp gets 1 and the emission ramp 2.
            GLES20.glActiveTexture(TEXTURE_UNITS[nextTextureUnit]);
            GLES20.glBindTexture(spriteTexture.getTarget(), spriteTexture.getCurrentTexture());
            GLES20.glUniform1i(textureLocation, nextTextureUnit++);

            // set color ramp
            if (hasColorRamp) {
                GLES20.glActiveTexture(TEXTURE_UNITS[nextTextureUnit]);
                GLES20.glBindTexture(colorRamp.getTarget(), colorRamp.getCurrentTexture());
                GLES20.glUniform1i(colorRampLocation, nextTextureUnit++);
            }

            // set emission ramp
            if (hasEmissionRamp) {
                GLES20.glActiveTexture(TEXTURE_UNITS[nextTextureUnit]);
                GLES20.glBindTexture(emissionRamp.getTarget(), emissionRamp.getCurrentTexture());
                GLES20.glUniform1i(emissionRampLocation, nextTextureUnit++);
            }

            // set matrix
            GLES20.glUniformMatrix4fv(projectionLocation, 1, false, projectionMatrix, 0);
            // Projection and view are uploaded as separate matrices, both with transpose false as
            // GLES 2.0 requires.
            GLES20.glUniformMatrix4fv(viewLocation, 1, false, viewMatrix, 0);

            bLoaded = true;
        }

        return bLoaded;
    }
}
