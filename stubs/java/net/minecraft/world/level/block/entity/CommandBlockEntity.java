// Stand-in for Minecraft's command block entity: its command, and a mode that follows its block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
  static final String ID = "minecraft:command_block";
  private final BaseCommandBlock commandBlock = new BaseCommandBlock();

  public enum Mode { SEQUENCE, AUTO, REDSTONE }

  public static final class BaseCommandBlock {
    private String command = "";

    public String getCommand() {
      return command;
    }

    public void setCommand(String command) {
      this.command = command;
    }
  }

  public CommandBlockEntity(BlockPos pos, BlockState state) {
    super(pos, state);
  }

  public BaseCommandBlock getCommandBlock() {
    return commandBlock;
  }

  public Mode getMode() {
    BlockState state = getBlockState();
    return state == Block.CHAIN_COMMAND_BLOCK ? Mode.SEQUENCE
        : state == Block.REPEATING_COMMAND_BLOCK ? Mode.AUTO : Mode.REDSTONE;
  }

  @Override
  public CompoundTag saveWithFullMetadata(RegistryAccess registries) {
    CompoundTag tag = super.saveWithFullMetadata(registries);
    // Only the command is saved; Minecraft also saves the block's other settings, such as its last
    // output.
    tag.putString("Command", commandBlock.getCommand());
    return tag;
  }
}
