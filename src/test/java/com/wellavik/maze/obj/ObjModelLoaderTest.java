/*
 * Writes small OBJ files to external storage and loads them through the engine's ModelFactory,
 * then checks the returned RenderBatch. The checks cover one mesh and material per usemtl group,
 * the material class picked from the usemtl line, mesh radii, and caching by name. They also cover
 * null for missing, unknown or malformed files, and finite vertex data when all the corners of a
 * face share one uv.
 */
package com.wellavik.maze.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellavik.maze.EngineHost;
import com.wellavik.maze.material.ConstantMaterial;
import com.wellavik.maze.material.PhongMaterial;
import com.wellavik.maze.material.ToonMaterial;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.scene.model.ModelFactory;
import com.wellavik.maze.scene.model.RenderBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class ObjModelLoaderTest {

	@Test
	public void loadsOneMeshPerMaterialGroupThroughTheModelFactory() throws Exception {
		// Of the three faces, only those after a usemtl line become meshes: one Constant group and
		// one Phong group.
		EngineHost.writeExternal("models/pair.obj",
				"v 0 0 0\nv 2 0 0\nv 0 2 0\nv 0 0 2\n"
				+ "vt 0 0\nvt 1 0\nvt 0 1\n"
				+ "f 1/1 2/2 3/3\n"                      // before any usemtl: dropped
				+ "usemtl Constant color: 1, 0, 0, 1\n"
				+ "f 1/1 2/2 3/3\n"
				+ "usemtl Phong diffuseColor: 0, 1, 0, 1\n"
				+ "f 1/1 3/3 4/1\nf 1/1 2/2 4/1\n");
		ModelFactory models = EngineHost.start().engine.getModelFactory();

		RenderBatch batch = models.load("pair.obj");

		assertEquals(2, batch.meshes.size);
		assertTrue(batch.materials.get(0) instanceof ConstantMaterial);
		assertTrue(batch.materials.get(1) instanceof PhongMaterial);
		// Mesh 0 holds only the triangle 1 2 3, whose corners reach 2 along x and along y.
		assertEquals(2.0f, ((Mesh) batch.meshes.get(0)).getRadius(), 0.001f);
		// Loading the same name again returns the very same batch object.
		assertSame(batch, models.load("pair.obj"));
	}

	@Test
	public void missingFileOrUnknownFormatGivesNoModel() {
		ModelFactory models = EngineHost.start().engine.getModelFactory();
		assertNull(models.load("absent.obj"));
		// Neither file exists, and the second also has an extension other than .obj.
		assertNull(models.load("absent.3ds"));
	}

	@Test
	public void aMalformedFileGivesNoModelAndLeavesNothingForTheNextLoad() throws Exception {
		EngineHost.writeExternal("models/bad.obj", "v 0 0 0\nv 2 0 0\nv 0 2 0\nvt 0 0\n"
				+ "usemtl Phong diffuseColor: 1, 0, 0, 1\n"
				+ "f 1 2 3\n");                          // corners without uv indices
		EngineHost.writeExternal("models/good.obj", "v 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 0 1\n"
				+ "usemtl Toon color: 0, 1, 0, 1\nf 1/1 2/2 3/3\n");
		ModelFactory models = EngineHost.start().engine.getModelFactory();

		// Nothing from the failed file may carry over: good.obj must come back with its own Toon
		// material and the radius 1 of its unit triangle.
		assertNull(models.load("bad.obj"));
		RenderBatch batch = models.load("good.obj");

		assertTrue(batch.materials.get(0) instanceof ToonMaterial);
		assertEquals(1.0f, ((Mesh) batch.meshes.get(0)).getRadius(), 0.001f);
	}

	@Test
	public void facesWithOneUvForAllCornersGetFiniteTangents() throws Exception {
		// Every corner of both faces uses uv 1, so the uv edges of both faces are zero.
		EngineHost.writeExternal("models/plain.obj", "v 0 0 0\nv 1 0 0\nv 0 1 0\nv 1 1 0\nvt 0 0\n"
				+ "usemtl Constant color: 1, 1, 1, 1\nf 1/1 2/1 3/1\nf 2/1 4/1 3/1\n");
		Mesh mesh = (Mesh) EngineHost.start().engine.getModelFactory().load("plain.obj").meshes.get(0);
		// The vertex data is private, so the test reads vertexBuffer by reflection and checks each
		// float up to its limit.
		Field field = Mesh.class.getDeclaredField("vertexBuffer");
		field.setAccessible(true);
		FloatBuffer vertices = (FloatBuffer) field.get(mesh);

		for (int i = 0; i < vertices.limit(); i++) {
			assertTrue("float " + i, Float.isFinite(vertices.get(i)));
		}
	}
}
