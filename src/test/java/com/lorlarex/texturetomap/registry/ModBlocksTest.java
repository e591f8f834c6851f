/*
 * Checks that texturetomap:invisible_support_block is registered as an InvisibleSupportBlock, that
 * the item under the same id is a class_1747 wrapping that same block instance, that filling tab
 * field_40197 lists the item, and that the block's translation key resolves to "Invisible Support
 * Block".
 */
package com.lorlarex.texturetomap.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlarex.texturetomap.TestMod;
import com.lorlarex.texturetomap.block.InvisibleSupportBlock;

import host.game.Game;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModBlocksTest {
	@Test void blockAndItemAreRegisteredNamedAndInTheTab() throws Exception {
		TestMod.start();
		class_2960 id = class_2960.method_60655("texturetomap", "invisible_support_block");
		class_1792 item = class_7923.field_41178.get(id);
		assertInstanceOf(InvisibleSupportBlock.class, class_7923.field_41175.get(id));
		// assertSame rather than assertEquals requires the item to wrap the registered block
		// instance itself, not a copy.
		assertSame(class_7923.field_41175.get(id), ((class_1747) item).block());
		assertTrue(Game.fillTab(class_7706.field_40197).stacks.stream().anyMatch(s -> s.method_31574(item)));
		assertEquals("Invisible Support Block", class_2561.method_43471(class_7923.field_41175.get(id).translationKey()).getString());
	}
}
