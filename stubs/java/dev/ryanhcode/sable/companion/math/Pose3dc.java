// Stand-in for Sable's Pose3dc.
package dev.ryanhcode.sable.companion.math;

import org.joml.*;

public interface Pose3dc {

    Vector3d transformPosition(Vector3d position);

    Vector3d transformPositionInverse(Vector3dc position, Vector3d dest);

    Vector3dc scale();

    Matrix4d bakeIntoMatrix(Matrix4d dest);

}
