// Samples the sky cube map along the interpolated direction.
precision mediump float;
uniform samplerCube sTexture;
varying vec3 vDirection;

void main() {
	gl_FragColor = textureCube(sTexture, vDirection);
}
