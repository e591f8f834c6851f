// Stand-in for Minecraft's Sprite: a texture's id and its UV rectangle in an atlas.
package net.minecraft;

public final class class_1058 {
	private final Contents contents;
	private final float minU, minV, maxU, maxV;

	class_1058(Contents contents, float minU, float minV, float maxU, float maxV) { this.contents = contents; this.minU = minU; this.minV = minV; this.maxU = maxU; this.maxV = maxV; }

	public Contents method_45851() { return contents; }
	public float method_4594() { return minU; }
	public float method_4593() { return minV; }
	public float method_4577() { return maxU; }
	public float method_4575() { return maxV; }

	public record Contents(class_2960 id) { public class_2960 method_45816() { return id; } }
}
