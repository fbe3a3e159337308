/*
 * Reads texture images through the data source chain, building each file name under "textures/"
 * from the key. A cube-map face suffix is added, and for sequences a three-digit frame number as
 * well. GlTexture calls loadBitmap or loadSequenceBitmap once per face, and each resulting path is
 * decoded with BitmapFactory.
 */
package com.wellavik.maze.texture2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellavik.maze.asset.DataSourceChain;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.HashMap;

public class AssetTexture extends GlTexture {
	public AssetTexture(DataSourceChain sources, String key, HashMap<String, Object> params) {
		super(sources, key, params);
	}
	
	private Bitmap decodeBitmap(String path) throws IOException {
		InputStream stream = super.sources.openStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		stream.close();
		return bitmap;
	}
	
	/**
	 * Faces 2 to 7 map to the six cube-map suffixes; any other face, including face 1 used for
	 * plain 2D textures, gets no suffix.
	 */
	private String getFaceSuffix(int face) {
		String suffix = "";
		if(face == 2) {
			suffix = "_px";
		}
		else if(face == 3) {
			suffix = "_nx";
		}
		else if(face == 4) {
			suffix = "_py";
		}
		else if(face == 5) {
			suffix = "_ny";
		}
		else if(face == 6) {
			suffix = "_pz";
		}
		else if(face == 7) {
			suffix = "_nz";
		}
		return suffix;
	}
	
	private String getFacePath(String path, int face) {
		return this.combinePath(path, this.getFaceSuffix(face), "");
	}
	
	private String getFramePath(String path, int face, int seq) {
		return this.combinePath(path, this.getFaceSuffix(face), this.format(seq));
	}
	
	/**
	 * The name is split at the last dot, and the frame number comes before the face suffix, e.g.
	 * "wall.png", face 2, frame 7 gives "textures/wall007_px.png"; "wall" with no dot gives
	 * "textures/wall007_px".
	 */
	private String combinePath(String path, String faceSuffix, String seq) {
		String result = "";
		int i = path.lastIndexOf('.');
		if(i != -1) {
			String extension = path.substring(i);
			result = "textures/" + path.substring(0, i) + seq + faceSuffix + extension;
		}
		else {
			result = "textures/" + path + seq + faceSuffix;
		}
		return result;
	}
	
	private String format(int number) {
		NumberFormat nf = NumberFormat.getIntegerInstance();
		// With exactly three digits, 7 becomes "007", and a number above 999 keeps only its low
		// three digits, e.g. 1234 gives "234".
		nf.setMaximumIntegerDigits(3);
		nf.setMinimumIntegerDigits(3);
		return nf.format(number);
	}
	
	@Override
	protected Bitmap loadSequenceBitmap(String path, int face, int seq, HashMap<String, Object> params) throws IOException {
		return this.decodeBitmap(this.getFramePath(path, face, seq));
	}
	
	@Override
	protected Bitmap loadBitmap(String path, int face, HashMap<String, Object> params) throws IOException {
		return this.decodeBitmap(this.getFacePath(path, face));
	}
}
