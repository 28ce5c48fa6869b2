package com.dorvoro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ftb.mods.ftbultimine.client.CachedEdge;
import dev.ftb.mods.ftbultimine.client.UltimineRenderTypes;
import dev.ftb.mods.ftbultimine.config.FTBUltimineClientConfig;
import dev.ftb.mods.ftbultimine.utils.ShapeMerger;
import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.SableCompanion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4d;
import org.joml.Matrix4f;

/**
 * Draws the preview outline for shapes that include blocks on sub-levels, each body's blocks in that
 * body's frame.
 *
 * Edges are rebuilt only when the shape changes.
 * The per-frame cost is the matrix chain and the lines themselves, since the bodies can move every frame.
 */
public final class SubLevelOutlineRenderer {

    /**
     * Edges are stored relative to origin, the group's first member. The group matrix adds the
     * origin translation back.
     */
    private record Group(BlockPos origin, boolean onBody, List<CachedEdge> edges) {}

    /** Identity-compared against the incoming list to detect a new shape. */
    private static List<BlockPos> source;

    /**
     * Group order follows the order in which each body was first seen in the block list.
     */
    private static List<Group> groups = List.of();
    private static boolean touchesBody;

    private SubLevelOutlineRenderer() {}

    /**
     * Draws the shape and reports whether it did, which is what tells the renderer not to draw its own.
     */
    public static boolean render(final PoseStack poseStack, final List<BlockPos> blocks) {
        if (blocks != source) {
            // A different list means a different shape.
            rebuild(blocks);
        }

        // A shape wholly in the world is left to FTB's own renderer.
        if (!touchesBody) return false;

        final Minecraft mc = Minecraft.getInstance();
        final Vec3 camera = mc.getEntityRenderDispatcher().camera.getPosition();
        final float partialTick = mc.getTimer().getGameTimeDeltaPartialTick(true);
        final Matrix4f view = poseStack.last().pose();

        final List<Matrix4f> matrices = new ArrayList<>(groups.size());
        final List<List<CachedEdge>> edges = new ArrayList<>(groups.size());
        for (final Group group : groups) {
            final Matrix4d local = groupToCamera(group, camera, partialTick);
            if (local == null) continue; // the body is no longer present on the client

            // The camera-relative group transform is composed under the view matrix.
            matrices.add(new Matrix4f(view).mul(new Matrix4f(local)));
            edges.add(group.edges());
        }

        final MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // The same edges are drawn twice: at full alpha, then in the transparent line type with
        // the configured preview alpha.
        drawPass(buffers, UltimineRenderTypes.LINES_NORMAL, 255, matrices, edges);
        drawPass(buffers, UltimineRenderTypes.LINES_TRANSPARENT, FTBUltimineClientConfig.PREVIEW_LINE_ALPHA.get(), matrices, edges);
        return true;
    }

    /**
     * A group's matrix runs from -camera to its origin, with the group's body render pose (interpolated by
     * the partial tick) in between if it has one. Null when that body can no longer be found.
     */
    private static Matrix4d groupToCamera(final Group group, final Vec3 camera, final float partialTick) {
        final BlockPos o = group.origin();
        // The camera offset is subtracted in double precision before the cast to Matrix4f. This
        // keeps the float translations small far from the world origin.
        final Matrix4d m = new Matrix4d().translation(-camera.x, -camera.y, -camera.z);

        if (group.onBody()) {
            final ClientSubLevelAccess body = SableCompanion.INSTANCE.getContainingClient(o);
            if (body == null) return null;

            // The body pose sits between camera and origin, so origin is read as a cell in that
            // body's own grid.
            m.mul(body.renderPose(partialTick).bakeIntoMatrix(new Matrix4d()));
        }

        // For world blocks, this translation alone places the group.
        return m.translate(o.getX(), o.getY(), o.getZ());
    }

    private static void drawPass(
            final MultiBufferSource.BufferSource buffers,
            final RenderType lineType,
            final int alpha,
            final List<Matrix4f> matrices,
            final List<List<CachedEdge>> edges) {

        final VertexConsumer consumer = buffers.getBuffer(lineType);

        // Vertices are emitted every frame, since the group matrices change with the camera and the bodies.
        for (int i = 0; i < matrices.size(); i++) {
            final Matrix4f matrix = matrices.get(i);
            for (final CachedEdge edge : edges.get(i)) {
                consumer.addVertex(matrix, edge.x1(), edge.y1(), edge.z1()).setColor(255, 255, 255, alpha);
                consumer.addVertex(matrix, edge.x2(), edge.y2(), edge.z2()).setColor(255, 255, 255, alpha);
            }
        }

        // Flushes this pass before the next line type is requested.
        buffers.endBatch(lineType);
    }

    private static void rebuild(final List<BlockPos> blocks) {
        source = blocks;

        // Group blocks by the body they sit on; blocks in the world share the empty key.
        final Map<Optional<UUID>, List<BlockPos>> byBody = new LinkedHashMap<>();
        for (final BlockPos pos : blocks) {
            final ClientSubLevelAccess body = SableCompanion.INSTANCE.getContainingClient(pos);
            byBody.computeIfAbsent(body == null ? Optional.empty() : Optional.of(body.getUniqueId()), k -> new ArrayList<>()).add(pos);
        }

        final List<Group> built = new ArrayList<>(byBody.size());
        boolean anyBody = false;

        for (final Map.Entry<Optional<UUID>, List<BlockPos>> entry : byBody.entrySet()) {
            final List<BlockPos> members = entry.getValue();
            // Never empty: a key only exists once a block has been added under it.
            final BlockPos origin = members.getFirst();
            final boolean onBody = entry.getKey().isPresent();
            anyBody |= onBody;
            built.add(new Group(origin, onBody, edgesOf(members, origin)));
        }

        groups = built;
        // When every block is in the world this stays false, and render hands drawing back to FTB.
        touchesBody = anyBody;
    }

    /** Merges the members into slightly inflated boxes and collects the outline edges relative to origin. */
    private static List<CachedEdge> edgesOf(final List<BlockPos> members, final BlockPos origin) {
        VoxelShape merged = Shapes.empty();
        for (final AABB box : ShapeMerger.merge(members, origin)) {
            // Boxes are inflated slightly so the outline sits just outside the block faces. They
            // are joined unoptimized and optimized once below.
            merged = Shapes.joinUnoptimized(merged, Shapes.create(box.inflate(0.005)), BooleanOp.OR);
        }

        final List<CachedEdge> edges = new ArrayList<>();
        // Edges are taken from the single optimized union, not from each box.
        merged.optimize().forAllEdges((x1, y1, z1, x2, y2, z2) -> edges.add(CachedEdge.fromDoubles(x1, y1, z1, x2, y2, z2)));
        return edges;
    }

}
