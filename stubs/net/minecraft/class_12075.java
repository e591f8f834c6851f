// Stand-in for Minecraft's CameraRenderState: the camera a frame is drawn for; nothing of it is read here.
package net.minecraft;

public final class class_12075 {}
