// Stand-in for Minecraft's Entity: a uuid, a position, a box and an invisible flag.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid = UUID.randomUUID();
	protected final double x, y, z;
	private boolean invisible;

	public class_1297(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public UUID method_5667() { return uuid; }
	/** A player-sized box standing on the position. */
	public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
	public double method_5649(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
	public int method_31477() { return (int) Math.floor(x); }
	public int method_31479() { return (int) Math.floor(z); }
	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public boolean method_5767() { return invisible; }
	public void method_5648(boolean invisible) { this.invisible = invisible; }
}
