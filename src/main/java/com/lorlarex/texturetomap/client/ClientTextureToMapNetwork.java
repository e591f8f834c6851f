/*
 * Client-side helper that sends an ApplyTextureToMapPayload to the server through Fabric's client
 * play networking.
 */
package com.lorlarex.texturetomap.client;

import com.lorlarex.texturetomap.network.ApplyTextureToMapPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ClientTextureToMapNetwork {
    private ClientTextureToMapNetwork() {}
    public static void send(ApplyTextureToMapPayload p) { ClientPlayNetworking.send(p); }
}
