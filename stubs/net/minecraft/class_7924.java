// Stand-in for Minecraft's RegistryKeys: the keys of the registries the code names.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
	public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item"));
	public static final class_5321<class_2378<Object>> ITEM_GROUP = class_5321.ofRegistry(class_2960.method_60656("item_group"));

	private class_7924() {}
}
