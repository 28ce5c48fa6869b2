// Stand-in for FTB Ultimine's ShapeMerger: one box a block, where FTB merges neighbours into fewer.
package dev.ftb.mods.ftbultimine.utils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public final class ShapeMerger {

    private ShapeMerger() {}

    public static List<AABB> merge(List<BlockPos> blocks, BlockPos origin) {
        return blocks.stream().map(pos -> new AABB(pos.x() - origin.x(), pos.y() - origin.y(), pos.z() - origin.z(),
            pos.x() - origin.x() + 1, pos.y() - origin.y() + 1, pos.z() - origin.z() + 1)).toList();
    }

}
