// Stand-in for Minecraft's Items: the items the code names, registered under their ids.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8895 = register("map", new class_1792(settings("map")));
	public static final class_1792 field_8204 = register("filled_map", new class_1806(settings("filled_map")));
	/**
	 * Potions and the glass bottle are plain items in this stub, unlike Minecraft, which gives
	 * each of them its own item subclass.
	 */
	public static final class_1792 field_8574 = register("potion", new class_1792(settings("potion")));
	public static final class_1792 field_8436 = register("splash_potion", new class_1792(settings("splash_potion")));
	public static final class_1792 field_8150 = register("lingering_potion", new class_1792(settings("lingering_potion")));
	public static final class_1792 field_8469 = register("glass_bottle", new class_1792(settings("glass_bottle")));

	private class_1802() {}

	private static class_1792.class_1793 settings(String id) { return new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(id))); }
	private static class_1792 register(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item); }
}
