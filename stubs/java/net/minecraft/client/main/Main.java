// Stand-in for Minecraft's client main: the game's part, single-player, for one mined block and one frame.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftbultimine.api.shape.ShapeContext;
import dev.ftb.mods.ftbultimine.client.FTBUltimineClient;
import dev.ftb.mods.ftbultimine.shape.ShapelessShape;
import dev.ryanhcode.sable.companion.*;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public final class Main {

    private Main() {}

    /**
     * Minecraft's main parses its arguments and starts the client; this one ignores args and
     * prints one mined shape per ship.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load("com.dorvoro.DorvoRo", Path.of("")); // the game reads config/ in its working directory
        final Level level = new Level();
        final List<SubLevel> ships = scene(level);
        final List<BlockPos> mined = mine(level, ships.getFirst().plotMin(), 64);
        final Map<RenderType, List<float[]>> frame = frame(mined, true);
        for (final SubLevel ship : ships) {
            System.out.println("Ship " + ship.plotMin() + ", mined: " + mined.stream().filter(ship::holds).toList());
            frame.forEach((pass, vertices) -> System.out.println("  " + pass.name() + ", alpha " + vertices.getFirst()[6] + ": "
                + linesPerShip(vertices).getOrDefault(ship, 0) + " lines"));
        }
    }

    /** Ships A and B touching at 30 degrees, C further off: each five iron ores in a row. Two more in the world. */
    public static List<SubLevel> scene(Level level) {
        SableCompanion.INSTANCE.ships.clear();
        Minecraft.getInstance().getEntityRenderDispatcher().camera.position = new Vec3(2, 67, -6);
        level.setBlock(new BlockPos(5, 63, 0), "iron_ore");
        level.setBlock(new BlockPos(6, 63, 0), "iron_ore");
        return List.of(ship(level, 1000, 0, 0.5), ship(level, 2000, 30, 5.7), ship(level, 3000, 0, 20.5));
    }

    private static SubLevel ship(Level level, int plot, double degrees, double firstX) {
        final BlockPos first = new BlockPos(plot, 0, plot);
        for (int x = 0; x < 5; x++) {
            level.setBlock(first.offset(new BlockPos(x, 0, 0)), "iron_ore");
        }
        final SubLevel ship = new SubLevel(UUID.randomUUID(), first, first.offset(new BlockPos(4, 0, 0)),
            new Pose3d(new Vector3d(firstX, 64.5, 0.5), new Quaterniond().rotateY(Math.toRadians(degrees)), new Vector3d(1),
                new Vector3d(plot + 0.5, 0.5, plot + 0.5)));
        SableCompanion.INSTANCE.ships.add(ship);
        return ship;
    }

    /** The server's part, mining pos in shapeless mode. */
    public static List<BlockPos> mine(Level level, BlockPos pos, int maxBlocks) {
        final HashSet<BlockPos> found = new HashSet<>();
        new ShapelessShape().walk(new ShapeContext(new Player(level), pos, maxBlocks), found, false);
        return new ArrayList<>(found);
    }

    /** One frame: what each pass drew. No FTB type in Main's signatures: the launcher loads those early. */
    public static Map<RenderType, List<float[]>> frame(List<BlockPos> shape, boolean pressed) {
        final FTBUltimineClient client = new FTBUltimineClient();
        client.setKeyPressed(pressed);
        client.updateSelectedBlocks(shape);
        final MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        buffers.drawn.clear();
        client.renderInGame(new PoseStack());
        return buffers.drawn;
    }

    /** How many lines drawn, relative to the camera, lie on each ship's blocks. */
    public static Map<SubLevel, Integer> linesPerShip(List<float[]> vertices) {
        final Vec3 camera = Minecraft.getInstance().getEntityRenderDispatcher().camera.position;
        final Map<SubLevel, Integer> lines = new HashMap<>();
        for (int i = 0; i < vertices.size(); i += 2) {
            final float[] v = vertices.get(i);
            final Vector3d world = new Vector3d(v[0], v[1], v[2]).add(camera);
            for (final SubLevel ship : SableCompanion.INSTANCE.ships) {
                if (ship.holds(ship.logicalPose().transformPositionInverse(world, new Vector3d()))) lines.merge(ship, 1, Integer::sum);
            }
        }
        return lines;
    }

}
