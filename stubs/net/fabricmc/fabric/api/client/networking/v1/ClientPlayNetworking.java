// Stand-in for Fabric API's ClientPlayNetworking: send writes the payload to bytes with its registered codec and the server reads them back, as the network would.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
	/** The server-side player of this client's connection, set by the host when the player joins. */
	public static class_3222 serverPlayer;

	private ClientPlayNetworking() {}

	@SuppressWarnings("unchecked")
	public static void send(class_8710 payload) {
		class_9129 out = new class_9129();
		out.method_10812(payload.method_56479().id());
		((class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codec(payload.method_56479().id())).encode(out, payload);
		class_9129 in = new class_9129(out.toByteArray());
		class_2960 id = in.method_10810();
		ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().codec(id).decode(in), serverPlayer);
	}
}
