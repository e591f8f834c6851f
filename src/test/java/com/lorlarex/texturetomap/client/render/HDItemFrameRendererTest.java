/*
 * Runs each HdScenarios method in a new MixinHost loader, where the renderer carries the mixin and
 * the statics start fresh. Each scenario returns one "hd|plain TEXTURE QUADS MAX_V" line per
 * submission, and shape drops the trailing MAX_V so that the remaining fields can be compared
 * exactly.
 */
package com.lorlarex.texturetomap.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.MixinHost;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Each scenario runs in a new MixinHost loader, so the renderer carries the mixin and HD starts switched on. */
class HDItemFrameRendererTest {
	private static final String ATLAS = "minecraft:textures/atlas/blocks.png";

	@SuppressWarnings("unchecked")
	private static List<String> run(String scenario) throws Exception {
		// Reflection is needed because HdScenarios in the new loader is a different class from the
		// test's own copy, while the returned List comes from the shared parent loader, so the
		// cast works.
		return (List<String>) MixinHost.newLoader().loadClass("com.lorlarex.texturetomap.client.render.HdScenarios").getMethod(scenario).invoke(null);
	}

	private static String shape(String line) { return line.substring(0, line.lastIndexOf(' ')); }

	@Test void aFrameHoldingTheMadeMapDrawsTheBlockTexture() throws Exception {
		assertEquals(List.of("hd " + ATLAS + " 6"), run("job").stream().map(HDItemFrameRendererTest::shape).toList());
	}

	@Test void anOrdinaryMapDrawsPlainAndAnAnimatedTextureOnlyItsFirstFrame() throws Exception {
		List<String> out = run("plainAndAnimated");
		assertTrue(out.get(0).startsWith("plain minecraft:map/"));
		assertEquals("hd test:textures/entity/anim.png 1", shape(out.get(1)));
		float maxV = Float.parseFloat(out.get(1).substring(out.get(1).lastIndexOf(' ') + 1));
		// anim.png is 2x4 with an animation, so its first 2x2 frame ends at V = 0.5.
		assertTrue(maxV > 0.49F && maxV < 0.5F, "V stops at the first of two frames: " + maxV);
	}

	@Test void skirtBridgesAndCorners() throws Exception {
		String t = "hd " + ATLAS + " ";
		// Quad counts per frame: a lone wall frame 6, a lone floor frame 1, two coplanar floor
		// frames 5 each, and a wall and a floor frame on one support 10 and 9.
		assertEquals(List.of(t + 6, t + 1, t + 5, t + 5, t + 10, t + 9), run("shapes").stream().map(HDItemFrameRendererTest::shape).toList());
	}

	@Test void aThrowInTheHdPathDrawsThePlainMapAndSwitchesHdOff() throws Exception {
		List<String> out = run("failure");
		// Two plain lines: the frame whose HD submission threw, and the same frame drawn again.
		assertEquals(2, out.size());
		assertTrue(out.stream().allMatch(line -> line.startsWith("plain minecraft:map/")), out.toString());
	}
}
