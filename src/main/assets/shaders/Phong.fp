// Per-pixel Phong in eye space: ambient plus one directional and up to three point lights
// (linear falloff to the radius), optional specular, maps, environment reflection and fog.
precision mediump float;

#if defined(TEXTURE) || defined(DIFFUSEMAP) || defined(NORMALMAP) || defined(BUMPMAP) || defined(EMISSIONMAP) || defined(REFLECTIONMAP) || defined(SPECMAP)
#define UV
#endif
#if defined(OMNI1) || defined(OMNI2) || defined(OMNI3) || (defined(LIGHT) && defined(SPECULAR)) || defined(ENVIRONMENTMAP) || defined(BUMPMAP) || defined(FOG)
#define EYE
#endif
#if defined(DIRLIGHT) || defined(OMNI1) || defined(OMNI2) || defined(OMNI3)
#define LIT
#endif
#if defined(LIGHT) && defined(SPECULAR)
#define SPEC
#endif

uniform vec3 uAmbientColor;
varying vec3 vNormal;

#ifdef EYE
varying vec3 vEye;
#endif
#ifdef UV
varying vec2 vTexCoord;
#endif
#ifdef DIFFUSECOLOR
uniform vec4 uDiffuseColor;
#endif
#ifdef DIFFUSEMAP
uniform sampler2D sDiffuseMap;
#endif
#ifdef FORCEALPHA
uniform float uAlpha;
#endif
#ifdef NORMALMAP
uniform sampler2D sNormalMap;
varying vec3 vTangent;
#endif
#ifdef BUMPMAP
uniform sampler2D sBumpMap;
uniform float uBumpScale;
uniform float uBumpBias;
#endif
#ifdef EMISSIONMAP
uniform sampler2D sEmissionMap;
#endif
#ifdef ENVIRONMENTMAP
uniform samplerCube sEnvironmentMap;
uniform mat4 uRotationViewMatrix;
#endif
#ifdef REFLECTIONMAP
uniform sampler2D sReflectionMap;
#endif
#ifdef SPEC
uniform float uSpecularGlossiness;
#ifdef SPECMAP
uniform sampler2D sSpecularMap;
#else
uniform float uSpecularIntensity;
#endif
#endif
#ifdef FOG
uniform vec3 uFogColor;
varying float vFog;
#endif
#ifdef DIRLIGHT
uniform vec3 uLightDirD;
uniform vec3 uLightColorD;
#endif
#ifdef OMNI1
uniform vec3 uLightPos1;
uniform float uLightRadiusInv1;
uniform vec3 uLightColor1;
#endif
#ifdef OMNI2
uniform vec3 uLightPos2;
uniform float uLightRadiusInv2;
uniform vec3 uLightColor2;
#endif
#ifdef OMNI3
uniform vec3 uLightPos3;
uniform float uLightRadiusInv3;
uniform vec3 uLightColor3;
#endif

vec3 N, V;
vec3 diffuseLight, specularLight;

// L: unit vector towards the light.
void addLight(vec3 L, vec3 color) {
	diffuseLight += color * max(dot(N, L), 0.0);
#ifdef SPEC
	specularLight += color * pow(max(dot(N, normalize(L + V)), 0.0), uSpecularGlossiness);
#endif
}

#ifdef EYE
void addPointLight(vec3 pos, float radiusInv, vec3 color) {
	vec3 L = pos - vEye;
	float dist = length(L);
	addLight(L / dist, color * clamp(1.0 - dist * radiusInv, 0.0, 1.0));
}
#endif

void main() {
	N = normalize(vNormal);
#ifdef TWOSIDED
	if (!gl_FrontFacing)
		N = -N;
#endif
#ifdef EYE
	V = normalize(-vEye);
#endif
#ifdef UV
	vec2 uv = vTexCoord;
#endif
#ifdef NORMALMAP
	vec3 T = normalize(vTangent - N * dot(N, vTangent));
	vec3 B = cross(N, T);
#endif
#ifdef BUMPMAP
	// Parallax offset along the view direction (tangent space when tangents exist).
#ifdef NORMALMAP
	vec2 viewDir = vec2(dot(V, T), dot(V, B));
#else
	vec2 viewDir = V.xy;
#endif
	uv += (texture2D(sBumpMap, uv).r * uBumpScale - uBumpBias) * viewDir;
#endif
#ifdef NORMALMAP
	vec3 m = texture2D(sNormalMap, uv).xyz * 2.0 - 1.0;
	N = normalize(m.x * T + m.y * B + m.z * N);
#endif

	vec4 albedo = vec4(1.0);
#ifdef DIFFUSECOLOR
	albedo *= uDiffuseColor;
#endif
#ifdef DIFFUSEMAP
	albedo *= texture2D(sDiffuseMap, uv);
#endif
#ifdef FORCEALPHA
	albedo.a *= uAlpha;
#endif
#ifdef ALPHATEST
	if (albedo.a < 0.5)
		discard;
#endif

	diffuseLight = uAmbientColor;
	specularLight = vec3(0.0);
#ifdef DIRLIGHT
	addLight(normalize(-uLightDirD), uLightColorD);
#endif
#ifdef OMNI1
	addPointLight(uLightPos1, uLightRadiusInv1, uLightColor1);
#endif
#ifdef OMNI2
	addPointLight(uLightPos2, uLightRadiusInv2, uLightColor2);
#endif
#ifdef OMNI3
	addPointLight(uLightPos3, uLightRadiusInv3, uLightColor3);
#endif
#ifndef LIT
	// PhongProgram.load() requires the normal (and specular) inputs even when no light reaches
	// this variant: a light along the normal, too faint to show, keeps them active.
	addLight(N, vec3(1.0 / 4096.0));
#endif

	vec3 color = albedo.rgb * diffuseLight;
#ifdef SPEC
#ifdef SPECMAP
	color += specularLight * texture2D(sSpecularMap, uv).r;
#else
	color += specularLight * uSpecularIntensity;
#endif
#endif
#ifdef ENVIRONMENTMAP
	vec3 env = textureCube(sEnvironmentMap, (uRotationViewMatrix * vec4(reflect(-V, N), 0.0)).xyz).rgb;
#ifdef REFLECTIONMAP
	env *= texture2D(sReflectionMap, uv).rgb;
#endif
	color += env;
#elif defined(REFLECTIONMAP)
	// Nothing to reflect without an environment map; kept active for load() (too faint to show).
	color += texture2D(sReflectionMap, uv).rgb / 4096.0;
#endif
#ifdef EMISSIONMAP
	color += texture2D(sEmissionMap, uv).rgb;
#endif
#if defined(UV) && !defined(DIFFUSEMAP) && !defined(NORMALMAP) && !defined(EMISSIONMAP) && !defined(REFLECTIONMAP) && !(defined(SPEC) && defined(SPECMAP))
	// load() requires aTexCoord (and the bump inputs) but no map reads them in this variant:
	// fold them in too faintly to show.
	color += fract(uv.x) / 4096.0;
#endif
#ifdef FOG
	color = mix(uFogColor, color, vFog);
#endif
	gl_FragColor = vec4(color, albedo.a);
#ifdef PREMULTALPHA
	gl_FragColor.rgb *= albedo.a;
#endif
}
