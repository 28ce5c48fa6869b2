// Stand-in for Sable's companion API: keeps the ships.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SableCompanion {

    public static final SableCompanion INSTANCE = new SableCompanion();

    /** Added by the host, in one level. */
    public final List<SubLevel> ships = new ArrayList<>();

    private SableCompanion() {}

    public SubLevelAccess getContaining(Level level, BlockPos pos) {
        return getContainingClient(pos);
    }

    public ClientSubLevelAccess getContainingClient(BlockPos pos) {
        return ships.stream().filter(ship -> ship.holds(pos)).findFirst().orElse(null);
    }

    public List<SubLevel> getAllIntersecting(Level level, BoundingBox3d box) {
        return ships.stream().filter(ship -> ship.worldBounds().intersects(box)).toList();
    }

}
