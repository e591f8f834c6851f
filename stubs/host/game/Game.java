// The example's game side, defined by MixinHost's loader: it starts the mod as Fabric Loader does and plays each job's moves.
package host.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.MixinHost;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class Game {
	public static final class_3218 WORLD = new class_3218();
	public static final class_1937 CLIENT_WORLD = new class_1937(true);
	private static final class_1268 MAIN = class_1268.field_5808;

	private Game() {}

	/** A player joins: the client's world and player, and the server end of its connection. The one player object stands for both sides, whose hands the game keeps in sync. */
	public static class_3222 join(double x, double y, double z) {
		class_3222 player = new class_3222(WORLD, x, y, z);
		class_310.method_1551().field_1687 = CLIENT_WORLD;
		class_310.method_1551().field_1724 = player;
		ClientPlayNetworking.serverPlayer = player;
		return player;
	}

	/** Hangs a frame on both sides. */
	public static class_1533 hang(class_2338 pos, class_2350 facing, class_1799 held) {
		class_1533 frame = new class_1533(pos, facing);
		frame.setHeldItemStack(held);
		WORLD.entities.add(frame); CLIENT_WORLD.entities.add(frame);
		return frame;
	}

	public static class_1799 potion(net.minecraft.class_1792 item, class_1847.Potion potion, int count) {
		class_1799 stack = new class_1799(item, count);
		stack.method_57379(net.minecraft.class_9334.field_49651, new class_1844(potion));
		return stack;
	}

	/** Creates and calls each "main" entrypoint, then each "client" one. */
	public static void start() throws ReflectiveOperationException {
		JsonObject entrypoints = MixinHost.modJson().getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
	}

	private static Object create(String name) throws ReflectiveOperationException { return Class.forName(name, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance(); }

	/** The stacks the host shows in a creative tab, after the mod's listeners added theirs. */
	public static FabricItemGroupEntries fillTab(class_5321<?> tab) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
		return entries;
	}

	public static String name(class_1799 stack) { return class_2561.method_43471(stack.method_7909().translationKey()).getString(); }

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("== Job 1: invisible support block");
		for (class_2960 id : mod(class_7923.field_41175)) System.out.println("registered block " + id);
		for (class_2960 id : mod(class_7923.field_41178)) System.out.println("registered item " + id);
		for (class_1799 stack : fillTab(class_7706.field_40197).stacks) System.out.println("tab " + class_7706.field_40197.value() + " holds " + stack + " \"" + name(stack) + "\"");

		System.out.println("== Job 2: an invisibility potion hides the item frames within 10 blocks");
		class_3222 player = join(0.5, 64, 0.5);
		List<class_1533> frames = new java.util.ArrayList<>(List.of(hang(new class_2338(3, 64, 2), class_2350.field_11043, class_1799.field_8037),
			hang(new class_2338(-4, 65, 0), class_2350.field_11034, class_1799.field_8037), hang(new class_2338(0, 64, 16), class_2350.field_11043, class_1799.field_8037)));
		player.method_6122(MAIN, potion(class_1802.field_8574, class_1847.field_8997, 3));
		for (String on : List.of("air", "a block", "an entity")) {
			frames.add(hang(new class_2338(frames.size(), 66, -3), class_2350.field_11035, class_1799.field_8037));
			Object result = switch (on) {
				case "air" -> UseItemCallback.EVENT.invoker().interact(player, WORLD, MAIN);
				case "a block" -> UseBlockCallback.EVENT.invoker().interact(player, WORLD, MAIN, new class_3965(new class_2338(0, 63, 0), class_2350.field_11036));
				default -> UseEntityCallback.EVENT.invoker().interact(player, WORLD, MAIN, frames.get(0), new class_3966(frames.get(0)));
			};
			System.out.println("use on " + on + ": " + result + ", \"" + player.messages.get(player.messages.size() - 1) + "\", hand holds " + player.method_6047() + ", inventory " + List.of(player.method_31548().main).stream().filter(s -> !s.isEmpty()).toList()
				+ ", invisible frames " + frames.stream().filter(class_1533::method_5767).map(class_1533::method_24515).toList() + " of " + frames.stream().map(class_1533::method_24515).toList());
			WORLD.time++;
		}
	}

	private static java.util.List<class_2960> mod(class_2378<?> registry) { return registry.ids().stream().filter(id -> !id.method_12836().equals("minecraft")).toList(); }
}
