// Stand-in for Sable's Pose3d: rotation and scale about a rotation point, then moved to a position.
package dev.ryanhcode.sable.companion.math;

import org.joml.*;

public record Pose3d(Vector3dc position, Quaterniondc orientation, Vector3dc scale, Vector3dc rotationPoint) implements Pose3dc {

    public Vector3d transformPosition(Vector3d position) { return bakeIntoMatrix(new Matrix4d()).transformPosition(position); }

    public Vector3d transformPositionInverse(Vector3dc position, Vector3d dest) {
        return bakeIntoMatrix(new Matrix4d()).invert().transformPosition(position, dest);
    }

    public Matrix4d bakeIntoMatrix(Matrix4d dest) {
        return dest.translation(position).rotate(orientation).scale(scale)
            .translate(-rotationPoint.x(), -rotationPoint.y(), -rotationPoint.z());
    }

}
