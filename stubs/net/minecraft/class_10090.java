// Stand-in for Minecraft's MapRenderState: which map an item frame draws.
package net.minecraft;

public final class class_10090 {
	public class_9209 mapId;
}
