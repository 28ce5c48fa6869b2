// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {

    /**
     * A single identity pose with no push or pop, unlike Minecraft's stack.
     */
    private final Pose last = new Pose(new Matrix4f());

    public Pose last() { return last; }

    public record Pose(Matrix4f pose) {}

}
