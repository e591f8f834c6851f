// Stand-in for Minecraft's MapRenderer: a plain map draw is one submission bound to that map's own texture.
package net.minecraft;

public class class_330 {
	public void method_1773(class_10090 state, class_4587 matrices, class_11659 queue, boolean hidden, int light) {
		queue.submit(matrices, new class_12249.Layer("map", class_2960.method_60656("map/" + state.mapId.id())), null);
	}
}
