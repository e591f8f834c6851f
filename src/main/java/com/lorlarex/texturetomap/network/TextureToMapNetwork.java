/*
 * Registers the apply_texture payload type and codec for client-to-server play. It then adds a
 * global server receiver that calls apply with the sending player.
 */
package com.lorlarex.texturetomap.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class TextureToMapNetwork {
	private TextureToMapNetwork() {
	}

	public static void register() {
		PayloadTypeRegistry.playC2S().register(
			ApplyTextureToMapPayload.TYPE,
			ApplyTextureToMapPayload.STREAM_CODEC
		);

		ServerPlayNetworking.registerGlobalReceiver(ApplyTextureToMapPayload.TYPE, (payload, context) -> payload.apply(context.player()));
	}
}
