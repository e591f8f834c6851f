// Stand-in for Minecraft's ButtonWidget: a label, a place and an action that a press runs.
package net.minecraft;

import java.awt.Font;

public class class_4185 {
	public final class_2561 message;
	public final int x, y, width, height;
	private final PressAction action;

	private class_4185(class_2561 message, PressAction action, int x, int y, int width, int height) { this.message = message; this.action = action; this.x = x; this.y = y; this.width = width; this.height = height; }

	public static Builder method_46430(class_2561 message, PressAction action) { return new Builder(message, action); }
	public void press() { action.onPress(this); }
	/**
	 * Drawn as a flat grey box with a black outline and white text, where the game draws its
	 * button sprites and hover state.
	 */
	public void render(class_332 graphics, Font font) {
		graphics.method_25294(x, y, x + width, y + height, 0xFF555555);
		graphics.method_73198(x, y, width, height, 0xFF000000);
		graphics.method_27534(font, message, x + width / 2, y + (height - 9) / 2, 0xFFFFFFFF);
	}

	public interface PressAction { void onPress(class_4185 button); }

	public static final class Builder {
		private final class_2561 message;
		private final PressAction action;
		private int x, y, width = 150, height = 20;

		private Builder(class_2561 message, PressAction action) { this.message = message; this.action = action; }

		public Builder method_46434(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
		public class_4185 method_46431() { return new class_4185(message, action, x, y, width, height); }
	}
}
