// Stand-in for FTB Ultimine's ShapeContext.
package dev.ftb.mods.ftbultimine.api.shape;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public record ShapeContext(Player player, BlockPos origPos, int maxBlocks) {

    /** Whether the block at pos is of the mined block's kind. */
    public boolean check(BlockPos pos) {
        final String block = player.level().getBlock(pos);
        return block != null && block.equals(player.level().getBlock(origPos));
    }

}
