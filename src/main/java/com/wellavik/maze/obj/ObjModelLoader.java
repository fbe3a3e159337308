/*
 * Loads an OBJ text asset under models/ into a RenderBatch. loadFile parses lines into shared
 * position and UV lists, plus one face group per usemtl line. buildModel then turns each group
 * into a Mesh paired with the material parsed at the same position. Within a group, faces are
 * optionally sorted, then given vertex indices, then normals and tangents, and only then are the
 * index and interleaved vertex buffers built, since each step reads what the previous one wrote.
 * Options are re-read on every load, and clearState empties all parse state afterwards so the
 * instance can be reused.
 */
package com.wellavik.maze.obj;

import android.util.Log;

import com.wellavik.maze.asset.DataSourceChain;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.material.MaterialFactory;
import com.wellavik.maze.material.MaterialParameters;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.scene.model.ModelLoader;
import com.wellavik.maze.scene.model.ModelParams;
import com.wellavik.maze.scene.model.RenderBatch;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.QuickSorter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class ObjModelLoader implements ModelLoader {
    private static final String TAG = "ObjModelLoader";
    /**
     * Three floats per OBJ position in file order, with the offset already added; package-visible
     * because ObjFace reads it for centroids.
     */
    ArrayList<Float> vertices = new ArrayList<>();
    /**
     * Two floats per texture coordinate, stored with U wrapped and V flipped.
     */
    private ArrayList<Float> texCoords = new ArrayList<>();
    /**
     * One face list per usemtl line, parallel by position to materialNames and materialParameters.
     */
    private ArrayList<ObjectList<ObjFace>> groups = new ArrayList<>();
    /**
     * Rebuilt for each group; indexed by OBJ position when smoothUvSeams is set, otherwise by
     * resolved vertex index.
     */
    private float[] normals = null;
    private float[] tangents = null;
    private ArrayList<String> materialNames = new ArrayList<>();
    private ArrayList<MaterialParameters> materialParameters = new ArrayList<>();
    private MaterialFactory materialFactory = null;
    private DataSourceChain assets = null;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private QuickSorter faceSorter = new QuickSorter();
    private boolean smoothUvSeams = true;
    private boolean sortByAxis = false;
    /**
     * Read by ObjFace.compareByAxis: 0, 1 and 2 pick x, y and z.
     */
    int sortAxis = 2;
    int sortSign = 1;

    public ObjModelLoader(DataSourceChain assets, MaterialFactory materialFactory) {
        this.materialFactory = materialFactory;
        this.assets = assets;
    }

    @Override
    public String getExtension() {
        return "obj";
    }

    @Override
    public RenderBatch load(String name, ModelParams options) {
        Log.d(TAG, "Model: " + name);
        readOptions(options);
        boolean result = loadFile("models/" + name);
        RenderBatch model = result ? buildModel(name) : null;
        // This also runs after a failed parse, so the next load starts from empty lists.
        clearState();
        return model;
    }

    private void readOptions(ModelParams options) {
        // Every option is reset first so values from an earlier load on this instance don't carry
        // over.
        offsetX = 0;
        offsetY = 0;
        offsetZ = 0;
        smoothUvSeams = true;

        sortByAxis = false;
        sortAxis = 2;
        sortSign = 1;

        // Read displacement of model, if configured.
        if (options.has("offsetX")) {
            offsetX = options.getFloat("offsetX");
        }
        if (options.has("offsetY")) {
            offsetY = options.getFloat("offsetY");
        }
        if (options.has("offsetZ")) {
            offsetZ = options.getFloat("offsetZ");
        }

        // Read smoothing parameter if configured. Enabled by default
        if (options.has("smoothUVseams")) {
            smoothUvSeams = options.getBoolean("smoothUVseams");
        }

        // Read axis sort parameter if configured. Disabled by default
        if (options.has("orderAxis")) {
            // An unrecognised value still turns sorting on, using the +z defaults set above.
            sortByAxis = true;
            String axisValue = options.getString("orderAxis");
            if (axisValue.equals("+x")) {
                sortAxis = 0;
                sortSign = 1;
            } else if (axisValue.equals("-x")) {
                sortAxis = 0;
                sortSign = -1;
            } else if (axisValue.equals("+y")) {
                sortAxis = 1;
                sortSign = 1;
            } else if (axisValue.equals("-y")) {
                sortAxis = 1;
                sortSign = -1;
            } else if (axisValue.equals("+z")) {
                sortAxis = 2;
                sortSign = 1;
            } else if (axisValue.equals("-z")) {
                sortAxis = 2;
                sortSign = -1;
            }
        }
    }

    private RenderBatch buildModel(String name) {
        RenderBatch model = new RenderBatch(name);

        // Generate a mesh for each face group.
        for (ObjectList<ObjFace> g : groups) {
            Mesh mesh = buildMesh(g);
            // Group i matches material i because each usemtl line adds one of each; removing the
            // head keeps index 0 on the current group's entry.
            model.add(mesh, materialFactory.createMaterial(materialNames.get(0), materialParameters.get(0)));

            // Remove the first material name and parameters.
            materialNames.remove(0);
            materialParameters.remove(0);
        }
        return model;
    }

    private Mesh buildMesh(ObjectList<ObjFace> group) {
        // Sorting has to come before assignIndices, because indices are handed out in face order
        // and buildVertexData walks the faces in that same order.
        if (sortByAxis) {
            sortGroup(group);
        }

        // Assign a unique index to each vertex that appears in the group.
        short vertexCount = assignIndices(group);

        // Compute the normal and tangent of each vertex.
        computeNormals(vertexCount, group);

        // Asssemble the indices of each face into a consolidated index buffer.
        short[] indices = collectIndices(group);

        // Assemble all the vertices into a buffer.
        float[] vertexData = buildVertexData(vertexCount, group);

        // Build and return a mesh.
        return new Mesh(vertexData, indices, true);
    }

    private void sortGroup(ObjectList<ObjFace> group) {
        faceSorter.sort((ObjFace[]) group.items, group.size);
    }

    private void computeNormals(short vertexCount, ObjectList<ObjFace> group) {
        if (smoothUvSeams) {
            // Smooth mode keys normals by position index, so corners that share a position but not
            // a UV (a texture seam) add into one shared normal. This array covers every position
            // in the file, not only the ones this group uses.
            normals = new float[vertices.size()];
        } else {
            // Each distinct (position, UV) vertex gets its own normal, so seams keep separate
            // normals.
            normals = new float[3 * vertexCount];
        }
        Arrays.fill(normals, 0);
        // Tangents are always kept per resolved vertex, whichever mode is chosen.
        tangents = new float[3 * vertexCount];
        Arrays.fill(tangents, 0);
        float[] edge1 = new float[3];
        float[] edge2 = new float[3];
        float[] uv1 = new float[2];
        float[] uv2 = new float[2];
        float[] normal = new float[3];
        float[] tangent = new float[3];

        for (ObjFace f : group) {
            // Compute the edge differences.
            VecMath.subtractLists3(edge1, 0, vertices, 3 * f.vertexA[0],
                    vertices, 3 * f.vertexB[0]);
            VecMath.subtractLists3(edge2, 0, vertices, 3 * f.vertexA[0],
                    vertices, 3 * f.vertexC[0]);

            // Compute the uv differences.
            VecMath.subtractLists2(uv1, 0, texCoords, 2 * f.vertexA[1],
                    texCoords, 2 * f.vertexB[1]);
            VecMath.subtractLists2(uv2, 0, texCoords, 2 * f.vertexA[1],
                    texCoords, 2 * f.vertexC[1]);

            // Compute the normal vector of the face and normalize it.
            VecMath.cross(normal, 0, edge1, 0, edge2, 0);
            VecMath.normalize3(normal, 0);

            // Add the face vector to the vertex normals. Do not normalize.
            if (smoothUvSeams) {
                // The face normal is unit length, so each adjacent face counts equally, whatever
                // its area.
                normals[3 * f.vertexA[0] + 0] += normal[0];
                normals[3 * f.vertexA[0] + 1] += normal[1];
                normals[3 * f.vertexA[0] + 2] += normal[2];
                normals[3 * f.vertexB[0] + 0] += normal[0];
                normals[3 * f.vertexB[0] + 1] += normal[1];
                normals[3 * f.vertexB[0] + 2] += normal[2];
                normals[3 * f.vertexC[0] + 0] += normal[0];
                normals[3 * f.vertexC[0] + 1] += normal[1];
                normals[3 * f.vertexC[0] + 2] += normal[2];
            } else {
                for (int v = 0; v < 3; v++) {
                    for (int d = 0; d < 3; d++) {
                        normals[3 * f.resolvedIndices[v] + d] += normal[d];
                    }
                }
            }

            // Compute the tangent vector.
            float scale = 1 / (uv1[0] * uv2[1] - uv2[0] * uv1[1]);
            // scale is the inverse of the UV determinant, and tangent = (edge1·Δv2 −
            // edge2·Δv1)·scale; for example, uv1=(1,0) and uv2=(0,1) give a determinant of 1 and a
            // tangent equal to edge1.
            tangent[0] =
                    scale * (edge1[0] * uv2[1] - edge2[0] * uv1[1]);
            tangent[1] =
                    scale * (edge1[1] * uv2[1] - edge2[1] * uv1[1]);
            tangent[2] =
                    scale * (edge1[2] * uv2[1] - edge2[2] * uv1[1]);
            // Equal or collinear uvs give no uv direction (scale is infinite): the first edge,
            // which lies in the face, stands in.
            if (Float.isInfinite(scale)) {
                System.arraycopy(edge1, 0, tangent, 0, 3);
            }
            VecMath.normalize3(tangent, 0);

            // Add the tangent to the appropriate indices. Do not normalize.
            for (int v = 0; v < 3; v++) {
                for (int d = 0; d < 3; d++) {
                    tangents[3 * f.resolvedIndices[v] + d] += tangent[d];
                }
            }
        }

        // Normalize the normal vectors.
        if (smoothUvSeams) {
            // Steps through every position triple, including those this group never touches.
            for (int f = 0; f < normals.length; f += 3) {
                VecMath.normalize3(normals, f);
            }
        } else {
            for (int f = 0; f < vertexCount; f++) {
                VecMath.normalize3(normals, 3 * f);
            }
        }

        // Normalize the tangent vectors.
        for (int f = 0; f < vertexCount; f++) {
            VecMath.normalize3(tangents, 3 * f);
        }
    }

    private float[] buildVertexData(short vertexCount, ObjectList<ObjFace> group) {
        // Eleven floats per vertex: position 3, UV 2, normal 3, tangent 3.
        float[] vertexData = new float[11 * vertexCount];
        int index = 0;
        for (int i = 0; i < group.size; i++) {
            ObjFace face = group.get(i);
            // assignIndices hands out new indices in corner order, so a corner whose index equals
            // the running count is that vertex's first appearance, and each slot is written once;
            // for example, faces (0,1,2) and (2,1,3) write 0, 1 and 2, then only 3.
            if (face.resolvedIndices[0] == index) {
                writeVertexData(vertexData, face.vertexA, 11 * index, index);
                index++;
            }
            if (face.resolvedIndices[1] == index) {
                writeVertexData(vertexData, face.vertexB, 11 * index, index);
                index++;
            }
            if (face.resolvedIndices[2] == index) {
                writeVertexData(vertexData, face.vertexC, 11 * index, index);
                index++;
            }
        }
        return vertexData;
    }

    private void writeVertexData(float[] vertexData, short[] vertex, int offset, int index) {
        vertexData[offset + 0] = vertices.get(vertex[0] * 3 + 0);
        vertexData[offset + 1] = vertices.get(vertex[0] * 3 + 1);
        vertexData[offset + 2] = vertices.get(vertex[0] * 3 + 2);
        vertexData[offset + 3] = texCoords.get(vertex[1] * 2 + 0);
        vertexData[offset + 4] = texCoords.get(vertex[1] * 2 + 1);
        if (smoothUvSeams) {
            // In smooth mode the normal is looked up by OBJ position index, matching how
            // computeNormals summed it.
            vertexData[offset + 5] = normals[3 * vertex[0] + 0];
            vertexData[offset + 6] = normals[3 * vertex[0] + 1];
            vertexData[offset + 7] = normals[3 * vertex[0] + 2];
        } else {
            vertexData[offset + 5] = normals[3 * index + 0];
            vertexData[offset + 6] = normals[3 * index + 1];
            vertexData[offset + 7] = normals[3 * index + 2];
        }
        // Tangents are looked up by resolved index in both modes.
        vertexData[offset + 8] = tangents[3 * index + 0];
        vertexData[offset + 9] = tangents[3 * index + 1];
        vertexData[offset + 10] = tangents[3 * index + 2];
    }

    private short[] collectIndices(ObjectList<ObjFace> group) {
        short[] indices = new short[3 * group.size];
        int f = 0;
        for (ObjFace face : group) {
            // Three entries per face in face order, pointing into the slots buildVertexData fills.
            indices[f++] = face.resolvedIndices[0];
            indices[f++] = face.resolvedIndices[1];
            indices[f++] = face.resolvedIndices[2];
        }
        return indices;
    }

    private short assignIndices(ObjectList<ObjFace> group) {
        // A vertex here is a distinct (position, UV) pair; the count returned sizes the normal,
        // tangent and vertex arrays.
        short nextIndex = 0;
        for (int n = 0; n < group.size; n++) {
            ObjFace face = group.get(n);

            // Only earlier faces are searched, because this face's own resolvedIndices are still
            // being filled; its own repeated corners are checked directly below.
            short duplicate = findExistingIndex(group, face.vertexA, n);
            if (duplicate >= 0) {
                face.resolvedIndices[0] = duplicate;
            } else {
                face.resolvedIndices[0] = nextIndex;
                nextIndex++;
            }

            duplicate = findExistingIndex(group, face.vertexB, n);
            if (duplicate >= 0) {
                face.resolvedIndices[1] = duplicate;
            } else if (sameIndices(face.vertexA, face.vertexB)) {
                face.resolvedIndices[1] = face.resolvedIndices[0];
            } else {
                face.resolvedIndices[1] = nextIndex;
                nextIndex++;
            }

            duplicate = findExistingIndex(group, face.vertexC, n);
            if (duplicate >= 0) {
                face.resolvedIndices[2] = duplicate;
            } else if (sameIndices(face.vertexA, face.vertexC)) {
                face.resolvedIndices[2] = face.resolvedIndices[0];
            } else if (sameIndices(face.vertexB, face.vertexC)) {
                face.resolvedIndices[2] = face.resolvedIndices[1];
            } else {
                face.resolvedIndices[2] = nextIndex;
                nextIndex++;
            }
        }
        return nextIndex;
    }

    private boolean sameIndices(short[] a, short[] b) {
        // Position and UV must both match; the same position with a different UV counts as a
        // separate vertex.
        return a[0] == b[0] && a[1] == b[1];
    }

    private short findExistingIndex(ObjectList<ObjFace> group, short[] key, int limit) {
        // limit is exclusive; returns the first match in face order, or -1 if there is none.
        for (int n = 0; n < limit; n++) {
            ObjFace face = group.get(n);
            if (sameIndices(face.vertexA, key)) {
                return face.resolvedIndices[0];
            }
            if (sameIndices(face.vertexB, key)) {
                return face.resolvedIndices[1];
            }
            if (sameIndices(face.vertexC, key)) {
                return face.resolvedIndices[2];
            }
        }
        return -1;
    }

    private void clearState() {
        vertices.clear();
        texCoords.clear();
        for (ObjectList g : groups) {
            g.clear();
        }
        groups.clear();
        materialNames.clear();
        materialParameters.clear();
        // computeNormals allocates these again for each group.
        normals = null;
        tangents = null;
    }

    private boolean loadFile(String path) {
        InputStream stream = null;
        try {
            stream = assets.openStream(path);
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader);
            // A trailing IOException, or a malformed line, ends the load with false, and no partial
            // model is built.
            String line = "";
            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            // A failure to close is only logged and doesn't change the value already returned.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Unexpected exception on closing stream.", e);
                }
            }
        }
    }

    private void parseLine(String line) {
        // Each prefix includes its trailing space, so "vt " lines don't match "v ". Other line
        // types, such as vn, o, s and comments, are ignored, and normals are computed instead of
        // read.
        if (isVertexLine(line)) {
            parseVertex(line);
        } else if (isTexCoordLine(line)) {
            parseTexCoord(line);
        } else if (isUseMtlLine(line)) {
            parseMaterial(line);
            // Each usemtl opens a new group, so the faces that follow belong to that material.
            startGroup();
        } else if (isFaceLine(line)) {
            parseFace(line);
        }
    }

    private void startGroup() {
        groups.add(new ObjectList<>(ObjFace.class));
    }

    private boolean isFaceLine(String line) {
        // Index 0 means the line starts with the prefix.
        return line.indexOf("f ") == 0;
    }

    private boolean isUseMtlLine(String line) {
        return line.indexOf("usemtl ") == 0;
    }

    private boolean isTexCoordLine(String line) {
        return line.indexOf("vt ") == 0;
    }

    private boolean isVertexLine(String line) {
        return line.indexOf("v ") == 0;
    }

    private void parseVertex(String line) {
        StringTokenizer values = new StringTokenizer(line);
        values.nextToken();
        // The configured offset is added here, so centroids and all mesh positions use the
        // displaced coordinates; any fourth value on the line is ignored.
        float x = Float.parseFloat(values.nextToken()) + offsetX;
        vertices.add(x);
        float y = Float.parseFloat(values.nextToken()) + offsetY;
        vertices.add(y);
        float z = Float.parseFloat(values.nextToken()) + offsetZ;
        vertices.add(z);
    }

    private void parseTexCoord(String line) {
        StringTokenizer values = new StringTokenizer(line);
        values.nextToken();
        float u = Float.parseFloat(values.nextToken());
        // Wrap U into the range [0, 1].
        while (u > 1) {
            u -= 1;
        }
        while (u < 0) {
            u += 1;
        }
        texCoords.add(u);
        // V is flipped, so 0.2 is stored as 0.8.
        float v = 1.0f - Float.parseFloat(values.nextToken());
        texCoords.add(v);
    }

    private void parseFace(String line) {
        StringTokenizer values = new StringTokenizer(line);
        ObjFace f = new ObjFace(this);
        // Only the first three corners are read, so a quad's fourth corner is dropped; with fewer
        // than three, nextToken throws and the load returns false.
        values.nextToken();
        parseFaceIndices(values.nextToken(), f.vertexA);
        parseFaceIndices(values.nextToken(), f.vertexB);
        parseFaceIndices(values.nextToken(), f.vertexC);
        if (sortByAxis) {
            // Centroids are needed only for sorting, and are computed here because the corner
            // positions are already final.
            f.computeCentroid();
        }
        // Faces that come before the first usemtl have no group and are discarded.
        if (groups.size() > 0) {
            groups.get(groups.size() - 1).add(f);
        }
    }

    private void parseFaceIndices(String line, short[] indices) {
        StringTokenizer tokens = new StringTokenizer(line, "/");
        // Each corner must have position/UV form. OBJ indices are one-based, so 1 becomes 0, and a
        // value beyond the short range throws NumberFormatException, which fails the load.
        indices[0] = (short) (Short.parseShort(tokens.nextToken()) - 1);
        indices[1] = (short) (Short.parseShort(tokens.nextToken()) - 1);
    }

    private void parseMaterial(String line) {
        // For example, "usemtl brick shiny 0.5" gives the name "brick" and options "shiny 0.5",
        // while "usemtl brick" gives empty options.
        int nameStart = line.indexOf(" ");
        int nameEnd = line.indexOf(" ", nameStart + 1);
        if (nameEnd == -1) {
            String name = line.substring(nameStart);
            materialNames.add(name.trim());
            materialParameters.add(new MaterialParameters(""));
        } else {
            String name = line.substring(nameStart, nameEnd);
            String options = line.substring(nameEnd);
            materialNames.add(name.trim());
            materialParameters.add(new MaterialParameters(options.trim()));
        }
    }
}
