// Stand-in for Minecraft's Screen: a title, a size, buttons, and drawing that paints the screen's own part and then its buttons.
package net.minecraft;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 field_22785;
	protected class_310 field_22787;
	protected int field_22789, field_22790;
	protected Font field_22793;
	private final List<class_4185> buttons = new ArrayList<>();

	protected class_437(class_2561 title) { field_22785 = title; }

	/** Opened by the client at its window size. */
	public void init(class_310 client, int width, int height) {
		field_22787 = client; field_22789 = width; field_22790 = height; field_22793 = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
		method_25426();
	}
	protected void method_25426() {}
	protected void method_37067() { buttons.clear(); }
	protected <T extends class_4185> T method_37063(T button) { buttons.add(button); return button; }
	public List<class_4185> buttons() { return buttons; }
	public void method_25419() { field_22787.method_1507(null); }
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { for (class_4185 b : buttons) b.render(graphics, field_22793); }
	public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
	public boolean method_25421() { return true; }
	/** One frame, as the game draws it: the background, then the screen. */
	public void renderFrame(class_332 graphics) { method_25420(graphics, 0, 0, 0); method_25394(graphics, 0, 0, 0); }
}
