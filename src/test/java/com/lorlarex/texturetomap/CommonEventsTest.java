/*
 * Tests the mod's common use callbacks, in which using a potion near frames hides them, spends the
 * potion and hands back class_1802.field_8469, which the test name calls a bottle. Each test joins
 * a player at (1000.5, 64, 0.5). frame hangs frames at offsets from the player's block, use puts a
 * stack in the main hand and fires UseItemCallback, and message reads the last chat line. Between
 * uses the tests advance Game.WORLD.time, because actsOncePerTick shows that a second use in the
 * same tick changes nothing.
 */
package com.lorlarex.texturetomap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.game.Game;

import java.util.Arrays;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommonEventsTest {
	private static final class_1268 MAIN = class_1268.field_5808;
	private class_3222 player;

	@BeforeEach void join() throws Exception {
		TestMod.start();
		// TestMod.start starts the world only once per run, so frames hung by earlier tests stay
		// in it and would be counted unless the entities are cleared.
		Game.WORLD.entities.clear();
		player = Game.join(1000.5, 64, 0.5);
	}

	/**
	 * dx and dz are offsets from the player's block, so frame(3, 2) hangs at (1003, 64, 2), facing
	 * class_2350.field_11043 and holding class_1799.field_8037.
	 */
	private class_1533 frame(int dx, int dz) { return Game.hang(new class_2338(1000 + dx, 64, dz), class_2350.field_11043, class_1799.field_8037); }
	private class_1269 use(class_1799 stack) { player.method_6122(MAIN, stack); return UseItemCallback.EVENT.invoker().interact(player, Game.WORLD, MAIN); }
	private class_1799 potions(int count) { return Game.potion(class_1802.field_8574, class_1847.field_8997, count); }
	/**
	 * Throws IndexOutOfBoundsException if the player has no messages, so call it only after a use
	 * that answers.
	 */
	private String message() { return player.messages.get(player.messages.size() - 1).getString(); }

	@Test void potionHidesFramesInRangeAndLeavesABottle() {
		// The near frame is about 2.5 and 1.5 blocks from the player and is hidden, while the far
		// one, 15.5 blocks away in z, is not, so the range lies between these two distances.
		class_1533 near = frame(3, 2), far = frame(0, 16);
		// Uses field_9000 contents and the block callback on the block under the player, showing
		// that the potion also works through UseBlockCallback.
		player.method_6122(MAIN, Game.potion(class_1802.field_8574, class_1847.field_9000, 1));
		assertEquals(class_1269.field_5812, UseBlockCallback.EVENT.invoker().interact(player, Game.WORLD, MAIN, new class_3965(new class_2338(1000, 63, 0), class_2350.field_11036)));
		assertTrue(near.method_5767());
		assertFalse(far.method_5767());
		assertTrue(player.method_6047().method_31574(class_1802.field_8469));
		assertEquals("Hid 1 item frames", message());
	}

	@Test void noFrameToChangeKeepsThePotionAndPasses() {
		// A frame that is already hidden does not count as one to change, so the use passes
		// (field_5811) and the potion stays in the hand.
		frame(2, 0).method_5648(true);
		assertEquals(class_1269.field_5811, use(potions(1)));
		assertEquals("No item frames nearby", message());
		assertTrue(player.method_6047().method_31574(class_1802.field_8574));
		// Without the tick advance, this second use would fall in the same tick as the first and
		// be refused.
		frame(3, 0); Game.WORLD.time++;
		use(potions(1));
		assertEquals("Hid 1 item frames", message());
	}

	@Test void spending() {
		frame(2, 0);
		// With field_7477 set, which the assertion message calls creative, nothing is spent.
		player.method_31549().field_7477 = true;
		use(potions(1));
		assertEquals(1, player.method_6047().method_7947(), "creative spends nothing");
		player.method_31549().field_7477 = false;
		frame(3, 0); Game.WORLD.time++;
		use(potions(2));
		assertEquals(1, player.method_6047().method_7947());
		assertTrue(player.method_31548().main[0].method_31574(class_1802.field_8469));
		// Every main slot holds the same field_8895 stack, so the bottle finds no room and goes to
		// player.dropped.
		Arrays.fill(player.method_31548().main, new class_1799(class_1802.field_8895));
		frame(4, 0); Game.WORLD.time++;
		use(potions(2));
		assertTrue(player.dropped.get(0).method_31574(class_1802.field_8469), "a full inventory drops the bottle");
		frame(5, 0); Game.WORLD.time++;
		use(Game.potion(class_1802.field_8436, class_1847.field_8997, 1));
		assertTrue(player.method_6047().isEmpty(), "a splash potion leaves no bottle");
	}

	@Test void actsOncePerTick() {
		frame(2, 0);
		use(potions(2));
		frame(3, 0);
		// The second use in the same tick, made through the entity callback, still returns
		// field_5812 but spends nothing: 1 of 2 potions is left.
		assertEquals(class_1269.field_5812, UseEntityCallback.EVENT.invoker().interact(player, Game.WORLD, MAIN, frame(4, 0), new class_3966(null)));
		assertEquals(1, player.method_6047().method_7947());
	}

	@Test void otherItemsAndTheClientPass() {
		class_1533 f = frame(2, 0);
		// NIGHT_VISION contents and a plain bottle both pass, and on a client world
		// (class_1937(true)) the use returns field_5812 without hiding f or spending the potion.
		assertEquals(class_1269.field_5811, use(Game.potion(class_1802.field_8574, class_1847.NIGHT_VISION, 1)));
		assertEquals(class_1269.field_5811, use(new class_1799(class_1802.field_8469)));
		player.method_6122(MAIN, potions(1));
		assertEquals(class_1269.field_5812, UseItemCallback.EVENT.invoker().interact(player, new class_1937(true), MAIN));
		assertFalse(f.method_5767());
		assertEquals(1, player.method_6047().method_7947());
	}
}
