// Stand-in for Minecraft's ItemFrameEntityRenderer: fills a frame's render state, then draws the frame's map through the map renderer; no other drawing.
package net.minecraft;

public class class_915 {
	public static final int LIGHT = 0xF000F0; // full block and sky light
	private final class_330 mapRenderer = new class_330();

	public void method_62473(class_1533 frame, class_10040 state, float tickProgress) {
		class_1799 stack = frame.method_6940();
		class_9209 id = stack.method_31574(class_1802.field_8204) ? stack.method_58694(class_9334.field_49646) : null;
		state.pos = frame.method_24515();
		state.invisible = frame.method_5767();
		state.field_53444 = null;
		if (id != null) { state.field_53444 = new class_10090(); state.field_53444.mapId = id; }
	}

	public void method_3994(class_10040 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
		if (state.field_53444 == null) return;
		matrices.method_22903();
		matrices.method_46416(state.pos.method_10263(), state.pos.method_10264(), state.pos.method_10260());
		mapRenderer.method_1773(state.field_53444, matrices, queue, state.invisible, LIGHT);
		matrices.method_22909();
	}
}
