package com.dorvoro;

import dev.ftb.mods.ftbultimine.api.shape.ShapeContext;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;

/**
 * Extends a shapeless-mode result across sub-levels: from blocks on a body it walks to neighbouring cells
 * on the same body, and to cells of other bodies whose centres lie within the configured tolerance in
 * world space.
 */
public final class CrossBodyWalker {

    /**
     * The full 3x3x3 cube minus the centre: 26 offsets.
     */
    private static final List<BlockPos> NEIGHBOURS = new ArrayList<>(26);

    /**
     * Plant neighbourhood: two cells each way on the horizontal plane, plus directly above and below.
     */
    private static final List<BlockPos> NEIGHBOURS_PLANT = new ArrayList<>(26);

    static {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x != 0 || y != 0 || z != 0) {
                        NEIGHBOURS.add(new BlockPos(x, y, z));
                    }
                }
            }
        }

        // A 5x5 square minus its centre gives 24 offsets, and the two vertical ones below make 26.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (x != 0 || z != 0) {
                    NEIGHBOURS_PLANT.add(new BlockPos(x, 0, z));
                }
            }
        }

        NEIGHBOURS_PLANT.add(new BlockPos(0, 1, 0));
        NEIGHBOURS_PLANT.add(new BlockPos(0, -1, 0));
    }

    private CrossBodyWalker() {}

    /**
     * Extend a shape the native walker finished onto other ships. Does nothing unless the origin block
     * sits on a sub-level.
     */
    public static void extend(ShapeContext ctx, Set<BlockPos> found, boolean plant) {
        final int max = ctx.maxBlocks();
        // An empty set has nothing to extend from, and a set already at the limit cannot grow.
        if (found.isEmpty() || found.size() >= max || !DorvoRoConfig.CROSS_BODY_ENABLED.get()) return;

        final Level level = ctx.player().level();
        final SableCompanion sable = SableCompanion.INSTANCE;

        // Only act when the mined block is on a sub-level.
        if (sable.getContaining(level, ctx.origPos()) == null) return;

        final double tolerance = DorvoRoConfig.CROSS_BODY_TOLERANCE.get();
        // The query box is padded one unit past the tolerance, so bodies whose bounds are near the
        // point are still returned.
        final double reach = tolerance + 1;

        // The native walker already walked these on their own body; from them we only cross to other bodies.
        final Set<BlockPos> nativelyWalked = new HashSet<>(found);
        // Seeded with the found blocks so none of them is checked or queued twice.
        final Set<BlockPos> visited = new HashSet<>(found);
        // Breadth-first queue rather than recursion.
        final Deque<BlockPos> queue = new ArrayDeque<>(found);
        final List<BlockPos> neighbours = plant ? NEIGHBOURS_PLANT : NEIGHBOURS;

        while (!queue.isEmpty()) {
            final BlockPos pos = queue.poll();
            final SubLevelAccess body = sable.getContaining(level, pos);

            // Blocks in the world proper have no body to cross from.
            if (body == null) continue;

            // Same-body spreading is skipped here because the native walker already covered these
            // blocks.
            if (!nativelyWalked.contains(pos)) {
                // Spread to neighbouring cells on the same body.
                for (final BlockPos offset : neighbours) {
                    final BlockPos next = pos.offset(offset);
                    // A cell is marked visited even when it fails the body test, so no later path
                    // reconsiders it.
                    if (!visited.add(next) || !isOn(sable.getContaining(level, next), body)) continue;

                    // Each accept adds at most one block, so stopping here keeps found at no more
                    // than max.
                    if (accept(ctx, next, found, queue) && found.size() >= max) {
                        return;
                    }
                }
            }

            final Vector3d world = body.logicalPose().transformPosition(new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
            final BoundingBox3d around = new BoundingBox3d(
                world.x - reach, world.y - reach, world.z - reach,
                world.x + reach, world.y + reach, world.z + reach
            );

            for (final SubLevelAccess other : sable.getAllIntersecting(level, around)) {
                // Crossing back onto the same body is left to the neighbour spread above.
                if (isOn(other, body)) continue;

                for (final int[] c : CrossBodyGeometry.neighbours(other.logicalPose(), world, tolerance)) {
                    final BlockPos candidate = new BlockPos(c[0], c[1], c[2]);
                    // The geometry gives positions only, so confirm the candidate cell really sits
                    // on the other body.
                    if (!visited.add(candidate) || !isOn(sable.getContaining(level, candidate), other)) continue;

                    if (accept(ctx, candidate, found, queue) && found.size() >= max) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only a block that passes the shape check and is new to found gets queued. This keeps each
     * block processed once. Returns true only when something was added.
     */
    private static boolean accept(ShapeContext ctx, BlockPos pos, Set<BlockPos> found, Deque<BlockPos> queue) {
        if (ctx.check(pos) && found.add(pos)) {
            queue.add(pos);
            return true;
        }

        return false;
    }

    private static boolean isOn(final SubLevelAccess candidate, final SubLevelAccess body) {
        // Bodies are matched by unique id, not by reference. A null (world) candidate never
        // matches.
        return candidate != null && candidate.getUniqueId().equals(body.getUniqueId());
    }

}
