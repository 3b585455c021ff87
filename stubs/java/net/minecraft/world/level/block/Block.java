// Stand-in for Minecraft's blocks: the command block states and their ids.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
  public static final BlockState COMMAND_BLOCK = new BlockState("command_block");
  public static final BlockState CHAIN_COMMAND_BLOCK = new BlockState("chain_command_block");
  public static final BlockState REPEATING_COMMAND_BLOCK = new BlockState("repeating_command_block");
  private static final List<BlockState> STATES =
      List.of(COMMAND_BLOCK, CHAIN_COMMAND_BLOCK, REPEATING_COMMAND_BLOCK);

  public static int getId(BlockState state) {
    return STATES.indexOf(state);
  }

  /**
   * Out-of-range ids throw here; Minecraft returns air instead.
   */
  public static BlockState stateById(int id) {
    return STATES.get(id);
  }
}
