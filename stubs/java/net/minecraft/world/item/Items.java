// Stand-in for Minecraft's items: the three command blocks.
package net.minecraft.world.item;

public final class Items {
  public static final Item COMMAND_BLOCK = new Item("command_block");
  public static final Item CHAIN_COMMAND_BLOCK = new Item("chain_command_block");
  public static final Item REPEATING_COMMAND_BLOCK = new Item("repeating_command_block");
}
