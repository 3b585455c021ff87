// Stand-in for Minecraft's chunk: the block entities of one 16×16 column.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
  private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

  /**
   * A live view here; Minecraft's returns a fresh copy.
   */
  public Set<BlockPos> getBlockEntitiesPos() {
    return blockEntities.keySet();
  }

  public BlockEntity getBlockEntity(BlockPos pos) {
    return blockEntities.get(pos);
  }

  public void setBlockEntity(BlockEntity block) {
    blockEntities.put(block.getBlockPos(), block);
  }

  public void removeBlockEntity(BlockPos pos) {
    blockEntities.remove(pos);
  }
}
