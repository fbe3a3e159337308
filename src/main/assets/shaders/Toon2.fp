// Flat colour shaded by the summed diffuse term of two lights, rounded to steps of 1/3.
precision mediump float;
uniform vec4 uColor;
varying vec3 vNormal;
varying vec3 vLightDir1;
varying vec3 vLightDir2;

void main() {
	vec3 n = normalize(vNormal);
	float diffuse = max(dot(n, normalize(vLightDir1)), 0.0) + max(dot(n, normalize(vLightDir2)), 0.0);
	float band = floor(min(diffuse, 1.0) * 3.0 + 0.5) / 3.0;
	gl_FragColor = vec4(uColor.rgb * (0.3 + 0.7 * band), uColor.a);
}
