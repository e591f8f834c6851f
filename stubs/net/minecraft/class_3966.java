// Stand-in for Minecraft's EntityHitResult: the entity a use hit.
package net.minecraft;

public record class_3966(class_1297 entity) {}
