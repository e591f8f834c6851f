/*
 * Adds no behaviour of its own; every property comes from the settings the caller supplies.
 */
package com.lorlarex.texturetomap.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

public class InvisibleSupportBlock extends class_2248 {
    public InvisibleSupportBlock(class_4970.class_2251 settings) {
        super(settings);
    }
}
