/*
 * Configures and feeds a Phong-lit shader whose optional features are switched on by the defines
 * passed at construction. The program is used in three steps. load resolves every uniform and
 * attribute location that the enabled features need, and fails on the first one that is missing.
 * setParameters caches the per-draw matrices, mesh, material maps and lights from a RenderContext.
 * ensureLoaded then activates the program and pushes the cached values to the GPU. The has* flags
 * parsed from the defines, together with inherited flags such as light, fog, texture and omni1 to
 * omni3, decide which locations are looked up and which values are uploaded, so load and
 * ensureLoaded must test the same conditions.
 */
package com.wellavik.maze.render.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;

/**
 * Every GL location below is filled by load. An optional location stays at its default of 0 when
 * its feature is off, and ensureLoaded never reads it under that flag combination.
 */
public class PhongProgram extends ShaderProgram {
    /**
     * mvMatrixLocation is resolved only under the compound condition in load, and
     * rotationViewMatrixLocation only with ENVIRONMENTMAP.
     */
    private int mvpMatrixLocation;
    private int mvMatrixLocation;
    private int normalMatrixLocation;
    private int rotationViewMatrixLocation;

    /**
     * tangentLocation is resolved only with NORMALMAP, matching the bindTangents call in
     * ensureLoaded.
     */
    private int normalLocation;
    private int tangentLocation;

    private int diffuseMapLocation;
    private int diffuseColorLocation;

    private int alphaLocation;

    private int normalMapLocation;

    private int bumpMapLocation;
    private int bumpScaleLocation;
    private int bumpBiasLocation;

    private int emissionMapLocation;

    private int environmentMapLocation;

    private int reflectionMapLocation;

    private int specularMapLocation;
    private int specularGlossinessLocation;
    private int specularIntensityLocation;

    private int fogDensityLocation;
    private int fogColorLocation;

    private int ambientColorLocation;

    private int directionalDirLocation;
    private int directionalColorLocation;

    /**
     * Each of the three point-light slots has position, inverse radius and color locations,
     * resolved only when the matching inherited omni flag is set.
     */
    private int light1PosLocation;
    private int light1RadiusInvLocation;
    private int light1ColorLocation;

    private int light2PosLocation;
    private int light2RadiusInvLocation;
    private int light2ColorLocation;

    private int light3PosLocation;
    private int light3RadiusInvLocation;
    private int light3ColorLocation;


    private int positionLocation;
    private int texCoordLocation;

    /**
     * Feature switches set by parseDefineFlags from the presence of each define name; they stay
     * false when the program was built with null defines.
     */
    private boolean hasSpecular;
    private boolean hasSpecularMap;
    private boolean hasDiffuseMap;
    private boolean hasDiffuseColor;
    private boolean hasNormalMap;
    private boolean hasBumpMap;
    private boolean hasEmissionMap;
    private boolean hasEnvironmentMap;
    private boolean hasReflectionMap;


    /**
     * Per-draw values cached by setParameters and consumed by ensureLoaded; the arrays are stored
     * as references to the RenderContext's arrays, not copies, so they are read at upload time.
     */
    private float[] mvpMatrix = null;
    private float[] mvMatrix = null;
    private float[] normalMatrix = null;
    private float[] rotationViewMatrix = null;

    private Mesh mesh = null;

    private float[] diffuseColor = null;
    private AnimatedTexture diffuseMap = null;

    private float alpha = 1.0f;

    private AnimatedTexture normalMap = null;

    private AnimatedTexture bumpMap = null;
    /**
     * Initial bump values; setParameters overwrites both on every call.
     */
    private float bumpScale = 0.04f;
    private float bumpBias = 0.03f;

    private AnimatedTexture emissionMap = null;

    private AnimatedTexture environmentMap = null;

    private AnimatedTexture reflectionMap = null;

    private float specularGlossiness = 0.0f;
    private float specularIntensity = 0.0f;
    private AnimatedTexture specularMap = null;

