/*
 * Mod entry point: it registers blocks, then the use-event handlers, then networking, and logs one
 * line. MOD_ID names the logger that other classes, such as the texture converter, use for
 * warnings.
 */
package com.lorlarex.texturetomap;

import com.lorlarex.texturetomap.network.TextureToMapNetwork;
import com.lorlarex.texturetomap.registry.ModBlocks;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TextureToMapFabric implements ModInitializer {
    public static final String MOD_ID = "texturetomap";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override public void onInitialize() {
        ModBlocks.register();
        CommonEvents.register();
        TextureToMapNetwork.register();
        LOGGER.info("TextureToMap Fabric 1.21.11 initialized");
    }
}
