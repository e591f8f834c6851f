// Stand-in for Minecraft's VertexConsumer: keeps each vertex it is given (position through the matrix, colour, UV, light).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Only records vertices in a list and draws nothing, unlike the game's consumers, which write into
 * a vertex buffer.
 */
public final class class_4588 {
	public final List<Vertex> vertices = new ArrayList<>();

	public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { vertices.add(new Vertex(matrix.transformPosition(x, y, z, new Vector3f()))); return this; }
	public class_4588 method_1336(int r, int g, int b, int a) { last().color = a << 24 | r << 16 | g << 8 | b; return this; }
	public class_4588 method_22913(float u, float v) { last().u = u; last().v = v; return this; }
	public class_4588 method_60803(int light) { last().light = light; return this; }
	private Vertex last() { return vertices.get(vertices.size() - 1); }

	public static final class Vertex {
		public final Vector3f position;
		public int color, light;
		public float u, v;
		Vertex(Vector3f position) { this.position = position; }
	}
}
