// Stand-in for Minecraft's PotionContentsComponent: the potion a stack holds.
package net.minecraft;

public record class_1844(class_1847.Potion potion) {
	public boolean method_57401(class_1847.Potion other) { return potion == other; }
}
