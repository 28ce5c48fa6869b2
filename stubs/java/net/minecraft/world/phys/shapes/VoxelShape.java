// Stand-in for Minecraft's VoxelShape: its boxes, outlined by each box's twelve edges.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {

    /**
     * Returns itself, where Minecraft's builds a simplified shape.
     */
    public VoxelShape optimize() { return this; }

    public void forAllEdges(Shapes.DoubleLineConsumer action) {
        // Edges shared by touching boxes repeat per box, unlike Minecraft.
        for (final AABB b : boxes) {
            final double[] x = {b.minX(), b.maxX()};
            final double[] y = {b.minY(), b.maxY()};
            final double[] z = {b.minZ(), b.maxZ()};
            for (int i = 0; i < 4; i++) {
                action.consume(x[0], y[i / 2], z[i % 2], x[1], y[i / 2], z[i % 2]);
                action.consume(x[i / 2], y[0], z[i % 2], x[i / 2], y[1], z[i % 2]);
                action.consume(x[i / 2], y[i % 2], z[0], x[i / 2], y[i % 2], z[1]);
            }
        }
    }

}
