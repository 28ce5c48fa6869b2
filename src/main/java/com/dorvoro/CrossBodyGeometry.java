package com.dorvoro;

import dev.ryanhcode.sable.companion.math.Pose3dc;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The world-to-grid conversion {@link CrossBodyWalker} needs: maps a world-space point to the block cells
 * of a body sitting within a given distance of it.
 */
public final class CrossBodyGeometry {

    /**
     * Caps the search at 9 cells per axis, 729 transforms per call at most.
     */
    private static final int MAX_SEARCH_RADIUS = 4;

    private CrossBodyGeometry() {}

    /**
     * The cells of {@code to} whose centre lies within {@code tolerance} world units of {@code worldPoint}.
     * The searched cube is sized from the tolerance divided by the body's smallest scale, and never goes
     * past 9x9x9 cells.
     */
    public static List<int[]> neighbours(Pose3dc to, Vector3dc worldPoint, double tolerance) {
        final Vector3d local = to.transformPositionInverse(worldPoint, new Vector3d());
        final Vector3dc scale = to.scale();
        final double minScale = Math.min(scale.x(), Math.min(scale.y(), scale.z()));
        // A near-zero scale would blow the division up, so the tolerance is then used unscaled.
        final double localReach = minScale > 1e-6 ? tolerance / minScale : tolerance;

        // The extra cell covers the gap between the floored base cell and the point. For example,
        // tolerance 1.25 at scale 1 gives ceil(1.25) + 1 = 3, a 7x7x7 cube.
        final int radius = Math.min(MAX_SEARCH_RADIUS, (int) Math.ceil(localReach) + 1);
        final int baseX = (int) Math.floor(local.x);
        final int baseY = (int) Math.floor(local.y);
        final int baseZ = (int) Math.floor(local.z);
        final double tolSq = tolerance * tolerance;

        final List<int[]> result = new ArrayList<>();
        final Vector3d centre = new Vector3d();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    final int x = baseX + dx;
                    final int y = baseY + dy;
                    final int z = baseZ + dz;
                    centre.set(x + 0.5, y + 0.5, z + 0.5);
                    to.transformPosition(centre);
                    // The test runs in world space on the transformed centre, so the body's
                    // rotation and scale are accounted for.
                    if (centre.distanceSquared(worldPoint) <= tolSq) {
                        result.add(new int[]{x, y, z});
                    }
                }
            }
        }

        return result;
    }

}
