// Texture (optionally blended with the next animation frame) times a flat colour, then fog.
precision mediump float;

#ifdef TEXTURE
#ifdef CUBE
#define SAMPLER samplerCube
#define SAMPLE(s) textureCube(s, vCubeDir)
varying vec3 vCubeDir;
#else
#define SAMPLER sampler2D
#define SAMPLE(s) texture2D(s, vTexCoord)
varying vec2 vTexCoord;
#endif
uniform SAMPLER sTexture;
#ifdef SMOOTHANIM
uniform SAMPLER sNextTexture;
uniform float uFrameAmount;
#endif
#endif

#ifdef COLOR
uniform vec4 uColor;
#endif

#ifdef FORCEALPHA
uniform float uAlpha;
#endif

#ifdef FOG
uniform vec3 uFogColor;
varying float vFog;
#endif

void main() {
	vec4 color = vec4(1.0);
#ifdef TEXTURE
	color = SAMPLE(sTexture);
#ifdef SMOOTHANIM
	color = mix(color, SAMPLE(sNextTexture), uFrameAmount);
#endif
#endif
#ifdef COLOR
	color *= uColor;
#endif
#ifdef FORCEALPHA
	color.a *= uAlpha;
#endif
#ifdef ALPHATEST
	if (color.a < 0.5)
		discard;
#endif
#ifdef FOG
	color.rgb = mix(uFogColor, color.rgb, vFog);
#endif
#ifdef PREMULTALPHA
	color.rgb *= color.a;
#endif
	gl_FragColor = color;
}
