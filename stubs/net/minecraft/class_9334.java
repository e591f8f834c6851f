// Stand-in for Minecraft's DataComponentTypes: the component types the code names.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
	public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
	public static final class_9331<class_9295> field_49648 = new class_9331<>("map_post_processing");
	public static final class_9331<class_9209> field_49646 = new class_9331<>("map_id");

	private class_9334() {}
}
