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
import net.minecraft.class_10040;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1268;
import net.minecraft.class_1533;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4970;
import net.minecraft.class_915;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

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
		// Both worlds hold this one frame object, so a change made on the server side, such as
		// making it invisible, shows on the client at once, with none of the entity data syncing
		// the game would need.
		WORLD.entities.add(frame); CLIENT_WORLD.entities.add(frame);
		return frame;
	}

	public static class_1799 potion(class_1792 item, class_1847.Potion potion, int count) {
		class_1799 stack = new class_1799(item, count);
		stack.method_57379(class_9334.field_49651, new class_1844(potion));
		return stack;
	}

	/** Creates and calls each "main" entrypoint, then each "client" one. */
	public static void start() throws ReflectiveOperationException {
		JsonObject entrypoints = MixinHost.modJson().getAsJsonObject("entrypoints");
		// Fabric Loader also accepts method or field references, object entries with a language
		// adapter, and groups that are absent. Here every entry must be a class name with a
		// no-argument constructor, and a missing "main" or "client" array makes getAsJsonArray
		// return null and the loop throw.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
	}

	private static Object create(String name) throws ReflectiveOperationException { return Class.forName(name, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance(); }

	/** The stacks the host shows in a creative tab, after the mod's listeners added theirs. */
	public static FabricItemGroupEntries fillTab(class_5321<?> tab) {
		// The entries start empty, so the tab lists only what the mod's listeners add, never the
		// game's own items for that tab.
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
		return entries;
	}

	private static String name(String translationKey) { return class_2561.method_43471(translationKey).getString(); }
	private static String lastMessage(class_3222 player) { return player.messages.get(player.messages.size() - 1).getString(); }
	private static List<class_1799> inventory(class_3222 player) { return List.of(player.method_31548().main).stream().filter(s -> !s.isEmpty()).toList(); }

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("== Job 1: invisible support block");
		for (class_2960 id : mod(class_7923.field_41175)) System.out.println("registered block " + id + " \"" + name(class_7923.field_41175.get(id).translationKey()) + "\"");
		for (class_2960 id : mod(class_7923.field_41178)) System.out.println("registered item " + id);
		for (class_1799 stack : fillTab(class_7706.field_40197).stacks) System.out.println("tab " + class_7706.field_40197.value() + " holds " + stack + " \"" + name(stack.method_7909().translationKey()) + "\"");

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
			System.out.println("use on " + on + ": " + result + ", \"" + lastMessage(player) + "\", hand holds " + player.method_6047() + ", inventory " + inventory(player)
				+ ", invisible frames " + frames.stream().filter(class_1533::method_5767).map(class_1533::method_24515).toList() + " of " + frames.stream().map(class_1533::method_24515).toList());
			WORLD.time++;
		}

		System.out.println("== Job 3: a map used on a block opens the texture selection screen");
		class_310 mc = class_310.method_1551();
		mc.method_1478().packs.add(java.nio.file.Path.of(args[0]));
		class_2960 blockId = class_2960.method_60654(args[1]);
		class_2350 face = class_2350.byName(args[2]);
		class_2338 pos = new class_2338(0, 64, 3);
		place(pos, blockId);
		player.method_6122(MAIN, new class_1799(class_1802.field_8895, 2));
		class_3965 hit = new class_3965(pos, face);
		System.out.println("client use: " + UseBlockCallback.EVENT.invoker().interact(player, CLIENT_WORLD, MAIN, hit) + ", server use: " + UseBlockCallback.EVENT.invoker().interact(player, WORLD, MAIN, hit));
		class_437 screen = mc.field_1755;
		System.out.println("open screen: " + screen.getClass().getSimpleName() + " \"" + screen.field_22785 + "\"");
		List<class_4185> options = new java.util.ArrayList<>();
		int pages = 1;
		for (List<class_4185> page = rows(screen); ; pages++) {
			options.addAll(page);
			if (!press(screen, ">")) break;
			page = rows(screen);
		}
		for (int i = 0; i < options.size(); i++) System.out.println("option " + (i + 1) + ": " + options.get(i).message);
		System.out.println("pages: " + pages);
		while (press(screen, "<")) { /* back to the first page */ }
		class_332 graphics = new class_332(mc.width, mc.height);
		screen.renderFrame(graphics);
		java.io.File png = new java.io.File("target/texture-select.png");
		javax.imageio.ImageIO.write(graphics.image, "png", png);
		System.out.println("screen saved to " + png.getAbsolutePath());

		System.out.println("== Job 4: choosing a texture writes it onto the map");
		int choice = Integer.parseInt(args[3]);
		while (rows(screen).size() < choice) { choice -= rows(screen).size(); press(screen, ">"); }
		System.out.println("pressing \"" + rows(screen).get(choice - 1).message + "\"");
		rows(screen).get(choice - 1).press();
		class_1799 map = player.method_6047();
		class_22 state = class_1806.method_7997(map.method_58694(class_9334.field_49646), WORLD);
		System.out.println("screen open: " + mc.field_1755 + ", message \"" + lastMessage(player) + "\", hand holds " + map + ", inventory " + inventory(player));
		System.out.println("map tags " + map.method_58694(class_9334.field_49628) + ", state locked " + (state != null && state.locked) + ", colour bytes at (0,0) (64,64) (127,127): "
			+ (state == null ? "none" : state.colors[0] + " " + state.colors[64 + 64 * 128] + " " + state.colors[128 * 128 - 1]) + ", update packets sent " + player.field_13987.sent.size());

		System.out.println("== Job 5: an item frame holding the map draws the texture itself");
		render(hang(pos.method_10093(face), face, map), new class_11659());
		render(hang(new class_2338(5, 64, 3), class_2350.field_11036, class_1806.method_8005(WORLD, 0, 0, (byte) 0, false, false)), new class_11659());
	}

	/** Registers a plain block under the id and places it on both sides. */
	public static void place(class_2338 pos, class_2960 id) {
		class_2248 block = class_7923.field_41175.get(id);
		if (block == null) block = class_2378.method_10230(class_7923.field_41175, id, new class_2248(class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, id))));
		WORLD.setBlockState(pos, block.defaultState()); CLIENT_WORLD.setBlockState(pos, block.defaultState());
	}

	/** The option buttons the screen shows now, without "<", ">" and Cancel. */
	public static List<class_4185> rows(class_437 screen) { return screen.buttons().stream().filter(b -> b.width > 100).toList(); }

	/** Presses the button with that label, if the screen shows one; true when the screen changed. */
	public static boolean press(class_437 screen, String label) {
		List<class_4185> before = List.copyOf(screen.buttons());
		screen.buttons().stream().filter(b -> b.message.getString().equals(label)).findFirst().ifPresent(class_4185::press);
		return !before.equals(screen.buttons());
	}

	/** Renders the frame as the game would and returns the queue; the example prints what was drawn. */
	public static class_11659 render(class_1533 frame, class_11659 queue) {
		class_915 renderer = new class_915();
		class_10040 state = new class_10040();
		renderer.method_62473(frame, state, 0.0F);
		renderer.method_3994(state, new class_4587(), queue, new class_12075());
		queue.draw();
		for (class_11659.Submission s : queue.submissions) {
			List<class_4588.Vertex> v = s.vertices().vertices;
			System.out.println("frame at " + frame.method_24515() + " facing " + frame.method_5735().method_10151() + ": " + (s.geometry() == null ? "plain map draw" : "HD geometry") + ", layer " + s.layer().name() + ", bound to " + s.layer().texture()
				+ (v.isEmpty() ? "" : ", " + v.size() / 4 + " quads, U " + v.stream().map(x -> x.u).min(Float::compare).get() + ".." + v.stream().map(x -> x.u).max(Float::compare).get()
				+ ", V " + v.stream().map(x -> x.v).min(Float::compare).get() + ".." + v.stream().map(x -> x.v).max(Float::compare).get()));
		}
		return queue;
	}

	private static List<class_2960> mod(class_2378<?> registry) { return registry.ids().stream().filter(id -> !id.method_12836().equals("minecraft")).toList(); }
}
