// Stand-in for Minecraft's client: camera, partial tick and buffers.
package net.minecraft.client;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

public final class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    private final Dispatcher dispatcher = new Dispatcher();
    private final Buffers buffers = new Buffers();

    public static Minecraft getInstance() { return INSTANCE; }

    public Dispatcher getEntityRenderDispatcher() { return dispatcher; }

    /** The stand-in draws each frame at a whole tick. */
    public Timer getTimer() { return runsNormally -> 1f; }

    public Buffers renderBuffers() { return buffers; }

    public static final class Dispatcher {
        public final Camera camera = new Camera();
    }

    public static final class Camera {
        /**
         * Set directly by scene; Minecraft's camera follows the player each frame.
         */
        public Vec3 position = new Vec3(0, 0, 0);
        public Vec3 getPosition() { return position; }
    }

    public interface Timer {
        float getGameTimeDeltaPartialTick(boolean runsNormally);
    }

    public static final class Buffers {
        private final MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
        public MultiBufferSource.BufferSource bufferSource() { return source; }
    }

}
