// Stand-in for Minecraft's level, for server and client alike: block entities kept by chunk.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level {
  private final ResourceKey<Level> dimension;
  private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
  private final RegistryAccess registries = new RegistryAccess();

  public Level(Identifier dimension) {
    this.dimension = new ResourceKey<>(dimension);
  }

  public ResourceKey<Level> dimension() {
    return dimension;
  }

  /**
   * Any chunk comes back empty on demand, where Minecraft would load or generate it.
   */
  public LevelChunk getChunk(int x, int z) {
    return chunks.computeIfAbsent(new ChunkPos(x, z), key -> new LevelChunk());
  }

  private LevelChunk getChunkAt(BlockPos pos) {
    return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
  }

  public BlockEntity getBlockEntity(BlockPos pos) {
    return getChunkAt(pos).getBlockEntity(pos);
  }

  public void setBlockEntity(BlockEntity block) {
    block.setLevel(this);
    getChunkAt(block.getBlockPos()).setBlockEntity(block);
  }

  public void removeBlockEntity(BlockPos pos) {
    getChunkAt(pos).removeBlockEntity(pos);
  }

  public RegistryAccess registryAccess() {
    return registries;
  }
}
