// Stand-in for Minecraft's block state: here one per command block kind.
package net.minecraft.world.level.block.state;

public record BlockState(String name) {}
