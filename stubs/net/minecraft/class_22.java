// Stand-in for Minecraft's MapState: a map's 128x128 colour bytes, and its update packet.
package net.minecraft;

public final class class_22 {
	public final byte[] colors = new byte[128 * 128];
	public final boolean locked;
	private boolean dirty;

	public class_22(boolean locked) { this.locked = locked; }

	public void method_32370(int x, int z, byte color) { colors[x + z * 128] = color; dirty = true; }
	public void method_80() { dirty = true; }
	/** The colours for a player who holds the map, or null when nothing changed since the last one. */
	public class_2596<?> method_100(class_9209 id, class_1657 player) {
		if (!dirty) return null;
		dirty = false;
		return new UpdatePacket(id, colors.clone());
	}
	public class_22 lockedCopy() { class_22 copy = new class_22(true); System.arraycopy(colors, 0, copy.colors, 0, colors.length); return copy; }

	public record UpdatePacket(class_9209 mapId, byte[] colors) implements class_2596<Object> {}
}
