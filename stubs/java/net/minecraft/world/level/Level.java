// Stand-in for Minecraft's Level: each block named by its kind.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;

public class Level {

    private final Map<BlockPos, String> blocks = new HashMap<>();

    public void setBlock(BlockPos pos, String block) { blocks.put(pos, block); }

    /**
     * An unset position gives null here; Minecraft's Level gives air.
     */
    public String getBlock(BlockPos pos) { return blocks.get(pos); }

}