    private float fogDensity = 0.0f;
    private float[] fogColor = null;

    private Color ambientLight = null;
    private DirectionalLight directionalLight = null;

    /**
     * Point-light slots filled by setParameters from the item's light list in list order; a slot
     * is uploaded only when its omni flag is set.
     */
    private PointLight light1 = null;
    private PointLight light2 = null;
    private PointLight light3 = null;

    /**
     * Uses "Phong" for all three name arguments of the base constructor and forwards the defines
     * unchanged.
     */
    public PhongProgram(DataSourceChain dataSources, String[] defines) {
        super(dataSources, "Phong", "Phong", "Phong", defines);
    }

    /**
     * With null defines this returns early and leaves every has* flag unchanged, which is false on
     * a fresh instance; otherwise each flag reflects whether its define name is present.
     */
    private void parseDefineFlags() {
        if (defines == null)
            return;
        hasSpecular = hasDefine("SPECULAR");
        hasSpecularMap = hasDefine("SPECMAP");
        hasDiffuseMap = hasDefine("DIFFUSEMAP");
        hasDiffuseColor = hasDefine("DIFFUSECOLOR");
        hasNormalMap = hasDefine("NORMALMAP");
        hasBumpMap = hasDefine("BUMPMAP");
        hasEmissionMap = hasDefine("EMISSIONMAP");
        hasEnvironmentMap = hasDefine("ENVIRONMENTMAP");
        hasReflectionMap = hasDefine("REFLECTIONMAP");
    }

    /**
     * Caches everything ensureLoaded needs for one draw: the matrices from ctx.item, the mesh from
     * ctx.mesh, fog, ambient and directional light from ctx.state, and the material arguments
     * exactly as given. It must run before ensureLoaded for each draw, because ensureLoaded
     * dereferences the cached mesh, the enabled maps and the lights.
     */
    public void setParameters(RenderContext ctx,
                              float[] diffuseColor,
                              AnimatedTexture diffuseMap,
                              float alpha,
                              AnimatedTexture normalMap,
                              AnimatedTexture bumpMap, float bumpScale, float bumpBias,
                              AnimatedTexture emissionMap,
                              AnimatedTexture environmentMap,
                              AnimatedTexture reflectionMap,
                              float specularGlossiness,
                              float specularIntensity,
                              AnimatedTexture specularMap) {
        mvpMatrix = ctx.item.mvpMatrix;
        mvMatrix = ctx.item.mvMatrix;
        normalMatrix = ctx.item.normalMatrix;
        rotationViewMatrix = ctx.state.rotationViewMatrix;
        mesh = ctx.mesh;

        this.diffuseColor = diffuseColor;
        this.diffuseMap = diffuseMap;

        this.alpha = alpha;

        this.normalMap = normalMap;

        this.bumpMap = bumpMap;
        this.bumpScale = bumpScale;
        this.bumpBias = bumpBias;

        this.emissionMap = emissionMap;

        this.environmentMap = environmentMap;

        this.reflectionMap = reflectionMap;

        this.specularGlossiness = specularGlossiness;
        this.specularIntensity = specularIntensity;
        this.specularMap = specularMap;

        this.fogDensity = ctx.state.fogDensity;
        this.fogColor = ctx.state.fogColor;

        this.ambientLight = ctx.state.ambientLight;
        this.directionalLight = ctx.state.directionalLight;

        // Copies up to three lights, in list order, into the fixed slots. For example, four lights
        // fill light1 to light3 and the fourth is ignored, while zero lights assign no slot. Each
        // entry read is cast to PointLight, so an entry of another type throws ClassCastException.
        int numOmniLights = ctx.item.lights.size;
        if (numOmniLights == 1) {
            light1 = (PointLight) ctx.item.lights.get(0);
        } else if (numOmniLights == 2) {
            light1 = (PointLight) ctx.item.lights.get(0);
            light2 = (PointLight) ctx.item.lights.get(1);
        } else if (numOmniLights > 2) {
            light1 = (PointLight) ctx.item.lights.get(0);
            light2 = (PointLight) ctx.item.lights.get(1);
            light3 = (PointLight) ctx.item.lights.get(2);
        }
    }

