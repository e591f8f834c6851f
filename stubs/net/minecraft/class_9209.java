// Stand-in for Minecraft's MapIdComponent: the id of a map's state.
package net.minecraft;

public record class_9209(int id) {}
