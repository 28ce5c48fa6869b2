// Stand-in for a Sable ship: blocks in a plot of the level (plotMin to plotMax), placed in the world by its pose.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.*;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.joml.*;

public record SubLevel(UUID id, BlockPos plotMin, BlockPos plotMax, Pose3d logicalPose) implements ClientSubLevelAccess {

    public UUID getUniqueId() { return id; }

    /** The stand-in's ships hold still between ticks, so they are drawn where they are. */
    public Pose3d renderPose(float partialTick) { return logicalPose; }

    public boolean holds(BlockPos pos) { return holds(new Vector3d(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5)); }

    /** Whether a point in plot space lies in the plot, to within 0.01. */
    public boolean holds(Vector3dc p) {
        return p.x() > plotMin.x() - 0.01 && p.y() > plotMin.y() - 0.01 && p.z() > plotMin.z() - 0.01
            && p.x() < plotMax.x() + 1.01 && p.y() < plotMax.y() + 1.01 && p.z() < plotMax.z() + 1.01;
    }

    /** The plot's box through the logical pose. */
    public BoundingBox3d worldBounds() {
        final Vector3d min = new Vector3d();
        final Vector3d max = new Vector3d();
        logicalPose.bakeIntoMatrix(new Matrix4d()).transformAab(plotMin.x(), plotMin.y(), plotMin.z(),
            plotMax.x() + 1, plotMax.y() + 1, plotMax.z() + 1, min, max);
        return new BoundingBox3d(min.x, min.y, min.z, max.x, max.y, max.z);
    }

}
