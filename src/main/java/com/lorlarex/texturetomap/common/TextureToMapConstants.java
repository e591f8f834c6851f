/*
 * Shared map sizes and capture limits, plus textureToSprite, which strips the textures/ prefix and
 * .png suffix from a texture path.
 */
package com.lorlarex.texturetomap.common;

import net.minecraft.class_2960;

public final class TextureToMapConstants {
	public static final int MAP_SIZE = 128;
	public static final int MAP_PIXELS = MAP_SIZE * MAP_SIZE;
	public static final double MAX_CAPTURE_DISTANCE = 8.0;
	public static final long APPLY_COOLDOWN_TICKS = 4L;

	private TextureToMapConstants() {
	}

	/**
	 * Returns null for null and the input unchanged if either affix is missing; for example
	 * textures/block/stone.png becomes block/stone in the same namespace.
	 */
	public static class_2960 textureToSprite(class_2960 texture) {
		if (texture == null) {
			return null;
		}

		String path = texture.method_12832();
		if (!path.startsWith("textures/") || !path.endsWith(".png")) {
			return texture;
		}

		return class_2960.method_60655(texture.method_12836(), path.substring("textures/".length(), path.length() - ".png".length()));
	}
}
