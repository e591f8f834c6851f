/*
 * Builds one InvisibleSupportBlock and its block item in static fields when the class loads, each
 * given a registry key derived from the shared ID. register then adds both to the block and item
 * registries under that ID and appends the item to the entries of the class_7706.field_40197 item
 * group. register is the only place they enter the registries.
 */
package com.lorlarex.texturetomap.registry;

import com.lorlarex.texturetomap.block.InvisibleSupportBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModBlocks {
	public static final class_2960 ID = class_2960.method_60655("texturetomap", "invisible_support_block");
	public static final class_5321<class_2248> BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, ID);
	public static final class_5321<class_1792> ITEM_KEY = class_5321.method_29179(class_7924.field_41197, ID);

	/**
	 * The two (state, world, pos) -> false lambdas make those settings predicates reject every
	 * position; the key is set here because the settings carry it into the block.
	 */
	public static final class_2248 INVISIBLE_SUPPORT_BLOCK = new InvisibleSupportBlock(
		class_4970.class_2251.method_9637()
			.method_63500(BLOCK_KEY)
			.method_9629(1.5F, 6.0F)
			.method_9626(class_2498.field_11544)
			.method_22488()
			.method_26243((state, world, pos) -> false)
			.method_26245((state, world, pos) -> false)
	);

	/**
	 * ITEM_KEY shares ID with BLOCK_KEY, so the block and its item resolve under the same
	 * identifier.
	 */
	public static final class_1792 INVISIBLE_SUPPORT_BLOCK_ITEM = new class_1747(
		INVISIBLE_SUPPORT_BLOCK,
		new class_1792.class_1793().method_63686(ITEM_KEY).method_63685()
	);

	private ModBlocks() {
	}

	public static void register() {
		// Both calls use ID, matching the keys already baked into the block and item settings
		// above.
		class_2378.method_10230(class_7923.field_41175, ID, INVISIBLE_SUPPORT_BLOCK);
		class_2378.method_10230(class_7923.field_41178, ID, INVISIBLE_SUPPORT_BLOCK_ITEM);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(INVISIBLE_SUPPORT_BLOCK_ITEM);
		});
	}
}
