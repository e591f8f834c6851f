// Stand-in for Minecraft's MissingSprite: the id of the sprite an atlas gives for a texture it lacks.
package net.minecraft;

public final class class_1047 {
	private class_1047() {}

	public static class_2960 method_4539() { return class_2960.method_60656("missingno"); }
}
