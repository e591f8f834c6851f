/*
 * Builds frames holding map stacks in the test world, renders each one through Game.render into a
 * class_11659 queue and turns every submission into a line "hd|plain TEXTURE QUADS MAX_V". hdMap
 * tags a new map stack with TextureToMapTexture in component field_49628, and draw reads the
 * geometry, layer texture and vertices of each submission. Each public method is one scenario that
 * HDItemFrameRendererTest calls by name inside a fresh MixinHost loader.
 */
package com.lorlarex.texturetomap.client.render;

import com.lorlarex.texturetomap.TestMod;
import com.lorlarex.texturetomap.client.ClientTextureToMapNetwork;
import com.lorlarex.texturetomap.network.ApplyTextureToMapPayload;

import host.game.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_12249;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** Runs inside MixinHost's loader, where the item frame renderer carries the mod's mixin, each time with fresh statics; answers "hd|plain TEXTURE QUADS MAX_V" per submission. */
public final class HdScenarios {
	private static final class_2338 SUPPORT = new class_2338(2000, 70, 0);

	private HdScenarios() {}

	private static class_1799 hdMap(String texture) {
		class_1799 map = class_1806.method_8005(Game.WORLD, 0, 0, (byte) 0, false, false);
		class_9279.method_57452(class_9334.field_49628, map, tag -> tag.method_10582("TextureToMapTexture", texture));
		return map;
	}

	private static List<String> draw(class_11659 queue) {
		List<String> out = new ArrayList<>();
		for (class_11659.Submission s : queue.submissions)
			out.add((s.geometry() == null ? "plain " : "hd ") + s.layer().texture() + " " + s.vertices().vertices.size() / 4 + " " + s.vertices().vertices.stream().map(v -> v.v).max(Float::compare).orElse(0F));
		return out;
	}

	private static List<String> render(class_1533... frames) {
		List<String> out = new ArrayList<>();
		// Each frame gets its own new queue, so the lines come out in frame order.
		for (class_1533 frame : frames) out.addAll(draw(Game.render(frame, new class_11659())));
		return out;
	}

	public static List<String> job() throws Exception {
		TestMod.start();
		class_3222 player = Game.join(2000.5, 64, 3.5);
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8895));
		// Sends the payload as the client does for c_side on the column's north face, so the
		// server fills the map in the player's hand, which is then hung north of the column.
		ClientTextureToMapNetwork.send(new ApplyTextureToMapPayload(class_2960.method_60655("test", "textures/block/c_side.png"), new byte[128 * 128], TestMod.COLUMN, class_2350.field_11043));
		return render(Game.hang(TestMod.COLUMN.method_10093(class_2350.field_11043), class_2350.field_11043, player.method_6047()));
	}

	public static List<String> plainAndAnimated() throws Exception {
		TestMod.start();
		// Rewrites anim.png as 2x4 so that, with the pack's animation mcmeta, it has two 2x2
		// frames.
		TestMod.png("entity/anim", 2, 4, 0xFFFF0000);
		// The first frame holds a map with no texture tag and the second holds an HD map of
		// anim.png, giving one plain line and one hd line.
		return render(Game.hang(SUPPORT.method_10093(class_2350.field_11036), class_2350.field_11036, class_1806.method_8005(Game.WORLD, 0, 0, (byte) 0, false, false)),
			Game.hang(new class_2338(2010, 70, 0), class_2350.field_11036, hdMap("test:textures/entity/anim.png")));
	}

	/** A lone wall frame, a lone floor frame, two coplanar floor frames, then a wall and a floor frame on one support block. */
	public static List<String> shapes() throws Exception {
		TestMod.start();
		Game.join(2000.5, 70, 3.5);
		String t = "test:textures/block/c_top.png";
		List<String> out = render(Game.hang(new class_2338(2020, 70, 0), class_2350.field_11043, hdMap(t)), Game.hang(new class_2338(2030, 70, 0), class_2350.field_11036, hdMap(t)));
		// Frames at x 2040 and 2041 sit side by side on the same floor plane.
		out.addAll(render(Game.hang(new class_2338(2040, 70, 0), class_2350.field_11036, hdMap(t)), Game.hang(new class_2338(2041, 70, 0), class_2350.field_11036, hdMap(t))));
		// Both frames hang on SUPPORT, one on its north face and one on top.
		out.addAll(render(Game.hang(SUPPORT.method_10093(class_2350.field_11043), class_2350.field_11043, hdMap(t)), Game.hang(SUPPORT.method_10093(class_2350.field_11036), class_2350.field_11036, hdMap(t))));
		return out;
	}

	/** The queue refuses the HD submission once; that frame and the next one draw the plain map. */
	public static List<String> failure() throws Exception {
		TestMod.start();
		class_1533 frame = Game.hang(new class_2338(2050, 70, 0), class_2350.field_11036, hdMap("test:textures/block/c_top.png"));
		// Every HD submission to this queue throws.
		class_11659 refusing = new class_11659() {
			@Override public void method_73483(class_4587 matrices, class_12249.Layer layer, Custom geometry) { throw new IllegalStateException("queue refused"); }
		};
		List<String> out = draw(Game.render(frame, refusing));
		// Rendering the frame again into an ordinary queue still gives a plain line, so HD stays
		// off after the throw.
		out.addAll(render(frame));
		return out;
	}
}
