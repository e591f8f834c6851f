// Stand-in for Minecraft's PlayerEntity: hands, an inventory, abilities, a spectator flag, and the messages and drops it was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1657 extends class_1297 {
	private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();
	public final List<class_2561> messages = new ArrayList<>();
	public final List<class_1799> dropped = new ArrayList<>();
	public boolean spectator;

	public class_1657(double x, double y, double z) { super(x, y, z); }

	public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
	public class_1799 method_6047() { return mainHand; }
	public void method_6122(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack; }
	public Inventory method_31548() { return inventory; }
	public Abilities method_31549() { return abilities; }
	/** A chat message, or an action-bar one when overlay is set. */
	public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
	public boolean method_7325() { return spectator; }
	public void method_7328(class_1799 stack, boolean retainOwnership) { dropped.add(stack); }

	public static final class Inventory {
		public final class_1799[] main = new class_1799[36];

		Inventory() { Arrays.fill(main, class_1799.field_8037); }

		/** Puts the stack in the first empty slot, or refuses it when none is left. */
		public boolean method_7394(class_1799 stack) {
			for (int i = 0; i < main.length; i++) if (main[i].isEmpty()) { main[i] = stack; return true; }
			return false;
		}
	}

	public static final class Abilities { public boolean field_7477; }
}
