// Stand-in for Minecraft's ItemFrameEntity: a frame in a block space, facing away from the block it hangs on, holding a stack.
package net.minecraft;

public class class_1533 extends class_1297 {
	private final class_2350 facing;
	private class_1799 held = class_1799.field_8037;

	public class_1533(class_2338 pos, class_2350 facing) { super(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5); this.facing = facing; }

	@Override public class_238 method_5829() { return new class_238(method_24515()); }
	public class_2350 method_5735() { return facing; }
	public class_1799 method_6940() { return held; }
	public void setHeldItemStack(class_1799 stack) { held = stack; }
}
