// Stand-in for Minecraft's DrawContext: paints rectangles, textures and text onto a BufferedImage.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public final class class_332 {
	public final BufferedImage image;
	private final Graphics2D g;

	public class_332(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); g = image.createGraphics(); }

	public void method_25294(int x1, int y1, int x2, int y2, int color) { g.setColor(new Color(color, true)); g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }
	/** An outline one pixel wide. */
	public void method_73198(int x, int y, int width, int height, int color) { g.setColor(new Color(color, true)); g.drawRect(x, y, width - 1, height - 1); }
	public void method_27534(Font font, class_2561 text, int centerX, int y, int color) {
		String s = text.getString();
		g.setFont(font); g.setColor(new Color(color, true));
		// No shadow is drawn, unlike the game's centred text.
		g.drawString(s, centerX - g.getFontMetrics().stringWidth(s) / 2, y + g.getFontMetrics().getAscent());
	}
	/** The regionWidth x regionHeight region at (u, v), scaled to width x height; UVs past the texture's edge draw nothing. */
	public void method_25293(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		// A missing texture throws here; the game draws its missing-texture pattern instead.
		class_3298 resource = class_310.method_1551().method_1478().method_14486(texture).orElseThrow(() -> new IllegalStateException("Missing texture " + texture));
		try (InputStream in = resource.method_14482(); class_1011 image = class_1011.method_4309(in)) {
			float sx = (float) image.method_4307() / textureWidth, sy = (float) image.method_4323() / textureHeight;
			g.drawImage(image.image(), x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy), Math.round((u + regionWidth) * sx), Math.round((v + regionHeight) * sy), null);
		} catch (IOException e) { throw new IllegalStateException(e); }
	}
}
