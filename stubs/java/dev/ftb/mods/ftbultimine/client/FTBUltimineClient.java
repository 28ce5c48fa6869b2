// Stand-in for FTB Ultimine's client.
package dev.ftb.mods.ftbultimine.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.core.BlockPos;

public class FTBUltimineClient {

    private boolean pressed;
    private boolean canUltimine;
    private List<BlockPos> shapeBlocks = List.of();

    /** How often FTB's own pass ran; it draws nothing here. */
    public static int ownPasses;

    public void setKeyPressed(boolean pressed) { this.pressed = pressed; }

    public void updateSelectedBlocks(List<BlockPos> blocks) {
        shapeBlocks = blocks;
        canUltimine = !blocks.isEmpty();
    }

    public void renderInGame(PoseStack poseStack) { ownPasses++; }

}
