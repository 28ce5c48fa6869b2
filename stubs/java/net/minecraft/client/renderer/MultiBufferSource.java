// Stand-in for Minecraft's MultiBufferSource: keeps what each render type is given.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import org.joml.*;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource, VertexConsumer {

        /** Per render type: x, y, z, red, green, blue, alpha a vertex; two a line. */
        public final Map<RenderType, List<float[]>> drawn = new HashMap<>();
        private final Vector3f at = new Vector3f();
        private List<float[]> vertices;

        public VertexConsumer getBuffer(RenderType type) {
            vertices = drawn.computeIfAbsent(type, k -> new ArrayList<>());
            return this;
        }

        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            pose.transformPosition(x, y, z, at);
            return this;
        }

        /**
         * Records a vertex at setColor; Minecraft's buffers record it at addVertex.
         */
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            vertices.add(new float[]{at.x, at.y, at.z, red, green, blue, alpha});
            return this;
        }

        /** The stand-in keeps what it is given as drawn at once. */
        public void endBatch(RenderType type) {}

    }

}
