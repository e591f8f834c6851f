// Stand-in for Minecraft's AbstractBlock and its Settings: the settings a block is made with.
package net.minecraft;

public abstract class class_4970 {
	protected final class_2251 settings;

	/**
	 * No key is required here, so a block can be built without one; the game's block constructor
	 * fails with "Block id not set".
	 */
	protected class_4970(class_2251 settings) { this.settings = settings; }

	public static class class_2251 {
		public class_5321<class_2248> key;
		public float hardness, resistance;
		public class_2498 sounds;
		public boolean opaque = true;
		public ContextPredicate suffocates, blocksVision;

		public static class_2251 method_9637() { return new class_2251(); }
		public class_2251 method_63500(class_5321<class_2248> key) { this.key = key; return this; }
		public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
		public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
		public class_2251 method_22488() { opaque = false; return this; }
		public class_2251 method_26243(ContextPredicate suffocates) { this.suffocates = suffocates; return this; }
		public class_2251 method_26245(ContextPredicate blocksVision) { this.blocksVision = blocksVision; return this; }
	}

	public interface ContextPredicate { boolean test(class_2680 state, class_1937 world, class_2338 pos); }
}
