// Ramp colour at the sun term; alpha scaled by the rim term.
precision mediump float;
uniform sampler2D sColorRamp;
varying vec2 vRamp;

void main() {
	vec4 color = texture2D(sColorRamp, vec2(vRamp.x, 0.5));
	gl_FragColor = vec4(color.rgb, color.a * vRamp.y);
}
