// Stand-in for Minecraft's BooleanOp.
package net.minecraft.world.phys.shapes;

public enum BooleanOp { OR }
