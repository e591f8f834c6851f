// Stand-in for Fabric API's ServerPlayNetworking: keeps each payload type's handler and runs it for a payload that arrives.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

	private ServerPlayNetworking() {}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return HANDLERS.putIfAbsent(type.id(), handler) == null;
	}

	/** The server end of the connection: a decoded payload from the player's client. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(T payload, class_3222 player) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) HANDLERS.get(payload.method_56479().id());
		if (handler != null) handler.receive(payload, new Context(player));
	}

	public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

	public record Context(class_3222 player) {}
}
