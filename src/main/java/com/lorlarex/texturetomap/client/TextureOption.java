/*
 * Pairs a display label with the png location it stands for.
 */
package com.lorlarex.texturetomap.client;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record TextureOption(class_2561 label, class_2960 texture) {}
