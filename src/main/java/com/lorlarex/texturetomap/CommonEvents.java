/*
 * Lets a player use one of the matching potions to hide every frame entity in a box around them,
 * and lets a map held in the main hand claim block use on the server. All three use listeners send
 * potions to handle. handle acts only on the server, at most once per player per tick, and spends
 * one potion afterwards unless the player's abilities flag is set. LAST is the state they share:
 * it records, per player UUID, the tick of the last handled use.
 */
package com.lorlarex.texturetomap;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_9334;

public final class CommonEvents {

    /**
     * The player's bounding box is grown by this amount before frames are searched, so the
     * searched area is a box rather than a true radius.
     */
    private static final double RADIUS = 10.0;
    /**
     * Maps each player UUID to the tick of their last handled use; put hands back the previous
     * tick, and handle compares it with the current one to spot repeats.
     */
    private static final Map<UUID, Long> LAST = new ConcurrentHashMap<>();

    private CommonEvents() {}

    public static void register() {

        // Returning field_5812 claims the use; field_5811 lets it pass on to other handlers.
        UseItemCallback.EVENT.register((class_1657 player, class_1937 level, class_1268 hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (!isPotion(stack)) return class_1269.field_5811;
            return handle(player, level, hand, stack) ? class_1269.field_5812 : class_1269.field_5811;
        });

        UseBlockCallback.EVENT.register((class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) -> {
            class_1799 stack = player.method_5998(hand);
            // The potion check comes first, so a potion in this hand never reaches the map branch.
            if (isPotion(stack)) {
                return handle(player, level, hand, stack) ? class_1269.field_5812 : class_1269.field_5811;
            }
            // A map in the main hand consumes the block use on the server and passes on the client.
            if (hand == class_1268.field_5808 && isMap(stack)) {
                return level.method_8608() ? class_1269.field_5811 : class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Same flow as the item listener: only a matching potion reaches handle, and anything else
        // passes.
        UseEntityCallback.EVENT.register((class_1657 player, class_1937 level, class_1268 hand, class_1297 entity, class_3966 hit) -> {
            class_1799 stack = player.method_5998(hand);
            if (!isPotion(stack)) return class_1269.field_5811;
            return handle(player, level, hand, stack) ? class_1269.field_5812 : class_1269.field_5811;
        });
    }

    private static boolean handle(class_1657 player, class_1937 level, class_1268 hand, class_1799 stack) {
        // On the client this reports success without doing anything, so the client claims the use
        // while the server does the work; a player that is not a class_3222 is treated the same
        // way.
        if (level.method_8608() || !(player instanceof class_3222 sp)) return true;

        // Several use callbacks can fire in the same tick; only the first one acts.
        long tick = level.method_75260();
        // Example: if the block listener handles a use at tick 500, an item listener call for the
        // same player at tick 500 gets 500 back and returns true without hiding or consuming
        // again; at tick 501 it would act.
        Long prev = LAST.put(sp.method_5667(), tick);
        if (prev != null && prev == tick) return true;

        int changed = 0;
        // Only frames not already hidden are changed and counted, so a second use in the same spot
        // finds nothing new.
        for (class_1533 f : level.method_18467(class_1533.class, sp.method_5829().method_1014(RADIUS))) {
            if (!f.method_5767()) {
                f.method_5648(true); changed++;
            }
        }
        // With nothing changed, no potion is spent, a status message is shown, and false makes the
        // caller return field_5811 so the use passes on.
        if (changed == 0) {
            sp.method_7353(class_2561.method_43471("message.texturetomap.no_frames"), true);
            return false;
        }
        // The potion is spent only after at least one frame changed, and only when the player's
        // abilities flag field_7477 is false.
        if (!sp.method_31549().field_7477) consume(sp, hand, stack);
        sp.method_7353(class_2561.method_43469("message.texturetomap.frames_hidden", changed), true);
        return true;
    }

    /**
     * These are the same two items the client listener treats as maps.
     */
    private static boolean isMap(class_1799 s) {
        return s.method_31574(class_1802.field_8895) || s.method_31574(class_1802.field_8204);
    }

    /**
     * Both conditions must hold: the stack is one of three item types, and it carries the
     * component read through field_49651, which must exist and match one of two potion entries.
     */
    private static boolean isPotion(class_1799 s) {
        if (!(s.method_31574(class_1802.field_8574) || s.method_31574(class_1802.field_8436) || s.method_31574(class_1802.field_8150))) return false;
        class_1844 c = s.method_58694(class_9334.field_49651);
        return c != null && (c.method_57401(class_1847.field_8997) || c.method_57401(class_1847.field_9000));
    }

    /**
     * A single-item stack is replaced outright in the hand: by a bottle for field_8574, and by an
     * empty stack for the other two types.
     */
    private static void consume(class_3222 p, class_1268 hand, class_1799 stack) {
        boolean normal = stack.method_31574(class_1802.field_8574);
        if (stack.method_7947() == 1) {
            p.method_6122(hand, normal ? new class_1799(class_1802.field_8469) : class_1799.field_8037);
            return;
        }
        // A larger stack shrinks by one. Only a field_8574 stack yields a bottle, which goes to
        // the inventory or is dropped when the inventory will not take it.
        stack.method_7934(1);
        if (normal) {
            class_1799 bottle = new class_1799(class_1802.field_8469);
            if (!p.method_31548().method_7394(bottle)) p.method_7328(bottle, false);
        }
    }
}
