// Stand-in for Minecraft's World: blocks, loaded chunks, entities, map states and the current tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1937 {
	private final boolean client;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	public final Set<Long> loadedChunks = new HashSet<>();
	public final List<class_1297> entities = new ArrayList<>();
	public final Map<Integer, class_22> maps = new HashMap<>();
	public long time;

	public class_1937(boolean client) { this.client = client; }

	public boolean method_8608() { return client; }
	public long method_75260() { return time; }
	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return entities.stream().filter(e -> type.isInstance(e) && e.method_5829().intersects(box)).map(type::cast).toList();
	}
	public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2248.AIR.defaultState()); }
	/**
	 * A chunk counts as loaded only once setBlockState has put a block in it; the game's loading
	 * does not follow block placement.
	 */
	public boolean method_8477(class_2338 pos) { return loadedChunks.contains(chunk(pos)); }
	/** Places a block; its chunk is loaded. */
	public void setBlockState(class_2338 pos, class_2680 state) { loadedChunks.add(chunk(pos)); blocks.put(pos, state); }
	public class_9209 newMap(class_22 state) { class_9209 id = new class_9209(maps.size()); maps.put(id.id(), state); return id; }
	private static long chunk(class_2338 pos) { return ((long) (pos.method_10263() >> 4) << 32) ^ (pos.method_10260() >> 4 & 0xFFFFFFFFL); }
}
