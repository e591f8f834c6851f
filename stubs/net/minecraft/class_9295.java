// Stand-in for Minecraft's MapPostProcessing: what crafting does to a filled map.
package net.minecraft;

public enum class_9295 { field_49353 }
