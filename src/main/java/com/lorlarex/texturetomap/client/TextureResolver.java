/*
 * Builds the texture choices for a block the client clicked, ranked so that the texture most
 * likely shown on the clicked face comes first. collectOptions reads the block's blockstate JSON,
 * and walkModels gathers every model it names. loadModelTextures merges each model's texture
 * entries along its parent chain, and resolveRef follows '#' references to a sprite. Sprites whose
 * png exists are scored by scoreKey, deduplicated by png location and sorted. JSON and id parsing
 * failures become null, so bad resource files only shorten the list.
 */
package com.lorlarex.texturetomap.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

public final class TextureResolver {
    private static final Gson GSON = new Gson();

    private TextureResolver() {}

    public static List<TextureOption> collectOptions(class_2338 pos, class_2350 clickedFace) {
        class_310 mc = class_310.method_1551();
        // With no world loaded the result is an empty list, not the fallback option.
        if (mc.field_1687 == null) return List.of();

        class_2680 state = mc.field_1687.method_8320(pos);
        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        class_3300 rm = mc.method_1478();

        // Keyed by the png location string; the final order comes from the sort, not from
        // insertion.
        LinkedHashMap<String, Candidate> out = new LinkedHashMap<>();

        // Blockstate files are read from blockstates/<path>.json in the block's own namespace.
        class_2960 blockstate = class_2960.method_60655(blockId.method_12836(), "blockstates/" + blockId.method_12832() + ".json");
        for (class_2960 model : collectModels(rm, blockstate)) {
            Map<String, String> textures = new LinkedHashMap<>();
            // Each model gets a fresh texture map and seen set, so one model's entries never leak
            // into another's.
            loadModelTextures(rm, model, textures, new HashSet<>());
            for (String key : textures.keySet()) {
                // Example: with side set to #all and all set to block/stone, key side resolves to
                // block/stone; a loop or a missing key gives null and is skipped.
                String raw = resolveRef(textures, key, new HashSet<>());
                if (raw == null || raw.startsWith("#")) continue;

                // A sprite id without a namespace takes the model's namespace.
                class_2960 sprite = parseWithNamespace(raw, model.method_12836());
                if (sprite == null) continue;

                class_2960 png = class_2960.method_60655(sprite.method_12836(), "textures/" + sprite.method_12832() + ".png");
                // Sprites with no png in the loaded resources are dropped, so every option except
                // the fallback names a readable file.
                if (rm.method_14486(png).isEmpty()) continue;

                class_2561 label = class_2561.method_43470(clean(sprite.method_12832()));
                int score = scoreKey(key, clickedFace, sprite.method_12832());
                Candidate candidate = new Candidate(new TextureOption(label, png), score);

                // Keep the best score per texture file.
                Candidate prev = out.get(png.toString());
                if (prev == null || score > prev.score()) out.put(png.toString(), candidate);
            }
        }

        if (out.isEmpty()) {
            // When nothing survives, a single option pointing at textures/missingno.png in the
            // default namespace is returned with a translated label.
            class_2960 missing = class_2960.method_60656("textures/missingno.png");
            return List.of(new TextureOption(class_2561.method_43471("screen.texturetomap.no_readable_texture"), missing));
        }

        ArrayList<Candidate> ranked = new ArrayList<>(out.values());
        // reversed applies only to the score comparator, so the highest score comes first and
        // equal scores are ordered by texture id string.
        ranked.sort(Comparator
                .comparingInt(Candidate::score).reversed()
                .thenComparing(c -> c.option().texture().toString()));

        ArrayList<TextureOption> options = new ArrayList<>(ranked.size());
        for (Candidate c : ranked) options.add(c.option());
        return options;
    }

