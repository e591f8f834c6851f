// Stand-in for Minecraft's OrderedRenderCommandQueue: keeps each submission with its layer and pose; draw() runs the geometry callbacks later, as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_11659 {
	public final List<Submission> submissions = new ArrayList<>();

	public void method_73483(class_4587 matrices, class_12249.Layer layer, Custom geometry) { submit(matrices, layer, geometry); }
	/** The queue's own entry; the map renderer submits here, so a test's queue that refuses custom geometry still takes the plain map. */
	public void submit(class_4587 matrices, class_12249.Layer layer, Custom geometry) {
		submissions.add(new Submission(layer, new class_4587.Entry(new Matrix4f(matrices.method_23760().method_23761())), geometry, new class_4588()));
	}
	public void draw() { for (Submission s : submissions) if (s.geometry != null) s.geometry.render(s.entry, s.vertices); }

	public interface Custom { void render(class_4587.Entry entry, class_4588 vertices); }

	public record Submission(class_12249.Layer layer, class_4587.Entry entry, Custom geometry, class_4588 vertices) {}
}
