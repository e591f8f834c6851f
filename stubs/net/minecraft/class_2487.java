// Stand-in for Minecraft's NbtCompound: named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public String method_68564(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
	public void method_10556(String key, boolean value) { values.put(key, value); }
	public void method_10582(String key, String value) { values.put(key, value); }
	public class_2487 copy() { class_2487 copy = new class_2487(); copy.values.putAll(values); return copy; }
	/**
	 * Prints Java map form, {key=value}, not the game's SNBT.
	 */
	@Override public String toString() { return values.toString(); }
}
