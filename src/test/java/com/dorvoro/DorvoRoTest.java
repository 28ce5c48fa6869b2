/*
 * Runs the mod's jobs end to end in a game of one level: three ships and two world ores, a mod
 * loaded from a written config file, mining through FTB's shapeless walk, and one frame whose
 * captured vertices are mapped back into each ship's plot. JUnit Jupiter makes a new instance for
 * each test method, so the fields and scene() run again each time. scene() clears the shared ship
 * list first, which restores ship B after the outline test removes it. loadDefaults writes an
 * empty config before each test, so values set by one test do not carry into the next.
 */
package com.dorvoro;

import static org.junit.jupiter.api.Assertions.*;

import dev.ftb.mods.ftbultimine.client.*;
import dev.ryanhcode.sable.companion.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.*;

/** Each job as the game joins it: the mod loaded, its mixins woven into FTB's classes. */
class DorvoRoTest {

    private final Level level = new Level();
    private final List<SubLevel> ships = Main.scene(level);
    /**
     * Ship A's first ore, in plot coordinates; ship blocks are mined and counted in plot space.
     */
    private final BlockPos onShip = ships.getFirst().plotMin();
    /**
     * One of the two ores scene places in the world, diagonally below A's last block.
     */
    private final BlockPos inWorld = new BlockPos(5, 63, 0);

    /**
     * Writes the file at the path ModContainer.registerConfig builds for the COMMON type, then
     * constructs the mod again so the new file is read.
     */
    private static void load(String config) throws Exception {
        final Path dir = Path.of("target", "game");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/dorvoro-common.toml"), config);
        ModLoader.load("com.dorvoro.DorvoRo", dir);
    }

    @BeforeEach
    void loadDefaults() throws Exception {
        load("");
    }

    /**
     * Counts per ship, in scene order A, B, C; holds tests the raw plot positions the walk
     * returns.
     */
    private List<Long> minedPerShip(int maxBlocks) {
        final List<BlockPos> found = Main.mine(level, onShip, maxBlocks);
        return ships.stream().map(ship -> found.stream().filter(ship::holds).count()).toList();
    }

    @Test
    void configIsReadAndBadValuesFallBackToDefaults() throws Exception {
        load("cross_body_tolerance = 2.0\ncross_body_enabled = false\n");
        assertEquals(2.0, DorvoRoConfig.CROSS_BODY_TOLERANCE.get());
        assertFalse(DorvoRoConfig.CROSS_BODY_ENABLED.get());

        // 10.0 is a Double yet reads as 1.25, so it is out of range; the string "no" is not a
        // Boolean, so it reads as true.
        load("cross_body_tolerance = 10.0\ncross_body_enabled = \"no\"\n");
        assertEquals(1.25, DorvoRoConfig.CROSS_BODY_TOLERANCE.get());
        assertTrue(DorvoRoConfig.CROSS_BODY_ENABLED.get());
    }

    @Test
    void walkCrossesToTheTouchingShipAndAlongItUnlessConfigSaysNo() throws Exception {
        // All five of A, then all five of B, which touches A; C, starting at world x 20.5, gets
        // none.
        assertEquals(List.of(5L, 5L, 0L), minedPerShip(64));
        // The cap of 7 counts both ships: A's five, then two on B.
        assertEquals(List.of(5L, 2L, 0L), minedPerShip(7));
        // Mining from a world ore finds only the two world ores.
        assertEquals(Set.of(inWorld, new BlockPos(6, 63, 0)), Set.copyOf(Main.mine(level, inWorld, 64)));
        for (final String config : List.of("cross_body_enabled = false", "cross_body_tolerance = 1.0")) {
            load(config);
            // B's first block centre lands 1.2 from A's last (world x 5.7 against 4.5); with
            // crossing off or tolerance 1.0 the walk stays on A.
            assertEquals(List.of(5L, 0L, 0L), minedPerShip(64), config);
        }
    }

    @Test
    void outlineOnShipsIsDrawnInEachShipsFrameInsteadOfFtbs() {
        FTBUltimineClient.ownPasses = 0;
        final List<BlockPos> shape = Main.mine(level, onShip, 64);
        final var frame = Main.frame(shape, true);
        for (final var pass : List.of(UltimineRenderTypes.LINES_NORMAL, UltimineRenderTypes.LINES_TRANSPARENT)) {
            final List<float[]> vertices = frame.get(pass);
            final Map<SubLevel, Integer> lines = Main.linesPerShip(vertices);
            // Two vertices make a line; every line falls on A or B, none in the world or on C.
            assertEquals(vertices.size() / 2, lines.get(ships.get(0)) + lines.get(ships.get(1)));
            final int alpha = pass == UltimineRenderTypes.LINES_NORMAL ? 255 : 40;
            // Index 6 holds alpha in BufferSource's vertex layout.
            assertTrue(vertices.stream().allMatch(v -> v[6] == alpha));
        }

        // A ship gone from the client is skipped; the same list is not rebuilt.
        SableCompanion.INSTANCE.ships.remove(ships.get(1));
        final List<float[]> vertices = Main.frame(shape, true).get(UltimineRenderTypes.LINES_NORMAL);
        assertEquals(Map.of(ships.getFirst(), vertices.size() / 2), Main.linesPerShip(vertices));
        // FTB's own pass never ran, yet lines were drawn.
        assertEquals(0, FTBUltimineClient.ownPasses);
    }

    @Test
    void worldShapeOrKeyNotHeldIsLeftToFtb() {
        FTBUltimineClient.ownPasses = 0;
        // Each call leaves the frame empty and runs FTB's own pass once, 2 in all.
        assertEquals(Map.of(), Main.frame(Main.mine(level, inWorld, 64), true));
        assertEquals(Map.of(), Main.frame(Main.mine(level, onShip, 64), false));
        assertEquals(2, FTBUltimineClient.ownPasses);
    }

}