    /**
     * Resolves locations only after the base load succeeds. It logs the missing name and returns
     * false on the first lookup that gives -1, which GL reports for names that are absent or not
     * used by the linked shader. A feature flag whose uniform the GLSL optimises away therefore
     * also fails here.
     */
    @Override
    public boolean load() {
        // The flags must be parsed first, because the lookups below branch on them.
        parseDefineFlags();

        if (!super.load())
            return false;

        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        if (mvpMatrixLocation == -1) {
            Log.e("Phong", "uMVPMatrix not found in program");
            return false;
        }
        // This condition must stay identical to the one in ensureLoaded, which uploads uMVMatrix
        // under it and would otherwise write to a location that was never resolved.
        if (omni1 ||
                (light && hasSpecular) ||
                hasEnvironmentMap ||
                hasBumpMap ||
                fog) {
            mvMatrixLocation = GLES20.glGetUniformLocation(program, "uMVMatrix");
            if (mvMatrixLocation == -1) {
                Log.e("Phong", "uMVMatrix not found in program");
                return false;
            }
        }
        normalMatrixLocation = GLES20.glGetUniformLocation(program, "uNormalMatrix");
        if (normalMatrixLocation == -1) {
            Log.e("Phong", "uNormalMatrix not found in program");
            return false;
        }
        if (hasEnvironmentMap) {
            rotationViewMatrixLocation = GLES20.glGetUniformLocation(program, "uRotationViewMatrix");
            if (rotationViewMatrixLocation == -1) {
                Log.e("Phong", "uRotationViewMatrix not found in program");
                return false;
            }
        }

        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        if (positionLocation == -1) {
            Log.e("Phong", "aPosition not found in program");
            return false;
        }
        // aTexCoord is required only when the inherited texture flag is on, matching the
        // bindTexCoords call in ensureLoaded.
        if (texture) {
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
            if (texCoordLocation == -1) {
                Log.e("Phong", "aTexCoord not found in program");
                return false;
            }
        }
        normalLocation = GLES20.glGetAttribLocation(program, "aNormal");
        if (normalLocation == -1) {
            Log.e("Phong", "aNormal not found in program");
            return false;
        }
        if (hasNormalMap) {
            tangentLocation = GLES20.glGetAttribLocation(program, "aTangent");
            if (tangentLocation == -1) {
                Log.e("Phong", "aTangent not found in program");
                return false;
            }
        }

        if (hasDiffuseMap) {
            diffuseMapLocation = GLES20.glGetUniformLocation(program, "sDiffuseMap");
            if (diffuseMapLocation == -1) {
                Log.e("Phong", "sDiffuseMap not found in program");
                return false;
            }
        }
        if (hasDiffuseColor) {
            diffuseColorLocation = GLES20.glGetUniformLocation(program, "uDiffuseColor");
            if (diffuseColorLocation == -1) {
                Log.e("Phong", "uDiffuseColor not found in program");
                return false;
            }
        }

        // uAlpha is looked up only when the inherited forceAlpha flag is on; otherwise the cached
        // alpha is never sent.
        if (forceAlpha) {
            alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
            if (alphaLocation == -1) {
                Log.e("Phong", "uAlpha not found in program");
                return false;
            }
        }

        if (hasNormalMap) {
            normalMapLocation = GLES20.glGetUniformLocation(program, "sNormalMap");
            if (normalMapLocation == -1) {
                Log.e("Phong", "sNormalMap not found in program");
                return false;
            }
        }

        // Bump mapping needs three locations, scale, bias and the sampler, and fails if any one of
        // them is missing.
        if (hasBumpMap) {
            bumpScaleLocation = GLES20.glGetUniformLocation(program, "uBumpScale");
            if (bumpScaleLocation == -1) {
                Log.e("Phong", "uBumpScale not found in program");
                return false;
            }

            bumpBiasLocation = GLES20.glGetUniformLocation(program, "uBumpBias");
            if (bumpBiasLocation == -1) {
                Log.e("Phong", "uBumpBias not found in program");
                return false;
            }

            bumpMapLocation = GLES20.glGetUniformLocation(program, "sBumpMap");
            if (bumpMapLocation == -1) {
                Log.e("Phong", "sBumpMap not found in program");
                return false;
            }
        }

        if (hasEmissionMap) {
            emissionMapLocation = GLES20.glGetUniformLocation(program, "sEmissionMap");
            if (emissionMapLocation == -1) {
                Log.e("Phong", "sEmissionMap not found in program");
                return false;
            }
        }

        if (hasEnvironmentMap) {
            environmentMapLocation = GLES20.glGetUniformLocation(program, "sEnvironmentMap");
            if (environmentMapLocation == -1) {
                Log.e("Phong", "sEnvironmentMap not found in program");
                return false;
            }
        }

        if (hasReflectionMap) {
            reflectionMapLocation = GLES20.glGetUniformLocation(program, "sReflectionMap");
            if (reflectionMapLocation == -1) {
                Log.e("Phong", "sReflectionMap not found in program");
                return false;
            }
        }

        // Specular needs both SPECULAR and the inherited light flag. Glossiness is always
        // required, and the strength comes either from sSpecularMap (with SPECMAP) or from
        // uSpecularIntensity (without it), never both.
        if (hasSpecular && light) {
            specularGlossinessLocation = GLES20.glGetUniformLocation(program, "uSpecularGlossiness");
            if (specularGlossinessLocation == -1) {
                Log.e("Phong", "uSpecularGlossiness not found in program");
                return false;
            }

            if (hasSpecularMap) {
                specularMapLocation = GLES20.glGetUniformLocation(program, "sSpecularMap");
                if (specularMapLocation == -1) {
                    Log.e("Phong", "sSpecularMap not found in program");
                    return false;
                }
            } else {
                specularIntensityLocation = GLES20.glGetUniformLocation(program, "uSpecularIntensity");
                if (specularIntensityLocation == -1) {
                    Log.e("Phong", "uSpecularIntensity not found in program");
                    return false;
                }
            }
        }

        if (fog) {
            fogDensityLocation = GLES20.glGetUniformLocation(program, "uFogDensity");
            if (fogDensityLocation == -1) {
                Log.e("Phong", "uFogDensity not found in program");
                return false;
            }

            fogColorLocation = GLES20.glGetUniformLocation(program, "uFogColor");
            if (fogColorLocation == -1) {
                Log.e("Phong", "uFogColor not found in program");
                return false;
            }
        }

        // Ambient color is required in every variant, unlike the directional and point lights.
        ambientColorLocation = GLES20.glGetUniformLocation(program, "uAmbientColor");
        if (ambientColorLocation == -1) {
            Log.e("Phong", "uAmbientColor not found in program");
            return false;
        }

        // The direction and color of the directional light are resolved only when the inherited
        // dirLight flag is on.
        if (dirLight) {
            directionalDirLocation = GLES20.glGetUniformLocation(program, "uLightDirD");
            if (directionalDirLocation == -1) {
                Log.e("Phong", "uLightDirD not found in program");
                return false;
            }

            directionalColorLocation = GLES20.glGetUniformLocation(program, "uLightColorD");
            if (directionalColorLocation == -1) {
                Log.e("Phong", "uLightColorD not found in program");
                return false;
            }
        }

        // Each omni slot is checked independently, so the flags decide which of the three slots
        // the shader must declare.
        if (omni1) {
            light1ColorLocation = GLES20.glGetUniformLocation(program, "uLightColor1");
            if (light1ColorLocation == -1) {
                Log.e("Phong", "uLightColor1 not found in program");
                return false;
            }

            light1PosLocation = GLES20.glGetUniformLocation(program, "uLightPos1");
            if (light1PosLocation == -1) {
                Log.e("Phong", "uLightPos1 not found in program");
                return false;
            }

            light1RadiusInvLocation = GLES20.glGetUniformLocation(program, "uLightRadiusInv1");
            if (light1RadiusInvLocation == -1) {
                Log.e("Phong", "uLightRadiusInv1 not found in program");
                return false;
            }
        }
        if (omni2) {
            light2ColorLocation = GLES20.glGetUniformLocation(program, "uLightColor2");
            if (light2ColorLocation == -1) {
                Log.e("Phong", "uLightColor2 not found in program");
                return false;
            }

            light2PosLocation = GLES20.glGetUniformLocation(program, "uLightPos2");
            if (light2PosLocation == -1) {
                Log.e("Phong", "uLightPos2 not found in program");
                return false;
            }

            light2RadiusInvLocation = GLES20.glGetUniformLocation(program, "uLightRadiusInv2");
            if (light2RadiusInvLocation == -1) {
                Log.e("Phong", "uLightRadiusInv2 not found in program");
                return false;
            }
        }
        if (omni3) {
            light3ColorLocation = GLES20.glGetUniformLocation(program, "uLightColor3");
            if (light3ColorLocation == -1) {
                Log.e("Phong", "uLightColor3 not found in program");
                return false;
            }

            light3PosLocation = GLES20.glGetUniformLocation(program, "uLightPos3");
            if (light3PosLocation == -1) {
                Log.e("Phong", "uLightPos3 not found in program");
                return false;
            }

            light3RadiusInvLocation = GLES20.glGetUniformLocation(program, "uLightRadiusInv3");
            if (light3RadiusInvLocation == -1) {
                Log.e("Phong", "uLightRadiusInv3 not found in program");
                return false;
            }
        }

        return true;
    }

