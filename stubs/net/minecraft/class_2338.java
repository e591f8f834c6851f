// Stand-in for Minecraft's BlockPos: a block's coordinates.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public int method_10263() { return x; }
	public int method_10264() { return y; }
	public int method_10260() { return z; }
	public class_2338 method_10062() { return this; }
	public class_2338 method_10093(class_2350 d) { return new class_2338(x + d.dx, y + d.dy, z + d.dz); }
	/**
	 * Prints "(x, y, z)", unlike the game's "BlockPos{x=…, y=…, z=…}".
	 */
	@Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
