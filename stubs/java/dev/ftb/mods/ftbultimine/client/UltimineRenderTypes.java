// Stand-in for FTB Ultimine's render types.
package dev.ftb.mods.ftbultimine.client;

import net.minecraft.client.renderer.RenderType;

public interface UltimineRenderTypes {
    RenderType LINES_NORMAL = new RenderType("ultimine_lines_normal");
    RenderType LINES_TRANSPARENT = new RenderType("ultimine_lines_transparent");
}
