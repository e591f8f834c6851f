// Stand-in for Minecraft's Block: one state, and a name key from its registry key.
package net.minecraft;

public class class_2248 extends class_4970 {
	public static final class_2248 AIR = new class_2248(class_4970.class_2251.method_9637());
	private final class_2680 state = new class_2680(this);

	public class_2248(class_4970.class_2251 settings) { super(settings); }

	public class_2680 defaultState() { return state; }
	public String translationKey() { return "block." + settings.key.value().method_12836() + "." + settings.key.value().method_12832(); }
}
