/*
 * Replaces the usual map drawing in item frames whose stack carries an HD texture reference with a
 * textured quad plus optional edge geometry. capture() runs first for each frame and stores a
 * snapshot keyed by the frame's map render state. This holds a stack copy, facing, position and
 * whether the frame meets a perpendicular or coplanar HD neighbour. submitIfPresent() later looks
 * up that same state, resolves the texture and UVs, offsets the pose and submits a deferred
 * callback that builds the main quad, bridges, caps and skirt. Any throwable in either render
 * stage goes to reportFailure(), which turns the renderer off for the rest of the session.
 */
package com.lorlarex.texturetomap.client.render;

import com.lorlarex.texturetomap.TextureToMapFabric;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_10040;
import net.minecraft.class_10090;
import net.minecraft.class_1011;
import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public final class HDItemFrameRenderer {
    /**
     * The map plane spans 0 to 128 units on both axes. Bridges reach FLAT into it from each edge,
     * and corner frames widen their edges by CORNER.
     */
    private static final float MIN = 0.0F;
    private static final float MAX = 128.0F;
    private static final float FLAT = 0.0625F;
    private static final float CORNER = 1.125F;
    /**
     * OFFSET is the base z shift for every HD map, and DEPTH is the extra shift applied to
     * alternating frames.
     */
    private static final float OFFSET = -0.0448F;
    private static final float DEPTH = -0.0256F;
    private static final float SKIRT = 0.75F;
    private static final float SKIRT_INSET = 0.0625F;
    /**
     * Cached UVs per standalone texture id. The shown code never removes entries.
     */
    private static final Map<class_2960, TextureUv> UV_CACHE = new ConcurrentHashMap<>();
    /**
     * Weak keys let entries go when a render state object is no longer referenced, and
     * synchronisation covers access from different threads.
     */
    private static final Map<class_10090, Captured> CAPTURED = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * The flags are volatile so a failure seen on one thread stops rendering on others.
     */
    private static volatile boolean SESSION_DISABLED = false, FAILURE_LOGGED = false, ACTIVE_LOGGED = false;

    private HDItemFrameRenderer() {}

    /**
     * Every call disables rendering, but only the first failure is logged.
     */
    public static void reportFailure(String stage, Throwable throwable) {
        SESSION_DISABLED = true;
        if (!FAILURE_LOGGED) {
            FAILURE_LOGGED = true;
            TextureToMapFabric.LOGGER.error("TextureToMap disabled HD item-frame renderer for this session during {}", stage, throwable);
        }
    }

    /**
     * When the frame no longer holds an HD map, its entry is removed so a reused render state does
     * not keep drawing old content. Coplanar tiling is only checked when the facing axis passes
     * method_10178.
     */
    public static void capture(class_1533 frame, class_10040 state) {
        if (SESSION_DISABLED || state == null || state.field_53444 == null) return;
        class_1799 stack = frame.method_6940();
        if (!TextureToMapHD.isHDTextureMap(stack)) {
            CAPTURED.remove(state.field_53444);
            return;
        }
        class_310 mc = class_310.method_1551();
        boolean corner = hasPerpendicular(mc, frame);
        boolean horizontal = frame.method_5735().method_10166().method_10178();
        boolean wall = frame.method_5735().method_10166().method_10179();
        CAPTURED.put(state.field_53444, new Captured(stack.method_7972(), frame.method_5735(), frame.method_24515(), corner, horizontal && hasCoplanar(mc, frame), wall));
    }

    /**
     * Returning false lets the caller draw the map the usual way. True means the HD geometry was
     * submitted.
     */
    public static boolean submitIfPresent(class_10090 mapState, class_4587 pose, class_11659 collector, int light) {
        if (SESSION_DISABLED || mapState == null) return false;
        Captured captured = CAPTURED.get(mapState);
        if (captured == null) return false;
        boolean pushed = false;
        try {
            class_310 mc = class_310.method_1551();
            // A null payload means neither an atlas sprite nor a texture resource was found, so
            // the caller falls back.
            RenderPayload payload = resolve(mc, captured.stack, TextureToMapHD.getSprite(captured.stack));
            if (payload == null) return false;
            // pushed makes the finally block pop only a pose that was actually pushed, even if the
            // push step throws.
            pose.method_22903(); pushed = true;
            // Corner frames skip the alternating depth. Other frames sit at OFFSET or OFFSET+DEPTH
            // according to their position.
            pose.method_46416(0.0F, 0.0F, OFFSET + (captured.corner ? 0.0F : alternating(captured.position, captured.direction)));
            int shade = shade(captured.direction);
            // The edge width is 1.125 for corners. It is 0 (no bridges) on a method_10178 axis
            // without coplanar neighbours, and FLAT otherwise.
            float edge = captured.corner ? CORNER
                    : captured.direction.method_10166().method_10178() && !captured.horizontalTiling ? 0.0F : FLAT;
            // The callback runs later than this method, so it checks the flag again and reports
            // its own errors instead of throwing into the render pass.
            collector.method_73483(pose, class_12249.method_76022(payload.texture), (entry, vertices) -> {
                if (SESSION_DISABLED) return;
                try { render(vertices, entry.method_23761(), payload, shade, light, edge, captured.corner, captured.wall); }
                catch (Throwable geometryError) { reportFailure("deferred_geometry", geometryError); }
            });
            if (!ACTIVE_LOGGED) { ACTIVE_LOGGED = true; TextureToMapFabric.LOGGER.info("TextureToMap HD item-frame renderer is active; texture={}", payload.texture); }
            return true;
        } catch (Throwable throwable) {
            reportFailure("custom_render", throwable);
            return false;
        } finally {
            if (pushed) pose.method_22909();
        }
    }

    /**
     * The main quad is always drawn. Bridges need a positive edge, caps also need a corner, and
     * the skirt is drawn only for frames on a method_10179 axis.
     */
    private static void render(
            class_4588 vertices, Matrix4f matrix, RenderPayload payload, int shade, int light,
            float edge, boolean corner, boolean wall) {
        main(vertices, matrix, payload, shade, light);
        if (edge > 0.0F) { bridges(vertices, matrix, payload, shade, light, edge); if (corner) caps(vertices, matrix, payload, shade, light, edge); }
        if (wall) skirt(vertices, matrix, payload, shade, light);
    }

    /**
     * One quad over 0..128 with v1 at y=128 and v0 at y=0, wound in the same corner order as
     * quad().
     */
    private static void main(class_4588 vertices, Matrix4f matrix, RenderPayload payload, int shade, int light) {
        vertex(vertices, matrix, MIN, MAX, 0.0F, payload.u0, payload.v1, shade, light);
        vertex(vertices, matrix, MAX, MAX, 0.0F, payload.u1, payload.v1, shade, light);
        vertex(vertices, matrix, MAX, MIN, 0.0F, payload.u1, payload.v0, shade, light);
        vertex(vertices, matrix, MIN, MIN, 0.0F, payload.u0, payload.v0, shade, light);
    }

    /**
     * Four strips, each running from width outside an edge to FLAT inside it. Each uses only the
     * edge column or row of UVs, so the border pixels are stretched outward. With width 0.0625,
     * the left strip covers x from -0.0625 to 0.0625 at u0.
     */
    private static void bridges(class_4588 vertices, Matrix4f matrix, RenderPayload payload, int shade, int light, float width) {
        float negW = MIN - width, lowMiddle = MIN + FLAT, highMiddle = MAX - FLAT, high = MAX + width;
        quad(vertices, matrix, negW, MIN, lowMiddle, MAX, payload.u0, payload.v1, payload.u0, payload.v0, shade, light);
        quad(vertices, matrix, highMiddle, MIN, high, MAX, payload.u1, payload.v1, payload.u1, payload.v0, shade, light);
        quad(vertices, matrix, MIN, negW, MAX, lowMiddle, payload.u0, payload.v0, payload.u1, payload.v0, shade, light);
        quad(vertices, matrix, MIN, highMiddle, MAX, high, payload.u0, payload.v1, payload.u1, payload.v1, shade, light);
    }

    /**
     * Four squares fill the diagonal gaps beyond the bridges. Each is coloured from a single
     * texture corner, since its u and v pairs are equal.
     */
    private static void caps(class_4588 vertices, Matrix4f matrix, RenderPayload payload, int shade, int light, float width) {
        float low = MIN - width, high = MAX + width;
        quad(vertices, matrix, low, low, MIN, MIN, payload.u0, payload.v0, payload.u0, payload.v0, shade, light);
        quad(vertices, matrix, MAX, low, high, MIN, payload.u1, payload.v0, payload.u1, payload.v0, shade, light);
        quad(vertices, matrix, low, MAX, MIN, high, payload.u0, payload.v1, payload.u0, payload.v1, shade, light);
        quad(vertices, matrix, MAX, MAX, high, high, payload.u1, payload.v1, payload.u1, payload.v1, shade, light);
    }

    /**
     * A strip along the y=MIN edge, reaching SKIRT units in z. Its v runs from v0 to 1/256 of the
     * way toward v1, and the min keeps vEdge at or below v1.
     */
    private static void skirt(class_4588 vertices, Matrix4f matrix, RenderPayload payload, int shade, int light) {
        float vEdge = Math.min(payload.v1, payload.v0 + (payload.v1 - payload.v0) * 0.00390625F);
        vertex(vertices, matrix, MIN, MIN, 0.0F, payload.u0, payload.v0, shade, light);
        vertex(vertices, matrix, MAX, MIN, 0.0F, payload.u1, payload.v0, shade, light);
        vertex(vertices, matrix, MAX, MIN, SKIRT, payload.u1, vEdge, shade, light);
        vertex(vertices, matrix, MIN, MIN, SKIRT, payload.u0, vEdge, shade, light);
    }

    /**
     * Looks for another HD frame with the same facing within a box grown by 2 around the frame,
     * and exactly one block away by Manhattan distance.
     */
    private static boolean hasCoplanar(class_310 mc, class_1533 frame) {
        if (mc.field_1687 == null) return false;
        class_2338 pos = frame.method_24515();
        for (class_1533 other : mc.field_1687.method_18467(class_1533.class, new class_238(pos).method_1014(2.0))) {
            if (other == frame || other.method_5735() != frame.method_5735() || !TextureToMapHD.isHDTextureMap(other.method_6940())) continue;
            class_2338 otherPos = other.method_24515();
            if (Math.abs(otherPos.method_10263() - pos.method_10263()) + Math.abs(otherPos.method_10264() - pos.method_10264()) + Math.abs(otherPos.method_10260() - pos.method_10260()) == 1) return true;
        }
        return false;
    }

    /**
     * True when an HD frame on a different axis hangs from the same support block, meaning the two
     * meet at an edge.
     */
    private static boolean hasPerpendicular(class_310 mc, class_1533 frame) {
        if (mc.field_1687 == null) return false;
        class_2338 support = support(frame);
        for (class_1533 other : mc.field_1687.method_18467(class_1533.class, new class_238(support).method_1014(2.0))) {
            if (other != frame && TextureToMapHD.isHDTextureMap(other.method_6940())
                    && other.method_5735().method_10166() != frame.method_5735().method_10166() && support(other).equals(support)) return true;
        }
        return false;
    }

    /**
     * The support block lies one step opposite the facing direction.
     */
    private static class_2338 support(class_1533 frame) { return frame.method_24515().method_10093(frame.method_5735().method_10153()); }

    // Pushes every other frame slightly back so neighbouring maps don't z-fight.
    private static float alternating(class_2338 position, class_2350 direction) {
        // The in-plane coordinates are summed, so any one-block step flips parity. For example,
        // field_11043 at x=3, y=4 gives 7, which is odd, so that frame gets DEPTH.
        int index = switch (direction) {
            case field_11043, field_11035 -> position.method_10263() + position.method_10264();
            case field_11034, field_11039 -> position.method_10260() + position.method_10264();
            case field_11036, field_11033 -> position.method_10263() + position.method_10260();
        };
        return Math.floorMod(index, 2) == 0 ? 0.0F : DEPTH;
    }

    /**
     * The atlas sprite wins unless it is the missing sprite. Its UVs are pulled in by 0.025% of
     * their span so sampling stays inside the sprite: a span of 0.0625 moves each edge by
     * 0.000015625.
     */
    private static RenderPayload resolve(class_310 mc, class_1799 stack, class_2960 spriteId) {
        if (spriteId != null) {
            try {
                class_1058 sprite = mc.method_72703().method_73025(class_1059.field_5275).method_4608(spriteId);
                if (sprite != null && !sprite.method_45851().method_45816().equals(class_1047.method_4539())) {
                    float u0 = sprite.method_4594(), v0 = sprite.method_4593(), u1 = sprite.method_4577(), v1 = sprite.method_4575();
                    float ui = (u1 - u0) * 0.00025F, vi = (v1 - v0) * 0.00025F;
                    return new RenderPayload(class_1059.field_5275, u0 + ui, v0 + vi, u1 - ui, v1 - vi);
                }
            } catch (Exception exception) {
                TextureToMapFabric.LOGGER.debug("Sprite lookup failed {}", spriteId, exception);
            }
        }
        // The fallback needs the texture resource to exist. Its UVs are read once per id and then
        // reused from UV_CACHE.
        class_2960 tex = TextureToMapHD.getTexture(stack);
        if (tex == null || mc.method_1478().method_14486(tex).isEmpty()) return null;
        TextureUv uv = UV_CACHE.computeIfAbsent(tex, id -> readUv(mc.method_1478(), id));
        return new RenderPayload(tex, uv.u0, uv.v0, uv.u1, uv.v1);
    }

    // Animated textures (those with an .mcmeta) only map their first frame.
    private static TextureUv readUv(class_3300 resourceManager, class_2960 tex) {
        // Full 0..1 UVs are the default.
        float u1 = 1.0F, v1 = 1.0F;
        try {
            Optional<class_3298> resource = resourceManager.method_14486(tex);
            if (resource.isEmpty()) return TextureUv.FULL;
            try (InputStream stream = resource.get().method_14482(); class_1011 image = class_1011.method_4309(stream)) {
                int width = image.method_4307(), height = image.method_4323();
                class_2960 meta = class_2960.method_60655(tex.method_12836(), tex.method_12832() + ".mcmeta");
                if (resourceManager.method_14486(meta).isPresent()) {
                    // A 16x64 image with metadata gives v1 = 16/64 = 0.25, and a 64x16 one gives
                    // u1 = 0.25. Sizes that do not divide evenly keep the full range.
                    if (height > width && height % width == 0) v1 = (float) width / height;
                    else if (width > height && width % height == 0) u1 = (float) height / width;
                }
            }
        } catch (Exception ignored) { return TextureUv.FULL; }
        // The inset scales with the used range, matching the 0.025% used for atlas sprites.
        float ui = u1 * 0.00025F, vi = v1 * 0.00025F;
        return new TextureUv(ui, vi, u1 - ui, v1 - vi);
    }

    /**
     * A grey level per facing: 0.72 × 255 = 183.6, which rounds to 184. The clamp keeps the result
     * between 0 and 255.
     */
    private static int shade(class_2350 direction) {
        float brightness = switch (direction) {
            case field_11036 -> 0.90F;
            case field_11033 -> 0.4392157F;
            case field_11043, field_11035 -> 0.72F;
            case field_11039, field_11034 -> 0.53F;
        };
        return Math.max(0, Math.min(255, Math.round(255.0F * brightness)));
    }

    /**
     * An axis-aligned rectangle at z=0 from (x0,y0) to (x1,y1), using the same corner order as
     * main().
     */
    private static void quad(class_4588 vertices, Matrix4f matrix, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, int shade, int light) {
        vertex(vertices, matrix, x0, y1, 0.0F, u0, v1, shade, light);
        vertex(vertices, matrix, x1, y1, 0.0F, u1, v1, shade, light);
        vertex(vertices, matrix, x1, y0, 0.0F, u1, v0, shade, light);
        vertex(vertices, matrix, x0, y0, 0.0F, u0, v0, shade, light);
    }

    private static void vertex(class_4588 vertices, Matrix4f matrix, float x, float y, float z, float u, float v, int shade, int light) {
        // Each vertex has a transformed position, grey colour at full alpha, its UV and the packed
        // light.
        vertices.method_22918(matrix, x, y, z).method_1336(shade, shade, shade, 255).method_22913(u, v).method_60803(light);
    }

    private record RenderPayload(class_2960 texture, float u0, float v0, float u1, float v1) {}
    private record TextureUv(float u0, float v0, float u1, float v1) { static final TextureUv FULL = new TextureUv(0.0F, 0.0F, 1.0F, 1.0F); }
    /**
     * Snapshot taken in capture() so the later submit step does not read the frame entity again.
     */
    private record Captured(class_1799 stack, class_2350 direction, class_2338 position, boolean corner, boolean horizontalTiling, boolean wall) {}
}
