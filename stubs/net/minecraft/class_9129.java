// Stand-in for Minecraft's RegistryByteBuf: real bytes in the game's layout (VarInt lengths, packed block positions, enum ordinals).
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class class_9129 {
	private final ByteArrayOutputStream out;
	private final ByteBuffer in;

	public class_9129() { out = new ByteArrayOutputStream(); in = null; }
	/**
	 * Each buffer either writes or reads, never both; the game's is one Netty ByteBuf with
	 * separate read and write indices.
	 */
	public class_9129(byte[] bytes) { out = null; in = ByteBuffer.wrap(bytes); }

	public byte[] toByteArray() { return out.toByteArray(); }

	public void method_10812(class_2960 id) { method_10813(id.toString().getBytes(StandardCharsets.UTF_8)); }
	public class_2960 method_10810() { return class_2960.method_60654(new String(method_10803(32767), StandardCharsets.UTF_8)); }
	public void method_10813(byte[] bytes) { writeVarInt(bytes.length); out.writeBytes(bytes); }
	public byte[] method_10803(int maxSize) {
		int size = readVarInt();
		// Throws IllegalArgumentException here, where the game throws Netty's DecoderException.
		if (size > maxSize) throw new IllegalArgumentException("ByteArray with size " + size + " is bigger than allowed " + maxSize);
		byte[] bytes = new byte[size];
		in.get(bytes);
		return bytes;
	}
	public void method_10807(class_2338 pos) {
		long packed = ((long) pos.method_10263() & 0x3FFFFFF) << 38 | ((long) pos.method_10260() & 0x3FFFFFF) << 12 | ((long) pos.method_10264() & 0xFFF);
		out.writeBytes(ByteBuffer.allocate(8).putLong(packed).array());
	}
	public class_2338 method_10811() { long p = in.getLong(); return new class_2338((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
	public void method_10817(Enum<?> value) { writeVarInt(value.ordinal()); }
	public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

	private void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) { out.write(value & 0x7F | 0x80); value >>>= 7; }
		out.write(value);
	}
	private int readVarInt() {
		int value = 0, shift = 0;
		byte b;
		do {
			if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
			b = in.get();
			value |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return value;
	}
}
