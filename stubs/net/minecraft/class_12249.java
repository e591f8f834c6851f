// Stand-in for Minecraft's render layer factory: a layer names what it draws and the texture it binds.
package net.minecraft;

public final class class_12249 {
	private class_12249() {}

	public static Layer method_76022(class_2960 texture) { return new Layer("textured", texture); }

	public record Layer(String name, class_2960 texture) {}
}
