// Stand-in for Minecraft's locator bar renderer, which can't be had here: only the 9 pixels wide marker
// draw that the mod's mixin widens.
package net.minecraft.client.gui.contextualbar;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public class LocatorBarRenderer {

    public void render(GuiGraphics graphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int color) {
        graphics.blitSprite(pipeline, sprite, x, y, 9, 9, color);
    }
}
