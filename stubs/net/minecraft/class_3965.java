// Stand-in for Minecraft's BlockHitResult: the block and face a use hit.
package net.minecraft;

public record class_3965(class_2338 pos, class_2350 side) {
	public class_2338 method_17777() { return pos; }
	public class_2350 method_17780() { return side; }
}
