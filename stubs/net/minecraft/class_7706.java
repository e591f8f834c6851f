// Stand-in for Minecraft's ItemGroups: the key of the creative tab the code adds to.
package net.minecraft;

public final class class_7706 {
	public static final class_5321<Object> field_40197 = class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60656("natural_blocks"));

	private class_7706() {}
}
