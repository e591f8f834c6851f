// The example's game side, defined by MixinHost's loader: it starts the mod as Fabric Loader does and plays each job's moves.
package host.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.MixinHost;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class Game {
	private Game() {}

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
	}

	private static java.util.List<class_2960> mod(class_2378<?> registry) { return registry.ids().stream().filter(id -> !id.method_12836().equals("minecraft")).toList(); }
}
