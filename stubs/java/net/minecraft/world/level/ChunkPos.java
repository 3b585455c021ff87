// Stand-in for Minecraft's chunk position (a 16×16 column of blocks).
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {}
