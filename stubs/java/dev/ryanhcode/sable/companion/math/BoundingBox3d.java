// Stand-in for Sable's BoundingBox3d.
package dev.ryanhcode.sable.companion.math;

public record BoundingBox3d(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    public boolean intersects(BoundingBox3d other) {
        return minX <= other.maxX && maxX >= other.minX && minY <= other.maxY && maxY >= other.minY
            && minZ <= other.maxZ && maxZ >= other.minZ;
    }

}
