// Stand-in for Minecraft's RenderPipelines: the name of the one pipeline the code draws with.
package net.minecraft;

public final class class_10799 {
	public static final String field_56883 = "gui_textured";

	private class_10799() {}
}
