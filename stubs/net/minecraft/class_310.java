// Stand-in for Minecraft's MinecraftClient: one instance with the client world, player, current screen, resources and atlases.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_3300 resources = new class_3300();
	private final Atlases atlases = new Atlases();
	public class_1937 field_1687;
	public class_1657 field_1724;
	public class_437 field_1755;
	/** The window's scaled size, given to each screen that opens. */
	public int width = 427, height = 240;

	public static class_310 method_1551() { return INSTANCE; }
	public class_3300 method_1478() { return resources; }
	public Atlases method_72703() { return atlases; }
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.init(this, width, height);
	}

	public static final class Atlases {
		private final Map<class_2960, class_1059> byId = new HashMap<>();
		public class_1059 method_73025(class_2960 id) { return byId.computeIfAbsent(id, class_1059::new); }
	}
}
