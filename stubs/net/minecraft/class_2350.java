// Stand-in for Minecraft's Direction: the six faces in the game's order, with their axis, name and opposite.
package net.minecraft;

public enum class_2350 {
	field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
	field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

	private final String id;
	final int dx, dy, dz;

	class_2350(String id, int dx, int dy, int dz) { this.id = id; this.dx = dx; this.dy = dy; this.dz = dz; }

	public String method_10151() { return id; }
	public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
	public Axis method_10166() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
	/**
	 * A name that matches no face throws in this stub, unlike Minecraft, whose lookup by name
	 * gives null.
	 */
	public static class_2350 byName(String id) { for (class_2350 d : values()) if (d.id.equals(id)) return d; throw new IllegalArgumentException("No face " + id); }

	public enum Axis {
		X, Y, Z;
		public boolean method_10178() { return this == Y; }
		public boolean method_10179() { return this != Y; }
	}
}