    /**
     * A particle key is pushed down by 1000, and the generic keys all, texture and layer0 gain 40.
     * On a horizontal face, side in the key or path adds 220, a key equal to the face's name or a
     * path ending in _name adds 260, and top, bottom or end subtracts 40. On a vertical face,
     * field_11036 gives 200 for top, up or end, field_11033 gives 220 for bottom or down and 150
     * for end, and side adds only 20.
     */
    private static int scoreKey(String key, class_2350 face, String path) {
        String k = key.toLowerCase(Locale.ROOT);
        String p = path.toLowerCase(Locale.ROOT);
        int score = 0;

        if (k.equals("particle")) score -= 1000;
        if (face.method_10166().method_10178()) {
            if (face == class_2350.field_11036 && (k.contains("top") || k.contains("up") || k.contains("end") || p.contains("_top") || p.contains("_end"))) score += 200;
            if (face == class_2350.field_11033) {
                if (k.contains("bottom") || k.contains("down") || p.contains("_bottom")) score += 220;
                if (k.contains("end") || p.contains("_end")) score += 150;
            }
            if (k.contains("side") || p.contains("_side")) score += 20;
        } else {
            if (k.contains("side") || p.contains("_side")) score += 220;
            if (k.equals(face.method_10151()) || p.endsWith("_" + face.method_10151())) score += 260;
            if (k.contains("top") || k.contains("bottom") || k.contains("end") || p.contains("_top") || p.contains("_bottom") || p.contains("_end")) score -= 40;
        }
        if (k.equals("all") || k.equals("texture") || k.equals("layer0")) score += 40;
        return score;
    }

    /**
     * Returns model ids in first-seen order without duplicates; a blockstate that is missing or
     * unreadable gives an empty set.
     */
    private static Set<class_2960> collectModels(class_3300 rm, class_2960 id) {
        LinkedHashSet<class_2960> out = new LinkedHashSet<>();
        JsonElement root = read(rm, id);
        if (root != null) walkModels(root, out, id.method_12836());
        return out;
    }

    /**
     * Any key named model with a primitive value, at any depth inside objects or arrays, is taken
     * as a model id, so variant and multipart layouts are both covered without knowing their
     * shape.
     */
    private static void walkModels(JsonElement e, Set<class_2960> out, String ns) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getKey().equals("model") && x.getValue().isJsonPrimitive()) {
                    class_2960 r = parseWithNamespace(x.getValue().getAsString(), ns);
                    if (r != null) out.add(r);
                } else walkModels(x.getValue(), out, ns);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) walkModels(x, out, ns);
        }
    }

    private static void loadModelTextures(class_3300 rm, class_2960 model, Map<String,String> out, Set<class_2960> seen) {
        // seen stops parent cycles and repeat visits. out is filled parent-first, so a child's
        // entry for the same key replaces the parent's.
        if (!seen.add(model)) return;
        class_2960 json = class_2960.method_60655(model.method_12836(), "models/" + model.method_12832() + ".json");
        JsonElement root = read(rm, json);
        if (root == null || !root.isJsonObject()) return;
        JsonObject o = root.getAsJsonObject();
        // Parent textures are loaded first so the child's entries override them.
        if (o.has("parent")) {
            class_2960 p = parseWithNamespace(o.get("parent").getAsString(), model.method_12836());
            if (p != null) loadModelTextures(rm, p, out, seen);
        }
        // Only primitive texture values are kept; objects or arrays under textures are ignored.
        if (o.has("textures") && o.get("textures").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("textures").entrySet()) {
                if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    /**
     * Follows each '#name' value to the entry it names until it reaches a value without '#'. A key
     * seen twice means a loop and returns null, as does a missing key.
     */
    private static String resolveRef(Map<String,String> m, String key, Set<String> seen) {
        if (!seen.add(key)) return null;
        String v = m.get(key);
        if (v == null) return null;
        return v.startsWith("#") ? resolveRef(m, v.substring(1), seen) : v;
    }

    /**
     * Any failure, from a missing resource to malformed JSON, yields null instead of an exception.
     */
    private static JsonElement read(class_3300 rm, class_2960 id) {
        try {
            Optional<class_3298> r = rm.method_14486(id);
            if (r.isEmpty()) return null;
            try (Reader rd = new InputStreamReader(r.get().method_14482(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(rd);
            }
        } catch (Exception e) { return null; }
    }

    /**
     * A value containing ':' is parsed as a full id; otherwise ns is applied, so block/stone with
     * ns minecraft becomes minecraft:block/stone. An invalid id returns null.
     */
    private static class_2960 parseWithNamespace(String raw, String ns) {
        try { return raw.indexOf(':') >= 0 ? class_2960.method_60654(raw) : class_2960.method_60655(ns, raw); } catch (Exception e) { return null; }
    }

    /**
     * Keeps the last path segment and turns underscores into spaces, so block/oak_log_top becomes
     * oak log top.
     */
    private static String clean(String path) {
        int i = path.lastIndexOf('/');
        return (i >= 0 ? path.substring(i + 1) : path).replace('_', ' ');
    }

    /**
     * Holds an option with its score for ranking; only the options are returned.
     */
    private record Candidate(TextureOption option, int score) {}
}
