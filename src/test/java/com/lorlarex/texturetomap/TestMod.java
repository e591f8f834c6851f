package com.lorlarex.texturetomap;

import host.game.Game;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Starts the mod once for the whole test run, through fabric.mod.json's entrypoints as the host does, with a small resource pack. */
public final class TestMod {
	/** test:column, placed here: a model with a parent, # references (one a cycle), a texture with no .png, and a particle of its own. */
	public static final class_2338 COLUMN = new class_2338(2000, 64, 0);
	private static Path pack;

	private TestMod() {}

	public static synchronized void start() throws Exception {
		if (pack != null) return;
		Game.start();
		pack = Files.createTempDirectory("pack");
		Map.of("blockstates/column.json", "{\"variants\": {\"\": {\"model\": \"test:block/column\"}}}",
			"models/block/column.json", "{\"parent\": \"block/base\", \"textures\": {\"side\": \"block/c_side\", \"end\": \"test:block/c_top\", \"gone\": \"block/no_png\", \"a\": \"#b\", \"b\": \"#a\"}}",
			"models/block/base.json", "{\"textures\": {\"particle\": \"block/c_dust\", \"north\": \"#side\", \"up\": \"#end\"}}",
			"textures/entity/anim.png.mcmeta", "{\"animation\": {}}").forEach((file, text) -> write(file, text.getBytes()));
		for (String name : new String[] {"block/c_top", "block/c_dust"}) png(name, 2, 2, 0xFF336699);
		BufferedImage side = png("block/c_side", 2, 2, 0xFF336699);
		side.setRGB(1, 0, 0xFFEEDD00);
		save("block/c_side", side);
		class_310.method_1551().method_1478().packs.add(pack);
		Game.place(COLUMN, class_2960.method_60655("test", "column"));
	}

	/** test:textures/NAME.png, every pixel the ARGB colour; returns the image so a test can paint it further. */
	public static BufferedImage png(String name, int width, int height, int argb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, argb);
		save(name, image);
		return image;
	}

	public static void save(String name, BufferedImage image) {
		try { Files.createDirectories(pack.resolve("assets/test/textures/" + name).getParent()); ImageIO.write(image, "png", pack.resolve("assets/test/textures/" + name + ".png").toFile()); }
		catch (IOException e) { throw new IllegalStateException(e); }
	}

	private static void write(String file, byte[] bytes) {
		try { Path path = pack.resolve("assets/test/" + file); Files.createDirectories(path.getParent()); Files.write(path, bytes); }
		catch (IOException e) { throw new IllegalStateException(e); }
	}
}
