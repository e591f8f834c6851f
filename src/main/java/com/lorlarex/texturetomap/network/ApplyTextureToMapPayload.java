/*
 * Carries a texture id, 128×128 colour bytes and a source block position and face from client to
 * server, where apply writes them onto the held map. apply first calls valid, which checks the
 * player, array length, texture path shape, a loaded non-air source block within 8 blocks, and a
 * per-player cooldown. If the stack is the first accepted item kind, replace swaps it for a newly
 * made map. The stack is then tagged with the texture and sprite ids, every pixel is copied into
 * the map data, and the update packet is sent. The static LAST map is shared across all payloads.
 */
package com.lorlarex.texturetomap.network;

import com.lorlarex.texturetomap.common.TextureToMapConstants;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9209;
import net.minecraft.class_9279;
import net.minecraft.class_9295;
import net.minecraft.class_9334;

/**
 * C2S packet carrying map colours captured from a block texture.
 * The player must hold a map; the server writes the colours onto it.
 */
public record ApplyTextureToMapPayload(class_2960 texture, byte[] colors, class_2338 sourcePos, class_2350 sourceFace) implements class_8710 {
	/**
	 * Keys written onto the stack in apply; TAG_HD_SPRITE is written only when textureToSprite
	 * gives a non-null id.
	 */
	public static final String TAG_HD_TEXTURE = "TextureToMapTexture";
	public static final String TAG_HD_SPRITE = "TextureToMapSprite";
	public static final String TAG_HD_ENABLED = "TextureToMapHD";

	public static final class_8710.class_9154<ApplyTextureToMapPayload> TYPE =
		new class_8710.class_9154<>(class_2960.method_60655("texturetomap", "apply_texture"));

	/**
	 * Write and read orders must match field for field; the colour read passes MAP_PIXELS as its
	 * limit, and valid later rejects any length other than 16384.
	 */
	public static final class_9139<class_9129, ApplyTextureToMapPayload> STREAM_CODEC =
		class_9139.method_56437((class_9129 buf, ApplyTextureToMapPayload payload) -> {
			buf.method_10812(payload.texture);
			buf.method_10813(payload.colors);
			buf.method_10807(payload.sourcePos);
			buf.method_10817(payload.sourceFace);
		}, (class_9129 buf) -> new ApplyTextureToMapPayload(
			buf.method_10810(),
			buf.method_10803(TextureToMapConstants.MAP_PIXELS),
			buf.method_10811(),
			buf.method_10818(class_2350.class)
		));

	/**
	 * Cloning colors keeps later changes to the caller's array out of the record; a null array or
	 * position throws here.
	 */
	public ApplyTextureToMapPayload {
		colors = colors.clone();
		sourcePos = sourcePos.method_10062();
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public void apply(class_3222 player) {
		if (!valid(player)) {
			return;
		}

		class_1799 stack = player.method_6047();
		if (!stack.method_31574(class_1802.field_8895) && !stack.method_31574(class_1802.field_8204)) {
			player.method_7353(class_2561.method_43471("message.texturetomap.hold_map"), true);
			return;
		}

		class_3218 world = player.method_51469();
		// Only the first item kind goes through replace; the other accepted kind is used as it is.
		if (stack.method_31574(class_1802.field_8895)) {
			stack = replace(player, stack, world);
		}

		stack.method_57379(class_9334.field_49648, class_9295.field_49353);
		stack.method_7909().method_7843(stack, world);

		class_9209 mapId = stack.method_58694(class_9334.field_49646);
		// A missing id or missing data stops here with map_data_failed, after replace may already
		// have changed the hand.
		class_22 data = mapId == null ? null : class_1806.method_7997(mapId, world);
		if (data == null) {
			player.method_7353(class_2561.method_43471("message.texturetomap.map_data_failed"), true);
			return;
		}

		class_2960 spriteTexture = TextureToMapConstants.textureToSprite(texture);
		class_9279.method_57452(class_9334.field_49628, stack, tag -> {
			tag.method_10556(TAG_HD_ENABLED, true);
			tag.method_10582(TAG_HD_TEXTURE, texture.toString());

			if (spriteTexture != null) {
				tag.method_10582(TAG_HD_SPRITE, spriteTexture.toString());
			}
		});

		// Row-major copy: pixel (x, y) reads colors[x + y * 128], so (3, 2) reads index 259.
		for (int y = 0; y < TextureToMapConstants.MAP_SIZE; y++) {
			for (int x = 0; x < TextureToMapConstants.MAP_SIZE; x++) {
				data.method_32370(x, y, colors[x + y * TextureToMapConstants.MAP_SIZE]);
			}
		}
		data.method_80();

		player.field_7498.method_7623();
		// The packet is sent only when method_100 returns one.
		class_2596<?> packet = data.method_100(mapId, player);
		if (packet != null) {
			player.field_13987.method_14364(packet);
		}
		player.method_7353(class_2561.method_43469("message.texturetomap.created", texture.toString()), true);
	}

	/**
	 * Checks run in order and return false at the first failure; LAST is updated only after every
	 * other check passes, so rejected requests don't restart the cooldown.
	 */
	private boolean valid(class_3222 player) {
		if (player.method_7325() || colors.length != TextureToMapConstants.MAP_PIXELS) {
			return false;
		}

		String path = texture.method_12832();
		if (!path.startsWith("textures/") || !path.endsWith(".png")) {
			return false;
		}

		class_3218 world = player.method_51469();
		if (!world.method_8477(sourcePos) || world.method_8320(sourcePos).method_26215()) {
			return false;
		}

		// Compares squared distance to the block centre with 8 * 8 = 64, so no square root is
		// needed.
		double maxDistanceSq = TextureToMapConstants.MAX_CAPTURE_DISTANCE * TextureToMapConstants.MAX_CAPTURE_DISTANCE;
		if (player.method_5649(sourcePos.method_10263() + 0.5, sourcePos.method_10264() + 0.5, sourcePos.method_10260() + 0.5) > maxDistanceSq) {
			return false;
		}

		long now = world.method_75260();
		// Half of Long.MIN_VALUE so that "now - last" cannot overflow.
		long last = LAST.getOrDefault(player.method_5667(), Long.MIN_VALUE / 2);
		// With a 4-tick cooldown, an accepted apply at tick 100 causes ticks 101 to 103 to be
		// rejected and allows tick 104.
		if (now - last < TextureToMapConstants.APPLY_COOLDOWN_TICKS) {
			return false;
		}

		LAST.put(player.method_5667(), now);
		return true;
	}

	/**
	 * Takes one item off the stack for the new map; a stack of 5 leaves 4 of the original item. If
	 * method_7394 can't insert them, they go to method_7328.
	 */
	private static class_1799 replace(class_3222 player, class_1799 maps, class_3218 world) {
		int remaining = maps.method_7947() - 1;
		class_1799 filled = class_1806.method_8005(world, player.method_31477(), player.method_31479(), (byte) 0, false, false);
		player.method_6122(class_1268.field_5808, filled);
		if (remaining > 0) {
			class_1799 leftover = new class_1799(class_1802.field_8895, remaining);
			if (!player.method_31548().method_7394(leftover)) {
				player.method_7328(leftover, false);
			}
		}
		return filled;
	}

	/**
	 * Player UUID to the world time of their last accepted apply; a ConcurrentHashMap because this
	 * one static map is shared by every payload.
	 */
	private static final Map<UUID, Long> LAST = new ConcurrentHashMap<>();
}
