// Stand-in for Minecraft's SpriteAtlasTexture: the block atlas stitches the block/ and item/ textures the resources hold, each in its own UV cell; anything else gets the missing sprite.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1059 {
	public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
	private static final int CELLS = 32; // cells per side of the atlas
	private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

	public class_1059(class_2960 id) { sprites.put(class_1047.method_4539(), cell(class_1047.method_4539(), 0)); }

	public class_1058 method_4608(class_2960 id) {
		boolean stitched = (id.method_12832().startsWith("block/") || id.method_12832().startsWith("item/"))
			&& class_310.method_1551().method_1478().method_14486(class_2960.method_60655(id.method_12836(), "textures/" + id.method_12832() + ".png")).isPresent();
		return stitched ? sprites.computeIfAbsent(id, s -> cell(s, sprites.size())) : sprites.get(class_1047.method_4539());
	}

	private static class_1058 cell(class_2960 id, int index) {
		float size = 1.0F / CELLS, u = index % CELLS * size, v = index / CELLS * size;
		return new class_1058(new class_1058.Contents(id), u, v, u + size, v + size);
	}
}
