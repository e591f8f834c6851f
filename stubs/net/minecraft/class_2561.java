// Stand-in for Minecraft's Text: literal or translatable; a key is looked up in assets/<namespace>/lang/en_us.json and shows itself when unknown.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Optional;

public final class class_2561 {
	private final String key, literal;
	private final Object[] args;

	private class_2561(String key, String literal, Object[] args) { this.key = key; this.literal = literal; this.args = args; }

	public static class_2561 method_43471(String key) { return new class_2561(key, null, new Object[0]); }
	public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, null, args.clone()); }
	public static class_2561 method_43470(String text) { return new class_2561(null, text, null); }

	public String getString() {
		if (literal != null) return literal;
		String format = translate(key);
		Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
		try { return format == null ? key : String.format(format, shown); } catch (IllegalFormatException e) { return format; }
	}
	@Override public String toString() { return getString(); }

	/** Looks in the namespace the key names ("screen.texturetomap.title"), then in minecraft's. */
	private static String translate(String key) {
		String[] parts = key.split("\\.");
		// Only the namespace in the key's second part and minecraft's are searched, always in
		// en_us; the game uses the chosen language and merges every namespace's lang files, so a
		// key defined elsewhere resolves there but shows raw here.
		for (String namespace : parts.length > 1 ? new String[] {parts[1], "minecraft"} : new String[] {"minecraft"}) {
			try {
				Optional<class_3298> lang = class_310.method_1551().method_1478().method_14486(class_2960.method_60655(namespace, "lang/en_us.json"));
				if (lang.isEmpty()) continue;
				try (Reader reader = new InputStreamReader(lang.get().method_14482(), StandardCharsets.UTF_8)) {
					JsonElement value = JsonParser.parseReader(reader).getAsJsonObject().get(key);
					if (value != null) return value.getAsString();
				}
			} catch (Exception e) { /* not a namespace, or no readable lang file */ }
		}
		return null;
	}
}
