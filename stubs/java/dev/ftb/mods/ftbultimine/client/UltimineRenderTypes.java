// Stand-in for FTB Ultimine's render types.
package dev.ftb.mods.ftbultimine.client;

import net.minecraft.client.renderer.RenderType;

public final class UltimineRenderTypes {

    public static final RenderType LINES_NORMAL = new RenderType("ultimine_lines_normal");
    public static final RenderType LINES_TRANSPARENT = new RenderType("ultimine_lines_transparent");

    private UltimineRenderTypes() {}

}
