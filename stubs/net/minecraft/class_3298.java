// Stand-in for Minecraft's Resource: one file, opened on demand.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public final class class_3298 {
	private final Opener opener;

	public class_3298(Opener opener) { this.opener = opener; }

	public InputStream method_14482() throws IOException { return opener.open(); }

	public interface Opener { InputStream open() throws IOException; }
}
