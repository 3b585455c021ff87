// Stand-in for Minecraft's player, on server and client alike: position, level, operator flag.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ServerPlayer {
  public Level level;
  public BlockPos position;
  public boolean operator;

  public ServerPlayer(Level level, BlockPos position, boolean operator) {
    this.level = level;
    this.position = position;
    this.operator = operator;
  }

  public ChunkPos chunkPosition() {
    return new ChunkPos(position.getX() >> 4, position.getZ() >> 4);
  }

  public Level level() {
    return level;
  }

  /**
   * Minecraft also requires creative mode; this stub checks only the flag.
   */
  public boolean canUseGameMasterBlocks() {
    return operator;
  }
}
