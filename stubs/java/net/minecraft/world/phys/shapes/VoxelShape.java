// Stand-in for Minecraft's VoxelShape: its boxes, outlined by each box's twelve edges.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {

    public VoxelShape optimize() { return this; }

    public void forAllEdges(Shapes.DoubleLineConsumer action) {
        for (final AABB b : boxes) {
            final double[] x = {b.minX(), b.maxX()};
            final double[] y = {b.minY(), b.maxY()};
            final double[] z = {b.minZ(), b.maxZ()};
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    action.consume(x[0], y[i], z[j], x[1], y[i], z[j]);
                    action.consume(x[i], y[0], z[j], x[i], y[1], z[j]);
                    action.consume(x[i], y[j], z[0], x[i], y[j], z[1]);
                }
            }
        }
    }

}
