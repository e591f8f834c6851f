// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) { this(item, 1); }
	public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

	public boolean isEmpty() { return item == null || count <= 0; }
	public boolean method_31574(class_1792 item) { return !isEmpty() && this.item == item; }
	/**
	 * An empty stack gives null here, where the game's ItemStack gives the air item.
	 */
	public class_1792 method_7909() { return isEmpty() ? null : item; }
	public int method_7947() { return isEmpty() ? 0 : count; }
	public void method_7934(int amount) { count -= amount; }
	@SuppressWarnings("unchecked") public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
	public <T> T method_58695(class_9331<? extends T> type, T fallback) { T value = method_58694(type); return value == null ? fallback : value; }
	@SuppressWarnings("unchecked") public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }
	@SuppressWarnings("unchecked") public <T> T remove(class_9331<? extends T> type) { return (T) components.remove(type); }
	/**
	 * An empty stack gives a new stack here, where the game gives the shared empty stack.
	 */
	public class_1799 method_7972() { class_1799 copy = new class_1799(item, count); copy.components.putAll(components); return copy; }
	@Override public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
