/*
 * Drives a GLES 2.0 shader that draws a mesh with no lighting inputs: an optional texture, with an
 * optional cross-fade to the next animation frame, plus an optional tint color, forced alpha and
 * fog. load picks which names the linked program must expose, using the CUBE and COLOR defines and
 * the inherited texture, smoothAnim, forceAlpha and fog flags. It returns false at the first name
 * not found. For each draw, configure stores references to the current matrices, mesh, color,
 * texture, alpha and fog settings, and ensureLoaded then pushes those values. Both methods are
 * gated by the same flags, so each location ensureLoaded uses is one that a successful load
 * resolved.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;

public class ConstantProgram extends ShaderProgram {
    /**
     * Locations filled in by load. The GL lookup returns -1 when the linked program has no active
     * uniform or attribute of that name, and load treats that as failure. Only locations whose
     * flags are on are ever assigned; the rest keep Java's default of 0.
     */
    private int mvpMatrixLocation;
    private int mvMatrixLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int nextTextureLocation;
    private int frameAmountLocation;
    private int colorLocation;
    private int alphaLocation;
    private int fogDensityLocation;
    private int fogColorLocation;

    /**
     * Configure assigns the caller's arrays themselves, not copies, so changes the owner makes
     * after configure still reach the next ensureLoaded.
     */
    private float[] mvpMatrix = null;
    private float[] mvMatrix = null;

    /**
     * Set from the defines at the start of load. They keep their default of false when defines is
     * null.
     */
    private boolean hasColor;
    private boolean hasCubeMap;

    private Mesh mesh = null;
    private float[] color = null;
    private AnimatedTexture textureMap = null;
    private float alpha = 1.0f;
    private float fogDensity = 0.0f;
    private float[] fogColor = null;

    public ConstantProgram(DataSourceChain assets, String[] defineNames) {
        super(assets, "Constant", "Constant", "Constant", defineNames);
    }

    /**
     * Must run before ensureLoaded for each draw. The matrices come from the current item and the
     * fog settings from the shared render state. currentColor needs at least four floats when
     * COLOR is defined, and the fog color needs three when fog is on.
     */
    public void configure(RenderContext ctx,
                          float[] currentColor,
                          AnimatedTexture currentTexture,
                          float currentAlpha) {
        mvpMatrix = ctx.item.mvpMatrix;
        mvMatrix = ctx.item.mvMatrix;
        mesh = ctx.mesh;
        color = currentColor;
        textureMap = currentTexture;
        alpha = currentAlpha;
        fogDensity = ctx.state.fogDensity;
        fogColor = ctx.state.fogColor;
    }

    private void parseDefineFlags() {
        if (defines != null) {
            hasCubeMap = hasDefine("CUBE");
            hasColor = hasDefine("COLOR");
        }
    }

    @Override
    public boolean load() {
        boolean bLoaded = false;

        // The flags must be known before the lookups below, because they decide which names are
        // required.
        parseDefineFlags();

        // Lookups need the linked program handle, so they run only after the base load succeeds;
        // otherwise false is returned with nothing resolved.
        if (super.load()) {
            // get world projection matrix location
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            // If the MVP matrix is not found, every other lookup is skipped and control falls
            // through to the final return with false. Later failures return early instead, with
            // the same result.
            if (mvpMatrixLocation == -1) {
                Log.e("Constant", "uMVPMatrix not found in program");
            } else {
                // get world view matrix location
                if (fog) {
                    // The model-view matrix is required only for fog, and ensureLoaded uploads it
                    // under the same flag.
                    mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
                    if (mvMatrixLocation == -1) {
                        Log.e("Constant", "uMVMatrix not found in program");
                        return bLoaded;
                    }
                }
                // get vertex position attribute location
                positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
                if (positionLocation == -1) {
                    Log.e("Constant", "aPosition not found in program");
                } else {
                    // get texture attribute location
                    if (texture && !hasCubeMap) {
                        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
                        if (texCoordLocation == -1) {
                            Log.e("Constant", "aTexCoord not found in program");
                            return bLoaded;
                        }
                    }

                    // get texture sampler location
                    if (texture) {
                        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
                        if (textureLocation == -1) {
                            Log.e("Constant", "sTexture not found in program");
                            return bLoaded;
                        }
                    }

                    // Smooth animation needs a second sampler for the next frame and the blend
                    // amount between the two frames. Without texture, neither is looked up nor
                    // set.
                    if (texture && smoothAnim) {
                        // get next texture sampler location
                        nextTextureLocation = GLES20.glGetUniformLocation(program, "sNextTexture");
                        if (nextTextureLocation == -1) {
                            Log.e("Constant", "sNextTexture not found in program");
                            return bLoaded;
                        }

                        // get frame amount location
                        frameAmountLocation = GLES20.glGetUniformLocation(program, "uFrameAmount");
                        if (frameAmountLocation == -1) {
                            Log.e("Constant", "uFrameAmount not found in program");
                            return bLoaded;
                        }
                    }

                    // get color location
                    if (hasColor) {
                        colorLocation = GLES20.glGetUniformLocation(program, "uColor");
                        if (colorLocation == -1) {
                            Log.e("Constant", "uColor not found in program");
                            return bLoaded;
                        }
                    }

                    // uAlpha is required only when forceAlpha is set, which is also the only case
                    // where ensureLoaded uploads the configured alpha.
                    if (forceAlpha) {
                        // get alpha location
                        alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
                        if (alphaLocation == -1) {
                            Log.e("Constant", "uAlpha not found in program");
                            return bLoaded;
                        }
                    }

                    if (fog) {
                        fogDensityLocation = GLES20.glGetUniformLocation(program, "uFogDensity");
                        if (fogDensityLocation == -1) {
                            Log.e("Constant", "uFogDensity not found in program");
                            return bLoaded;
                        }

                        fogColorLocation = GLES20.glGetUniformLocation(program, "uFogColor");
                        if (fogColorLocation == -1) {
                            Log.e("Constant", "uFogColor not found in program");
                            return bLoaded;
                        }
                    }

                    // mark program as loaded
                    bLoaded = true;
                }
            }
        }

        // True only when every required name was found. On false, some location fields may already
        // have been assigned by the lookups that ran.
        return bLoaded;
    }

    /**
     * Binds the program and uploads everything captured by configure; calling it first leaves
     * mesh null and throws.
     */
    @Override
    public boolean ensureLoaded() {
        boolean bLoaded = false;

        // When the base check fails, nothing is bound or uploaded and false is returned.
        if (super.ensureLoaded()) {
            // This must come before every glUniform call below, because uniform uploads apply only
            // to the program currently in use.
            GLES20.glUseProgram(program);

            // enable vertex position attribute
            mesh.bindPositions(positionLocation);

            // enable texture attribute
            if (texture && !hasCubeMap)
                mesh.bindTexCoords(texCoordLocation);

            // set texture
            int nextTextureUnit = 0;
            // Texture units are handed out in order from 0, so the current frame goes to unit 0
            // and the next frame to unit 1. The sampler uniform receives that index, not the
            // TEXTURE_UNITS entry.
            if (texture) {
                GLES20.glActiveTexture(TEXTURE_UNITS[nextTextureUnit]);
                GLES20.glBindTexture(textureMap.getTarget(), textureMap.getCurrentTexture());
                GLES20.glUniform1i(textureLocation, nextTextureUnit++);
            }

            // set fade texture
            if (texture && smoothAnim) {
                GLES20.glActiveTexture(TEXTURE_UNITS[nextTextureUnit]);
                GLES20.glBindTexture(textureMap.getTarget(), textureMap.getNextTexture());
                GLES20.glUniform1i(nextTextureLocation, nextTextureUnit++);
                // The blend amount between the two bound frames comes from the texture's own frame
                // progress.
                GLES20.glUniform1f(frameAmountLocation, textureMap.getFrameProgress());
            }

            // set color
            if (hasColor)
                GLES20.glUniform4fv(colorLocation, 1, color, 0);

            // set alpha
            if (forceAlpha)
                GLES20.glUniform1f(alphaLocation, alpha);

            // set matrix
            GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

            // The MVP matrix above is uploaded in every case, with transpose false as GLES 2.0
            // requires. The model-view matrix and fog values are uploaded only with fog, matching
            // the lookups in load, and fogColor is read as one vec3.
            if (fog) {
                GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
                GLES20.glUniform1f(fogDensityLocation, fogDensity);
                GLES20.glUniform3fv(fogColorLocation, 1, fogColor, 0);
            }

            bLoaded = true;
        }

        return bLoaded;
    }
}
