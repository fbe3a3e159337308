package com.wellavik.maze.material;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

// Holds the parameters of a material (for instance the texture, the shininess
// value, etc.) defined in the material file.
public class MaterialParameters {
	/**
	 * Keys and values are trimmed strings; a repeated key keeps its last value.
	 */
	private HashMap values = new HashMap();

	// Build this from the wanted string.
	public MaterialParameters(String parameterString) {

		// Prepare the list.
		StringTokenizer tokenizer = new StringTokenizer(parameterString, ";",
				false);

		// Parse each parameter.
		while (tokenizer.hasMoreTokens()) {
			// Format is "key: value; key: value", and empty chunks between ';' are skipped by the
			// tokenizer.
			parseParameter(tokenizer.nextToken());
		}
	}

	// Parse a single chunk: key and value, separated by ':'.
	private void parseParameter(String line) {
		// Splitting on ':' keeps only the first two tokens, so in "a:b:c" the value is "b" and the
		// rest is dropped.
		StringTokenizer tokenizer = new StringTokenizer(line, ":",
				false);

		try {
			String key = tokenizer.nextToken();
			String value = tokenizer.nextToken();

			values.put(key.trim(), value.trim());

		} catch (Exception exception) {
			// A chunk without a value is logged and skipped rather than failing the whole string.
			Log.e("MaterialParameters", "Error parsing single parameter: "
					+ "\"" + line + "\".");
		}
	}

	// Parse the given string to extract a vector 4 (float X4).
	private float[] parseVec4(String vecString) {
		StringTokenizer tokenizer = new StringTokenizer(vecString, ",",
				false);

		try {
			String x = tokenizer.nextToken();
			String y = tokenizer.nextToken();
			String z = tokenizer.nextToken();
			String w = tokenizer.nextToken();

			// "1, 0.5, 0, 1" gives {1, 0.5, 0, 1}; extra components after the fourth are ignored.
			return new float[] { Float.parseFloat(x.trim()),
					Float.parseFloat(y.trim()), Float.parseFloat(z.trim()),
					Float.parseFloat(w.trim()) };
		} catch (Exception exception) {
			throw new IllegalArgumentException("Error parsing vec4: " + "\""
					+ vecString + "\"");
		}
	}

	// Tests for this parameter.
	public boolean has(String key) {
		return values.containsKey(key);
	}

	// Functions to get the corresponding parameter type.
	public boolean getBoolean(String key) {
		String value = (String) values.get(key);

		if (value == null) {
			throw new IllegalArgumentException("Parameter not found: " + key);
		} else {
			// Only "true" or "false", in any case, is accepted; other text throws.
			if (value.equalsIgnoreCase("true") == true)
				return true;
			else if (value.equalsIgnoreCase("false") == true)
				return false;
			else
				throw new IllegalArgumentException("Invalid boolean value: "
						+ "\"" + value + "\"");
		}
	}

	// Get the value name key.
	public float getFloat(String key) {
		String value = (String) values.get(key);

		if (value == null) {
			throw new IllegalArgumentException("Parameter not found: " + key);
		} else {
			// The value is parsed as-is; bad text throws NumberFormatException, which is an
			// IllegalArgumentException.
			return Float.parseFloat(value);
		}
	}

	public String getString(String key) {
		String value = (String) values.get(key);

		if (value == null) {
			throw new IllegalArgumentException("Parameter not found: " + key);
		} else {
			return value;
		}
	}

	public float[] getVec4(String key) {
		String value = (String) values.get(key);

		if (value == null) {
			throw new IllegalArgumentException("Parameter not found: " + key);
		} else {
			return parseVec4(value);
		}
	}

	// Return the result of a dump.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(128);
		Iterator iterator = values.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();

			builder.append('"');
			builder.append((String) entry.getKey());
			builder.append("\": \"");
			builder.append((String) entry.getValue());
			builder.append('"');
			builder.append('\n');
		}

		return builder.toString();
	}
}
