/*
 * Builds a flat text mesh from a font atlas. Each character becomes a quad of four vertices and
 * two triangles, sized from its entry in glyphWidths and textured from a grid with ten cells per
 * row, starting at the space character. createText runs buildVertices and buildIndices over the
 * same string, so index block k addresses quad k. It then wraps the mesh in an alpha-blended
 * material on a new entity.
 */
package com.wellavik.maze.text;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.material.ConstantMaterial;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.surfaces.MeshSurface;

public class TextMeshBuilder {

    private AnimatedTexture fontTexture = null;
    private GameEngine engine = null;
    /**
     * Indexed by character code minus 0x20, so it needs entries for codes 0x20 to 0x7E, 95 in all.
     */
    private int[] glyphWidths = null;
    private float cellSize = 0;


    public TextMeshBuilder(
            AnimatedTexture fontTexture,
            GameEngine engine,
            int[] glyphWidths,
            float cellSize) {
        this.engine = engine;
        this.fontTexture = fontTexture;
        this.glyphWidths = glyphWidths;
        this.cellSize = cellSize;
    }

    /**
     * Scales an integer width by charHeight / cellSize; width 50, cellSize 100 and height 2 give
     * 1.0.
     */
    private float glyphAdvance(float cellSize, int glyphWidth, float charHeight) {
        return glyphWidth * 100 / cellSize * charHeight / 100.0f;
    }

    private short[] buildIndices(String string) {
        // Six indices per character. An empty string gives empty arrays and an empty mesh.
        short[] indices = new short[string.length() * 6];
        short j = 0;
        for (int i = 0; i < indices.length; i += 6) {
            // Quad k uses vertices 4k to 4k+3, ordered top-left, top-right, bottom-left,
            // bottom-right, and split into triangles (2,0,1) and (2,1,3).
            indices[i + 0] = (short) (j + 0x02);
            indices[i + 1] = (short) (j + 0x00);
            indices[i + 2] = (short) (j + 0x01);
            indices[i + 3] = (short) (j + 0x02);
            indices[i + 4] = (short) (j + 0x01);
            indices[i + 5] = (short) (j + 0x03);
            j = (short) (j + 4);
        }
        return indices;
    }

    private float[] buildVertices(String string, float charHeight, float charPadding) {
        // Each vertex has five floats, x, y, z, u and v, and each character has four vertices, so
        // one quad spans 20 floats.
        float[] vertices = new float[string.length() * 5 * 4];


        int i = 0;

        int j = 0;
        float pos = 0.0f;

        // Characters are laid out starting from the string's last one, so the last character sits
        // at x 0 and the first ends up farthest along positive x.
        StringBuffer backwards = new StringBuffer();
        backwards.append(string);
        backwards.reverse();
        String reversed = backwards.toString();

        for (i = 0; i < vertices.length; i += 20) {
            // printable ASCII only; the atlas starts at the space character
            int glyphId = reversed.charAt(j);
            if (glyphId < 0x20 || glyphId > 0x7E) {
                // Any character outside printable ASCII is drawn as a space.
                glyphId = 0x20;
            }
            glyphId -= 0x20;

            float rowV = 0;

            float charWidth = glyphAdvance(cellSize, glyphWidths[glyphId], charHeight);
            // Passing 0.1 as the height converts the glyph width into texture units, where one
            // grid cell is 0.1 wide. Width 50 with cellSize 100 gives 0.05 in u.
            float advanceWidth = glyphAdvance(cellSize, glyphWidths[glyphId], 0.1f);

            // glyphs sit in a grid of ten per row in texture space
            int row = glyphId / 10;

            rowV = (float) row / 10.0f;
            // Fractional part of glyphId / 10; glyphId 23 gives rowV 0.2 and columnU 0.3.
            float columnU = ((glyphId) / 10.0f) - row;

            int offset = 0;
            // The top edge is at y = charHeight and the bottom at y = 0, with v equal to rowV on
            // top and rowV + 0.1 at the bottom. z stays 0.
            vertices[i + offset++] = 0                + pos;
            vertices[i + offset++] = charHeight;
            vertices[i + offset++] = 0;
            // u runs from columnU + advanceWidth at the left edge to columnU at the right edge.
            vertices[i + offset++] = columnU + advanceWidth;
            vertices[i + offset++] = rowV;

            vertices[i + offset++] = charWidth + pos;
            vertices[i + offset++] = charHeight;
            vertices[i + offset++] = 0.0f;
            vertices[i + offset++] = columnU;
            vertices[i + offset++] = rowV;

            vertices[i + offset++] = 0                + pos;
            vertices[i + offset++] = 0.0f;
            vertices[i + offset++] = 0.0f;
            vertices[i + offset++] = columnU + advanceWidth;
            vertices[i + offset++] = 0.1f + rowV;

            vertices[i + offset++] = charWidth        + pos;
            vertices[i + offset++] = 0.0f;
            vertices[i + offset++] = 0.0f;
            vertices[i + offset++] = columnU;
            vertices[i + offset++] = 0.1f + rowV;


            j++;
            // charPadding adds space between glyphs. With height 1, cellSize 100, width 50 and
            // padding 0.1, the second quad starts at x 0.6.
            pos += charWidth + charPadding;
        }
        return vertices;
    }


    public Entity createText(String string, float charHeight, float charPadding) {
        float[] vertices = buildVertices(string, charHeight, charPadding);

        short[] indices = buildIndices(string);

        Mesh mesh = new Mesh(vertices, indices, false);

        // The batch name includes the full text.
        RenderBatch batch = new RenderBatch("text:" + string);

        ConstantMaterial fontMat = new ConstantMaterial(
                engine.getShaderFactory(),
                false,
                false,
                false,
                null,
                fontTexture,
                false,
                true,
                1.0f,
                false);
        fontMat.setAlphaBlend(true);

        batch.add(mesh, fontMat);

        return new Entity(new MeshSurface(batch));
    }

}
