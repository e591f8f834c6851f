// Stand-in for Minecraft's FilledMapItem: makes a filled map with a new state, finds a state by id, and locks a map made with the lock step.
package net.minecraft;

public class class_1806 extends class_1792 {
	public class_1806(class_1792.class_1793 settings) { super(settings); }

	public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
		class_1799 stack = new class_1799(class_1802.field_8204);
		stack.method_57379(class_9334.field_49646, world.newMap(new class_22(false)));
		return stack;
	}

	public static class_22 method_7997(class_9209 id, class_1937 world) { return id == null ? null : world.maps.get(id.id()); }

	/** A lock step makes a locked copy of the state under a new id. */
	@Override public void method_7843(class_1799 stack, class_1937 world) {
		class_9295 step = stack.remove(class_9334.field_49648);
		class_22 state = method_7997(stack.method_58694(class_9334.field_49646), world);
		if (step == class_9295.field_49353 && state != null) stack.method_57379(class_9334.field_49646, world.newMap(state.lockedCopy()));
	}
}
