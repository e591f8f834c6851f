// Stand-in for Minecraft's ServerPlayerEntity: the server's player, its world, and what was sent to its client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
	private final class_3218 world;
	public final NetworkHandler field_13987 = new NetworkHandler();
	public final ScreenHandler field_7498 = new ScreenHandler();

	public class_3222(class_3218 world, double x, double y, double z) { super(x, y, z); this.world = world; }

	public class_3218 method_51469() { return world; }

	public static final class NetworkHandler {
		public final List<class_2596<?>> sent = new ArrayList<>();
		public void method_14364(class_2596<?> packet) { sent.add(packet); }
	}

	/** The inventory screen; its sync has nothing to send here, where the client holds the same player. */
	public static final class ScreenHandler {
		public void method_7623() {}
	}
}
