/*
 * Hooks into class_915 at two points and hands both to HDItemFrameRenderer. After method_62473
 * finishes, the frame and its render state go to capture. Inside method_3994, the call to the map
 * renderer's method_1773 is intercepted so submitIfPresent may draw instead. The original call
 * runs when submitIfPresent returns false or throws. Throwables from either hook go to
 * reportFailure rather than propagating, so the surrounding render keeps going.
 */
package com.lorlarex.texturetomap.mixin.client;

import com.lorlarex.texturetomap.client.render.HDItemFrameRenderer;

import net.minecraft.class_10040;
import net.minecraft.class_10090;
import net.minecraft.class_11659;
import net.minecraft.class_1533;
import net.minecraft.class_330;
import net.minecraft.class_4587;
import net.minecraft.class_915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_915.class)
public abstract class ItemFrameRendererMixin {
	/**
	 * TAIL injection runs after the original body has filled in the state, so capture sees the
	 * final values.
	 */
	@Inject(method = "method_62473(Lnet/minecraft/class_1533;Lnet/minecraft/class_10040;F)V", at = @At("TAIL"))
	private void texturetomap$capture(class_1533 frame, class_10040 state, float tickProgress, CallbackInfo callback) {
		try {
			HDItemFrameRenderer.capture(frame, state);
		} catch (Throwable throwable) {
			HDItemFrameRenderer.reportFailure("capture", throwable);
		}
	}

	@Redirect(
		method = "method_3994(Lnet/minecraft/class_10040;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_330;method_1773(Lnet/minecraft/class_10090;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ZI)V")
	)
	private void texturetomap$redirectMap(
		class_330 mapRenderer,
		class_10090 state,
		class_4587 matrices,
		class_11659 queue,
		boolean hidden,
		int light
	) {
		// Starts false so that a throw from submitIfPresent also falls through to the original
		// draw.
		boolean submitted = false;
		try {
			submitted = HDItemFrameRenderer.submitIfPresent(state, matrices, queue, light);
		} catch (Throwable throwable) {
			HDItemFrameRenderer.reportFailure("submit", throwable);
		}

		// The original method_1773 runs with its original arguments only when the replacement
		// reported nothing drawn.
		if (!submitted) {
			mapRenderer.method_1773(state, matrices, queue, hidden, light);
		}
	}
}
