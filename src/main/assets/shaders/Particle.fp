// Sprite texture, tinted by the colour ramp and lit by the emission ramp at the particle's life.
precision mediump float;

uniform sampler2D sTexture;
#ifdef COLORRAMP
uniform sampler2D sColorRamp;
#endif
#ifdef EMISSIONRAMP
uniform sampler2D sEmissionRamp;
#endif

varying vec2 vTexCoord;
varying float vLife;

void main() {
	vec4 color = texture2D(sTexture, vTexCoord);
#ifdef COLORRAMP
	color *= texture2D(sColorRamp, vec2(vLife, 0.5));
#endif
#ifdef EMISSIONRAMP
	color.rgb += texture2D(sEmissionRamp, vec2(vLife, 0.5)).rgb * color.a;
#endif
	gl_FragColor = color;
}
