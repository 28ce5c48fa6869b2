// Stand-in for FTB Ultimine's shapeless mode.
package dev.ftb.mods.ftbultimine.shape;

import dev.ftb.mods.ftbultimine.api.shape.ShapeContext;

import java.util.*;

import net.minecraft.core.BlockPos;

public class ShapelessShape {

    /** A plant spreads two cells each way on its layer and straight up and down; others to the 26 around. */
    public void walk(ShapeContext ctx, HashSet<BlockPos> found, boolean plant) {
        final Deque<BlockPos> open = new ArrayDeque<>(List.of(ctx.origPos()));
        final Set<BlockPos> seen = new HashSet<>(open);
        while (!open.isEmpty() && found.size() < ctx.maxBlocks()) {
            final BlockPos pos = open.poll();
            if (!ctx.check(pos) || !found.add(pos)) continue;
            for (int x = -2; x <= 2; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -2; z <= 2; z++) {
                        final boolean near = plant ? y == 0 || x == 0 && z == 0 : Math.abs(x) < 2 && Math.abs(z) < 2;
                        final BlockPos next = pos.offset(new BlockPos(x, y, z));
                        if (near && seen.add(next)) open.add(next);
                    }
                }
            }
        }
    }

}
