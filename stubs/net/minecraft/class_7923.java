// Stand-in for Minecraft's Registries: the block and item registries; air is the first block.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_2248> field_41175 = new class_2378<>();
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	static { class_2378.method_10230(field_41175, class_2960.method_60656("air"), class_2248.AIR); }

	private class_7923() {}
}