    /**
     * Activates the program and uploads the values cached by setParameters. It returns false only
     * when the base ensureLoaded does. Otherwise it assumes that load succeeded and that
     * setParameters has run, since it dereferences mesh, the enabled maps and the lights without
     * checks.
     */
    @Override
    public boolean ensureLoaded() {
        if (!super.ensureLoaded())
            return false;

        // glUseProgram must come before the glUniform calls below, which write to the currently
        // active program.
        GLES20.glUseProgram(program);

        // Attribute bindings mirror the lookups in load: texture coordinates only with texture,
        // tangents only with NORMALMAP.
        mesh.bindPositions(positionLocation);
        if (texture)
            mesh.bindTexCoords(texCoordLocation);
        mesh.bindNormals(normalLocation);
        if (hasNormalMap)
            mesh.bindTangents(tangentLocation);

        // Sampler units are assigned in a fixed order: diffuse, normal, bump, emission,
        // environment, reflection, specular. Each enabled map takes the next index. For example,
        // with only DIFFUSEMAP and BUMPMAP the diffuse map goes to unit 0 and the bump map to unit
        // 1. TEXTURE_UNITS needs an entry for every map that can be enabled at once.
        int nextSampler = 0;
        if (hasDiffuseMap) {
            // glActiveTexture selects the unit that the following glBindTexture changes, and
            // glUniform1i tells the sampler which unit to read; nextSampler++ passes the current
            // index and then advances it.
            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, diffuseMap.getCurrentTexture());
            GLES20.glUniform1i(diffuseMapLocation, nextSampler++);
        }
        if (hasDiffuseColor)
            GLES20.glUniform4fv(diffuseColorLocation, 1, diffuseColor, 0);

