// Flat colour shaded by the diffuse term rounded to steps of 1/3.
precision mediump float;
uniform vec4 uColor;
varying vec3 vNormal;
varying vec3 vLightDir;

void main() {
	float diffuse = max(dot(normalize(vNormal), normalize(vLightDir)), 0.0);
	float band = floor(diffuse * 3.0 + 0.5) / 3.0;
	gl_FragColor = vec4(uColor.rgb * (0.3 + 0.7 * band), uColor.a);
}
