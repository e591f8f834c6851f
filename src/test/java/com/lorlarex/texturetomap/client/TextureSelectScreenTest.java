/*
 * Tests the client path in which using a field_8895 stack on TestMod.COLUMN in the client world
 * opens TextureSelectScreen, listing the block model's textures as buttons. join clears the
 * current screen and sets the screen height to 240 rows of pixels. use fires UseBlockCallback on
 * Game.CLIENT_WORLD, and shown reads the button labels through Game.rows. The order of the labels
 * follows the clicked face, and the number shown per page follows mc.height.
 */
package com.lorlarex.texturetomap.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlarex.texturetomap.TestMod;
import com.lorlarex.texturetomap.client.gui.TextureSelectScreen;

import host.game.Game;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextureSelectScreenTest {
	private final class_310 mc = class_310.method_1551();
	private class_3222 player;

	@BeforeEach void join() throws Exception {
		TestMod.start();
		player = Game.join(2000.5, 64, 3.5);
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8895));
		// Clearing the screen keeps a screen opened by an earlier test from passing the assertions
		// here.
		mc.field_1755 = null;
		// The height decides how many rows fit on a page: pagesFollowTheHeight gets only two at
		// 150.
		mc.height = 240;
	}

	private class_1269 use(class_1268 hand, class_2338 pos, class_2350 face) { return UseBlockCallback.EVENT.invoker().interact(player, Game.CLIENT_WORLD, hand, new class_3965(pos, face)); }
	private List<String> shown() { return Game.rows(mc.field_1755).stream().map(b -> b.message.getString()).toList(); }

	@Test void mapOnABlockOpensTheScreenWithItsTextures() {
		assertEquals(class_1269.field_5812, use(class_1268.field_5808, TestMod.COLUMN, class_2350.field_11043));
		assertInstanceOf(TextureSelectScreen.class, mc.field_1755);
		// For the north face, north resolves through #side to c_side, then comes c_top, and the
		// particle c_dust comes last. The model's no_png texture and its a/b cycle give no row.
		assertEquals(List.of("c side", "c top", "c dust"), shown());
		class_332 graphics = new class_332(mc.width, mc.height);
		mc.field_1755.renderFrame(graphics);
		// the first preview's 20x20 box at (88, 42) holds all of c_side, scaled: its yellow pixel top right, blue below
		assertEquals(0xFFEEDD00, graphics.image.getRGB(106, 43));
		assertEquals(0xFF336699, graphics.image.getRGB(106, 60));
		// The same use on the server world also returns field_5812.
		assertEquals(class_1269.field_5812, UseBlockCallback.EVENT.invoker().interact(player, Game.WORLD, class_1268.field_5808, new class_3965(TestMod.COLUMN, class_2350.field_11043)));
	}

	@Test void theClickedFaceOrdersTheTextures() {
		// Face field_11036 resolves through "up" and #end to c_top, which moves it to the front.
		use(class_1268.field_5808, TestMod.COLUMN, class_2350.field_11036);
		assertEquals(List.of("c top", "c side", "c dust"), shown());
		mc.field_1755 = null;
		// The pack has no files for test:plain, so the screen shows a single row of text instead
		// of textures.
		Game.place(new class_2338(2001, 64, 0), class_2960.method_60655("test", "plain"));
		use(class_1268.field_5808, new class_2338(2001, 64, 0), class_2350.field_11043);
		assertEquals(List.of("No readable texture"), shown());
	}

	@Test void pagesFollowTheHeight() {
		// With height 150 the three textures split into pages of 2 and 1.
		mc.height = 150;
		use(class_1268.field_5808, TestMod.COLUMN, class_2350.field_11043);
		assertEquals(List.of("c side", "c top"), shown());
		assertTrue(Game.press(mc.field_1755, ">"));
		assertEquals(List.of("c dust"), shown());
		// On the last page ">" returns false and the page stays.
		assertFalse(Game.press(mc.field_1755, ">"));
		// A positive scroll goes back a page and does not go past the first page, while a negative
		// one goes forward.
		assertTrue(mc.field_1755.method_25401(0, 0, 0, 1));
		assertEquals(List.of("c side", "c top"), shown());
		mc.field_1755.method_25401(0, 0, 0, 1);
		assertEquals(List.of("c side", "c top"), shown());
		mc.field_1755.method_25401(0, 0, 0, -1);
		assertEquals(List.of("c dust"), shown());
	}

	@Test void cancelClosesAndOtherUsesPass() {
		use(class_1268.field_5808, TestMod.COLUMN, class_2350.field_11043);
		Game.press(mc.field_1755, "gui.cancel");
		assertNull(mc.field_1755);
		// Using the field_5810 hand passes, and so does a potion in the main hand, and neither
		// opens a screen.
		assertEquals(class_1269.field_5811, use(class_1268.field_5810, TestMod.COLUMN, class_2350.field_11043));
		player.method_6122(class_1268.field_5808, Game.potion(class_1802.field_8574, class_1847.NIGHT_VISION, 1));
		assertEquals(class_1269.field_5811, use(class_1268.field_5808, TestMod.COLUMN, class_2350.field_11043));
		assertNull(mc.field_1755);
	}
}
