package com.lorlarex.texturetomap;

import host.game.Game;

/** Starts the mod once for the whole test run, through fabric.mod.json's entrypoints as the host does. */
public final class TestMod {
	private static boolean started;

	private TestMod() {}

	public static synchronized void start() throws ReflectiveOperationException {
		if (!started) Game.start();
		started = true;
	}
}