        if (forceAlpha) {
            GLES20.glUniform1f(alphaLocation, alpha);
        }

        if (hasNormalMap) {
            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, normalMap.getCurrentTexture());
            GLES20.glUniform1i(normalMapLocation, nextSampler++);
        }

        if (hasBumpMap) {
            GLES20.glUniform1f(bumpScaleLocation, bumpScale);
            GLES20.glUniform1f(bumpBiasLocation, bumpBias);

            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bumpMap.getCurrentTexture());
            GLES20.glUniform1i(bumpMapLocation, nextSampler++);
        }

        if (hasEmissionMap) {
            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, emissionMap.getCurrentTexture());
            GLES20.glUniform1i(emissionMapLocation, nextSampler++);
        }

        if (hasEnvironmentMap) {
            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            // The environment map is bound to the cube-map target, unlike every other map here,
            // which uses GL_TEXTURE_2D.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, environmentMap.getCurrentTexture());
            GLES20.glUniform1i(environmentMapLocation, nextSampler++);
        }

        if (hasReflectionMap) {
            GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, reflectionMap.getCurrentTexture());
            GLES20.glUniform1i(reflectionMapLocation, nextSampler++);
        }

        if (hasSpecular && light) {
            GLES20.glUniform1f(specularGlossinessLocation, specularGlossiness);
            // This is the same either-or choice as in load, so exactly one of the two specular
            // locations is written.
            if (hasSpecularMap) {
                GLES20.glActiveTexture(TEXTURE_UNITS[nextSampler]);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, specularMap.getCurrentTexture());
                GLES20.glUniform1i(specularMapLocation, nextSampler++);
            } else
                GLES20.glUniform1f(specularIntensityLocation, specularIntensity);
        }

        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        // This is the same compound condition as in load; the two must stay in sync.
        if (omni1 ||
                (light && hasSpecular) ||
                hasEnvironmentMap ||
                hasBumpMap ||
                fog) {
            GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, mvMatrix, 0);
        }
        // The normal matrix is uploaded as 3x3, so the cached array must hold at least nine
        // floats; the 4x4 matrices need sixteen.
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix, 0);
        if (hasEnvironmentMap) {
            GLES20.glUniformMatrix4fv(rotationViewMatrixLocation, 1, false, rotationViewMatrix, 0);
        }

        if (fog) {
            GLES20.glUniform1f(fogDensityLocation, fogDensity);
            GLES20.glUniform3fv(fogColorLocation, 1, fogColor, 0);
        }

        // Ambient color is uploaded on every draw, so ctx.state.ambientLight must be non-null
        // whatever the flags are.
        GLES20.glUniform3fv(ambientColorLocation, 1, ambientLight.getComponents(), 0);

        if (dirLight) {
            GLES20.glUniform3fv(directionalDirLocation, 1, directionalLight.getDirection(), 0);
            GLES20.glUniform3fv(directionalColorLocation, 1, directionalLight.getColor(), 0);
        }

        // Each enabled omni slot reads a PointLight assigned by setParameters, so the item's light
        // list should supply at least as many lights as there are enabled slots.
        if (omni1) {
            GLES20.glUniform3fv(light1PosLocation, 1, light1.getPosition(), 0);
            // The shader receives the reciprocal of the range, so a range of 4 becomes 0.25; a
            // zero range gives positive infinity, since this is float division.
            GLES20.glUniform1f(light1RadiusInvLocation, 1.0f / light1.getRange());
            GLES20.glUniform3fv(light1ColorLocation, 1, light1.getColor(), 0);
        }
        if (omni2) {
            GLES20.glUniform3fv(light2PosLocation, 1, light2.getPosition(), 0);
            GLES20.glUniform1f(light2RadiusInvLocation, 1.0f / light2.getRange());
            GLES20.glUniform3fv(light2ColorLocation, 1, light2.getColor(), 0);
        }
        if (omni3) {
            GLES20.glUniform3fv(light3PosLocation, 1, light3.getPosition(), 0);
            GLES20.glUniform1f(light3RadiusInvLocation, 1.0f / light3.getRange());
            GLES20.glUniform3fv(light3ColorLocation, 1, light3.getColor(), 0);
        }

        return true;
    }
}
