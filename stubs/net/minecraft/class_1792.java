// Stand-in for Minecraft's Item and its Settings: an item keeps its registry key and name key.
package net.minecraft;

public class class_1792 {
	private final class_1793 settings;

	public class_1792(class_1793 settings) { this.settings = settings; }

	/** Called when a stack of this item is crafted or otherwise made. */
	public void method_7843(class_1799 stack, class_1937 world) {}
	public String translationKey() { return (settings.blockPrefixed ? "block." : "item.") + settings.key.value().method_12836() + "." + settings.key.value().method_12832(); }
	@Override public String toString() { return settings.key.value().toString(); }

	public static class class_1793 {
		private class_5321<class_1792> key;
		private boolean blockPrefixed;

		public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
		public class_1793 method_63685() { blockPrefixed = true; return this; }
	}
}
