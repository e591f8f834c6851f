// Stand-in for Minecraft's Potions: the two invisibility potions the code names, and one other.
package net.minecraft;

public final class class_1847 {
	public static final Potion field_8997 = new Potion("invisibility");
	public static final Potion field_9000 = new Potion("long_invisibility");
	public static final Potion NIGHT_VISION = new Potion("night_vision");

	private class_1847() {}

	public record Potion(String name) {}
}
