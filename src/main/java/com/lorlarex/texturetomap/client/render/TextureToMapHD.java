/*
 * Reads HD texture references from a component tag on an item stack and parses them into resource
 * ids. A texture key takes priority. A sprite key stands in for it by being expanded to
 * "textures/<path>.png" in the same namespace. getSprite() works the other way round and falls
 * back to converting the texture id. An empty, blank or unparsable value counts as absent, so
 * stacks without these keys are not HD maps.
 */
package com.lorlarex.texturetomap.client.render;

import com.lorlarex.texturetomap.common.TextureToMapConstants;
import com.lorlarex.texturetomap.network.ApplyTextureToMapPayload;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class TextureToMapHD {
    private TextureToMapHD() {}

    /**
     * A stack is HD when either key parses to an id.
     */
    public static boolean isHDTextureMap(class_1799 stack) { return getTexture(stack) != null; }

    /**
     * When the stack has no such component, the given default is used, so a tag is still returned.
     */
    private static class_2487 tag(class_1799 stack) { return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461(); }

    public static class_2960 getTexture(class_1799 stack) {
        class_2487 tag = tag(stack);
        class_2960 texture = parse(tag.method_68564(ApplyTextureToMapPayload.TAG_HD_TEXTURE, ""));
        if (texture != null) return texture;
        class_2960 sprite = parse(tag.method_68564(ApplyTextureToMapPayload.TAG_HD_SPRITE, ""));
        // The sprite "minecraft:block/stone" becomes "minecraft:textures/block/stone.png".
        return sprite == null ? null : class_2960.method_60655(sprite.method_12836(), "textures/" + sprite.method_12832() + ".png");
    }

    public static class_2960 getSprite(class_1799 stack) {
        class_2487 tag = tag(stack);
        class_2960 sprite = parse(tag.method_68564(ApplyTextureToMapPayload.TAG_HD_SPRITE, ""));
        // The sprite key is used directly when present. Otherwise the sprite is derived from
        // whatever getTexture() returns.
        return sprite != null ? sprite : TextureToMapConstants.textureToSprite(getTexture(stack));
    }

    private static class_2960 parse(String text) {
        if (text == null || text.isBlank()) return null;
        // Parse errors give null instead of throwing, so a malformed tag just makes the stack
        // non-HD.
        try { return class_2960.method_60654(text); } catch (RuntimeException e) { return null; }
    }
}
