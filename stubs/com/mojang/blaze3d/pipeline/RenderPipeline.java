// Stand-in for Minecraft's render pipeline, which can't be had here: only named by the GUI's draw calls.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
