// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.phys.AABB;

public final class Shapes {

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }

    private Shapes() {}

    public static VoxelShape empty() { return new VoxelShape(List.of()); }

    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }

    /** The stand-in knows the union only. */
    public static VoxelShape joinUnoptimized(VoxelShape first, VoxelShape second, BooleanOp op) {
        // Ignores op; overlapping boxes stay separate, unlike Minecraft's merged voxel grid.
        return new VoxelShape(Stream.concat(first.boxes().stream(), second.boxes().stream()).toList());
    }

}
