// Stand-in for Minecraft's ItemFrameEntityRenderState: what the renderer read from a frame; the map state only when it holds a filled map.
package net.minecraft;

public final class class_10040 {
	public class_10090 field_53444;
	public class_2338 pos;
	public boolean invisible;
}
