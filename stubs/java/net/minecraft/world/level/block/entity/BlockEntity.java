// Stand-in for Minecraft's block entity: saved to a tag with its id and position, and built back
// from one. The stand-in has one kind, the command block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
  private final BlockPos pos;
  private final BlockState state;
  protected Level level;

  protected BlockEntity(BlockPos pos, BlockState state) {
    this.pos = pos;
    this.state = state;
  }

  public BlockPos getBlockPos() {
    return pos;
  }

  public BlockState getBlockState() {
    return state;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  protected abstract void saveAdditional(CompoundTag tag);

  protected abstract void loadAdditional(CompoundTag tag);

  public CompoundTag saveWithFullMetadata(RegistryAccess registries) {
    CompoundTag tag = new CompoundTag();
    tag.putString("id", CommandBlockEntity.ID);
    tag.putInt("x", pos.getX());
    tag.putInt("y", pos.getY());
    tag.putInt("z", pos.getZ());
    saveAdditional(tag);
    return tag;
  }

  public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, RegistryAccess registries) {
    if (!tag.getStringOr("id", "").equals(CommandBlockEntity.ID)) return null;
    BlockEntity block = new CommandBlockEntity(pos, state);
    block.loadAdditional(tag);
    return block;
  }
}
