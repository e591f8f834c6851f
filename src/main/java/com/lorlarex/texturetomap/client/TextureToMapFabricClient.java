/*
 * Registers a client-side block-use listener that opens TextureSelectScreen with the hit block's
 * position and face. It does this when the main-hand item is one of the two items
 * CommonEvents.isMap also checks.
 */
package com.lorlarex.texturetomap.client;

import com.lorlarex.texturetomap.client.gui.TextureSelectScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3965;

public final class TextureToMapFabricClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        // Using a map in the main hand on a block opens the texture selection screen.
        UseBlockCallback.EVENT.register((class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) -> {
            // Only client-world, main-hand calls are handled here; CommonEvents' block listener
            // returns field_5811 on the client for such a map, so it does not claim the click
            // first.
            if (!level.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            class_310 mc = class_310.method_1551();
            // Every early exit returns field_5811, leaving the click to other handlers.
            if (mc.field_1724 == null || mc.field_1755 != null) return class_1269.field_5811;
            // Reads the main-hand stack directly; the hand check above already limits this to
            // main-hand calls.
            class_1799 s = player.method_6047();
            if (!s.method_31574(class_1802.field_8895) && !s.method_31574(class_1802.field_8204)) return class_1269.field_5811;
            mc.method_1507(new TextureSelectScreen(hit.method_17777(), hit.method_17780()));
            // field_5812 claims the click once the screen has been opened.
            return class_1269.field_5812;
        });
    }
}
