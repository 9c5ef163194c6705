/*
 * Rewrites two arguments of every sprite blit made inside the renderer's render method, the x
 * position and the width, reading Config on each draw; y, height and colour pass through
 * unchanged.
 */
package com.dorlerex.locatorbarredo.mixin;

import com.dorlerex.locatorbarredo.Config;

import net.minecraft.client.gui.contextualbar.LocatorBarRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Draws each locator bar marker {@link Config#markerWidthPixels()} wide instead of vanilla's 9, moved left
 * by half the difference so it stays centred.
 */
@Mixin(LocatorBarRenderer.class)
public abstract class LocatorBarRendererMixin {
    private static final String BLIT_SPRITE = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite"
            + "(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIII)V";

    @ModifyArg(method = "render", at = @At(value = "INVOKE", target = BLIT_SPRITE), index = 2)
    private int locatorbarredo$centreMarker(int x) {
        // Integer division truncates: a marker 6 pixels wider than the constant shifts left 3, one
        // 5 wider shifts left 2, and a narrower one shifts right.
        return x - (Config.markerWidthPixels() - Config.VANILLA_MARKER_WIDTH) / 2;
    }

    @ModifyArg(method = "render", at = @At(value = "INVOKE", target = BLIT_SPRITE), index = 4)
    private int locatorbarredo$widenMarker(int width) {
        return Config.markerWidthPixels();
    }
}
