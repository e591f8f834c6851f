/*
 * Tests the path from a chosen texture to a filled map: the client converter's bytes, the payload
 * codec and the server's checks and cooldown. join gives the player 3 field_8895 stacks, closes
 * any screen and advances time by 10 ticks. The helpers build texture ids under test:textures,
 * send payloads straight through ClientTextureToMapNetwork without the screen, and read the last
 * message or null. Each test then checks the map stack, its class_22 state and the chat messages
 * that result.
 */
package com.lorlarex.texturetomap.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlarex.texturetomap.TestMod;
import com.lorlarex.texturetomap.client.ClientTextureMapConverter;
import com.lorlarex.texturetomap.client.ClientTextureToMapNetwork;

import host.game.Game;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1847;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9129;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApplyTextureToMapPayloadTest {
	private static final class_2960 SIDE = class_2960.method_60655("test", "textures/block/c_side.png");
	private class_3222 player;

	@BeforeEach void join() throws Exception {
		TestMod.start();
		player = Game.join(2000.5, 64, 3.5);
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8895, 3));
		class_310.method_1551().field_1755 = null;
		// Advancing 10 ticks keeps a request from an earlier test inside the 4-tick cooldown from
		// refusing this test's first request.
		Game.WORLD.time += 10;
	}

	private static byte[] convert(String texture) { return ClientTextureMapConverter.convertTextureToMapBytes(class_2960.method_60655("test", "textures/" + texture + ".png")); }
	private void send(class_2960 texture, int pixels, class_2338 pos) { ClientTextureToMapNetwork.send(new ApplyTextureToMapPayload(texture, new byte[pixels], pos, class_2350.field_11043)); }
	/**
	 * Unlike CommonEventsTest's helper, this one returns null when there are no messages, so it
	 * can check that nothing was answered.
	 */
	private String message() { return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString(); }

	@Test void choosingATextureWritesItOntoTheMap() {
		UseBlockCallback.EVENT.invoker().interact(player, Game.CLIENT_WORLD, class_1268.field_5808, new class_3965(TestMod.COLUMN, class_2350.field_11043));
		// The first row on the north face is c side, and pressing it both sends the request and
		// closes the screen.
		Game.rows(class_310.method_1551().field_1755).get(0).press();
		assertNull(class_310.method_1551().field_1755);
		class_1799 map = player.method_6047();
		class_22 state = class_1806.method_7997(map.method_58694(class_9334.field_49646), Game.WORLD);
		assertEquals("Made a map of test:textures/block/c_side.png", message());
		assertTrue(map.method_31574(class_1802.field_8204) && state.locked);
		// The custom data holds three keys, and the sprite id is the texture path without
		// "textures/" and ".png".
		assertEquals("{TextureToMapHD=true, TextureToMapTexture=test:textures/block/c_side.png, TextureToMapSprite=test:block/c_side}", map.method_58694(class_9334.field_49628).toString());
		assertArrayEquals(convert("block/c_side"), state.colors);
		// Index 5 + 7 * 128 = 901 is pixel (5, 7), which is not zero because the image was
		// written.
		assertNotEquals(0, state.colors[5 + 7 * 128]);
		// One of the three stacks is spent, leaving 2 in slot 0.
		assertEquals(2, player.method_31548().main[0].method_7947());
		// The first packet sent to the player is the map state's update packet.
		assertInstanceOf(class_22.UpdatePacket.class, player.field_13987.sent.get(0));
	}

	@Test void conversion() {
		// The 2x1 image spans 64 map columns per pixel, so index 63, the last of the nearly
		// transparent left pixel, stays 0, while index 64, the first of the opaque red pixel, gets
		// a colour.
		BufferedImage half = TestMod.png("half", 2, 1, 0xFFFF0000);
		half.setRGB(0, 0, 0x10FF0000);
		TestMod.save("half", half);
		assertEquals(0, convert("half")[63]);
		byte red = convert("half")[64];
		assertNotEquals(0, red);
		BufferedImage anim = TestMod.png("entity/anim", 2, 4, 0xFF0000FF);
		for (int y = 0; y < 2; y++) for (int x = 0; x < 2; x++) anim.setRGB(x, y, 0xFFFF0000);
		TestMod.save("entity/anim", anim);
		// The top 2x2 frame is red and the bottom one blue, and every byte equals red.
		for (byte b : convert("entity/anim")) assertEquals(red, b, "only the first frame is used");
		BufferedImage big = TestMod.png("big", 256, 256, 0xFF000000);
		for (int y = 0; y < 256; y++) for (int x = 0; x < 256; x += 2) big.setRGB(x, y, 0xFFFFFFFF);
		TestMod.save("big", big);
		TestMod.png("gray", 1, 1, 0xFF7F7F7F);
		// At 256 wide, each map pixel covers two source columns, one white and one black, and the
		// result matches a single mid-grey pixel, so the columns are blended.
		assertArrayEquals(convert("gray"), convert("big"));
		byte[] missing = convert("none");
		// A missing texture still converts to bytes, and indices 0 and 8 differ.
		assertEquals(0x77, missing[0]);
		assertEquals(0x7B, missing[8]);
	}

	@Test void payloadMakesTheByteRoundTrip() {
		byte[] colors = new byte[128 * 128];
		// A negative byte checks that values outside 0..127 survive the round trip.
		colors[300] = -7;
		class_9129 out = new class_9129();
		ApplyTextureToMapPayload.STREAM_CODEC.encode(out, new ApplyTextureToMapPayload(SIDE, colors, new class_2338(-5, -60, 123456), class_2350.field_11039));
		ApplyTextureToMapPayload back = ApplyTextureToMapPayload.STREAM_CODEC.decode(new class_9129(out.toByteArray()));
		assertEquals(SIDE, back.texture());
		assertTrue(Arrays.equals(colors, back.colors()));
		assertEquals(new class_2338(-5, -60, 123456), back.sourcePos());
		assertEquals(class_2350.field_11039, back.sourceFace());
		class_9129 tooLong = new class_9129();
		// Encoding one byte too many succeeds, and only decoding throws IllegalArgumentException.
		ApplyTextureToMapPayload.STREAM_CODEC.encode(tooLong, new ApplyTextureToMapPayload(SIDE, new byte[128 * 128 + 1], TestMod.COLUMN, class_2350.field_11043));
		assertThrows(IllegalArgumentException.class, () -> ApplyTextureToMapPayload.STREAM_CODEC.decode(new class_9129(tooLong.toByteArray())));
	}

	@Test void serverRefusesBadRequests() {
		Game.place(new class_2338(2000, 64, 12), class_2960.method_60655("test", "column"));
		// Each send below should be refused: a spectator, 127 rows instead of 128, a path without
		// "textures/", a path without ".png", positions that hold no column, and a column at z 12,
		// further from the player than TestMod.COLUMN.
		player.spectator = true;
		send(SIDE, 128 * 128, TestMod.COLUMN);
		player.spectator = false;
		send(SIDE, 128 * 127, TestMod.COLUMN);
		send(class_2960.method_60655("test", "block/c_side.png"), 128 * 128, TestMod.COLUMN);
		send(class_2960.method_60655("test", "textures/block/c_side"), 128 * 128, TestMod.COLUMN);
		send(SIDE, 128 * 128, new class_2338(2000, 65, 0));
		send(SIDE, 128 * 128, new class_2338(2000, 64, -3));
		send(SIDE, 128 * 128, new class_2338(2000, 64, 12));
		// Refusals send no message and spend no stack.
		assertNull(message());
		assertEquals(3, player.method_6047().method_7947());
	}

	@Test void cooldownAndWhatTheHandHolds() {
		send(SIDE, 128 * 128, TestMod.COLUMN);
		int id = player.method_6047().method_58694(class_9334.field_49646).id();
		// A second request 3 ticks after the first is refused and one 4 ticks after is accepted,
		// so the cooldown is 4 ticks.
		Game.WORLD.time += 3;
		send(SIDE, 128 * 128, TestMod.COLUMN);
		assertEquals(1, player.messages.size(), "a second request inside 4 ticks is refused");
		Game.WORLD.time += 1;
		send(SIDE, 128 * 128, TestMod.COLUMN);
		assertEquals(2, player.messages.size());
		// The hand already holds the filled map, and a new request gives it a new locked map id.
		assertNotEquals(id, player.method_6047().method_58694(class_9334.field_49646).id(), "the filled map is locked anew");
		player.method_6122(class_1268.field_5808, Game.potion(class_1802.field_8574, class_1847.field_8997, 1));
		Game.WORLD.time += 4;
		send(SIDE, 128 * 128, TestMod.COLUMN);
		assertEquals("Hold a map in your main hand", message());
		// A field_8204 stack with no map id component gets the "Could not get the map's data"
		// message.
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8204));
		Game.WORLD.time += 4;
		send(SIDE, 128 * 128, TestMod.COLUMN);
		assertEquals("Could not get the map's data", message());
	}
}
