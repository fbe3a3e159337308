package com.wellavik.maze.scene.model;

/**
 * Implementations are chosen by exact, case-sensitive extension match, without the dot.
 */
public interface ModelLoader
{
	/**
	 * Returns the file extension handled by this loader.
	 */
	public String getExtension();

	/**
	 * Loads the model from the given file, using the specified
	 * model params, and returns its render batch, or null.
	 */
	public RenderBatch load(String fileName, ModelParams modelParams);
}
