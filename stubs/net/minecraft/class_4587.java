// Stand-in for Minecraft's MatrixStack: a stack of JOML matrices that pushes, pops and translates.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public final class class_4587 {
	private final Deque<Entry> stack = new ArrayDeque<>();

	public class_4587() { stack.push(new Entry(new Matrix4f())); }

	public void method_22903() { stack.push(new Entry(new Matrix4f(stack.peek().matrix))); }
	public void method_22909() { stack.pop(); }
	public void method_46416(float x, float y, float z) { stack.peek().matrix.translate(x, y, z); }
	public Entry method_23760() { return stack.peek(); }

	/**
	 * Holds only the position matrix; the game's entry also carries a normal matrix.
	 */
	public static final class Entry {
		private final Matrix4f matrix;
		public Entry(Matrix4f matrix) { this.matrix = matrix; }
		public Matrix4f method_23761() { return matrix; }
	}
}
