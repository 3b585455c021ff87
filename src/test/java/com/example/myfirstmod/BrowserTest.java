/*
 * Drives the command block browser through its screen: before each test a player gets a world and
 * C is pressed, then tests click labels, place or remove blocks, move the player and check the
 * rendered text with assertShows. The world is expected to start with four command blocks in chunk
 * 0, 0. The last two tests call withinRange and the ListReply codec directly.
 */
package com.example.myfirstmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myfirstmod.BrowserPackets.ListReply;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BrowserTest {
  private final Minecraft client = Minecraft.getInstance();
  private ServerPlayer player;

  @BeforeAll
  static void startMod() throws Exception {
    // Starts both the main and client entrypoints so the server side answers requests;
    // NoServerModTest starts only the client.
    Launcher.start("main", "client");
  }

  @BeforeEach
  void pressCInANewWorld() {
    player = Launcher.world();
    Launcher.press(InputConstants.KEY_C);
  }

  /**
   * Each part is searched from where the previous one began, so the parts must appear in the given
   * order; at keeps the match's start, not its end, so two equal parts can match one occurrence.
   */
  private void assertShows(String... parts) {
    String screen = client.render();
    for (int i = 0, at = 0; i < parts.length; i++) {
      assertTrue((at = screen.indexOf(parts[i], at)) >= 0, "missing, or out of order: " + parts[i] + "\n" + screen);
    }
  }

  @Test
  void theBrowserListsTheCommandBlocksOfThePlayersChunk() {
    // The repeating block's long command is expected cut to its first 159 characters plus an
    // ellipsis.
    assertShows("Chunk 0, 0: 4 command blocks, page 1 of 1",
        "[Repeating | 1, 64, 12 | " + Launcher.LONG_COMMAND.substring(0, 159) + "…]",
        "[Chain | 10, 64, 2 | tellraw @a \"two lines\"]",
        "[Impulse | 3, 70, 5 | say hello]",
        "[Impulse | 5, 80, 5 | (no command)]");
  }

  @Test
  void rangeButtonsTakeInNeighbouringChunksAndPagesTurn() {
    Launcher.click("3×3");
    assertShows("6 command blocks, page 1 of 2", "20, 60, -7", "-4, 64, 3");
    Launcher.click("Next");
    assertShows("page 2 of 2", "3, 70, 5", "5, 80, 5");
    Launcher.click("Previous");
    assertShows("page 1 of 2", "20, 60, -7");
    Launcher.click("5×5");
    assertShows("7 command blocks, page 1 of 2");
    // Refresh must query again: the count goes from 7 to 8 with the block at 0, 1, 0, which is in
    // chunk 0, 0.
    Launcher.place(player.level(), Block.COMMAND_BLOCK, new BlockPos(0, 1, 0), "say new");
    Launcher.click("Refresh");
    assertShows("8 command blocks", "0, 1, 0");
    Launcher.click("Done");
    assertNull(client.screen);
  }

  @Test
  void clickingARowOpensTheEditorAndDoneReturnsToTheReloadedBrowser() {
    Launcher.click("10, 64, 2");
    assertShows("Command: tellraw @a\n", "Mode: SEQUENCE");
    Launcher.place(player.level(), Block.COMMAND_BLOCK, new BlockPos(0, 1, 0), "say new");
    // Closing the editor must reload the list: the 4 blocks plus the one just placed give 5.
    Launcher.click("Done");
    assertShows("5 command blocks", "0, 1, 0");
  }

  @Test
  void aPlayerWhoIsNotAnOperatorIsRefused() {
    player.operator = false;
    Launcher.click("Refresh");
    assertShows("Only operators can browse command blocks.");
  }

  @Test
  void openingARowThatLeftTheRangeOrTheWorldIsRefused() {
    player.level().removeBlockEntity(new BlockPos(3, 70, 5));
    Launcher.click("3, 70, 5");
    assertShows("That command block is gone.");
    // Block 100, 100 lies in chunk 6, 6 (100 >> 4), well away from chunk 0, 0 where the clicked
    // row sits.
    player.position = new BlockPos(100, 64, 100);
    Launcher.click("10, 64, 2");
    assertShows("You moved out of the selected range.");
  }

  @Test
  void aReplyToAnOlderRequestIsIgnored() {
    Identifier overworld = player.level().dimension().identifier();
    // This unasked reply carries numbers that don't match the world and must not replace the list;
    // after Refresh the real count of 4 shows.
    ServerPlayNetworking.send(player, new ListReply(0, overworld, 0, 0, 0, 99, "", List.of()));
    Launcher.click("Refresh");
    assertShows("4 command blocks");
  }

  @Test
  void changingDimensionReloadsTheList() {
    Level nether = new Level(Identifier.parse("minecraft:the_nether"));
    Launcher.place(nether, Block.COMMAND_BLOCK, new BlockPos(2, 40, 2), "say nether");
    player.level = client.level = nether;
    Launcher.settle();
    assertShows("1 command blocks", "say nether");
  }

  @Test
  void withinRangeTakesChunksBelowZeroAndClampsTheRadius() {
    // -1 >> 4 and -16 >> 4 are both -1, so the first block is in chunk -1, -1, while x 0 puts the
    // second in chunk 0.
    assertTrue(CommandBlockBrowser.withinRange(new ChunkPos(-1, -1), new BlockPos(-1, 0, -16), 0));
    assertFalse(CommandBlockBrowser.withinRange(new ChunkPos(-1, -1), new BlockPos(0, 0, -1), 0));
    // With radius 5, a chunk offset of 2 (47 >> 4 is 2, -32 >> 4 is -2) is accepted and 3 (48 >>
    // 4) is not, so the radius acts as 2.
    assertTrue(CommandBlockBrowser.withinRange(new ChunkPos(0, 0), new BlockPos(47, 0, -32), 5));
    assertFalse(CommandBlockBrowser.withinRange(new ChunkPos(0, 0), new BlockPos(48, 0, 0), 5));
  }

  @Test
  void listReplyDecodingRefusesTooManyRowsAndNegativeCounts() {
    Identifier overworld = Identifier.parse("minecraft:overworld");
    var row = new BrowserPackets.Entry(new BlockPos(0, 0, 0), "AUTO", "");
    // Encoding runs outside assertThrows, so it must accept these replies; only decoding may
    // throw, for 13 rows or -1 in either count field.
    for (var reply : List.of(new ListReply(1, overworld, 0, 0, 0, 13, "", Collections.nCopies(13, row)),
        new ListReply(1, overworld, 0, 0, 0, -1, "", List.of()),
        new ListReply(1, overworld, 0, 0, -1, 0, "", List.of()))) {
      var buffer = new RegistryFriendlyByteBuf();
      ListReply.CODEC.encode(buffer, reply);
      assertThrows(IllegalArgumentException.class, () -> ListReply.CODEC.decode(buffer));
    }
  }
}
