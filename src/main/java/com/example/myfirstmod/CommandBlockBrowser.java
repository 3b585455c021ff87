/*
 * Registers the browser's payload codecs and server receivers, then answers two operator requests:
 * a list of command blocks in a chunk window around the player, and the saved data of one chosen
 * block. Both handlers check game-master permission first and echo the request id so each reply
 * can be matched to its request. Both clamp the client's radius to 0..2, so the window is at most
 * 5×5 chunks.
 */
package com.example.myfirstmod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/** Server-authoritative, player-scoped reads for the command block browser. */
public final class CommandBlockBrowser {
  private CommandBlockBrowser() {}

  public static void register() {
    // Request types are registered serverbound and reply types clientbound, matching who sends
    // each.
    PayloadTypeRegistry.serverboundPlay().register(
        BrowserPackets.ListRequest.TYPE, BrowserPackets.ListRequest.CODEC);
    PayloadTypeRegistry.clientboundPlay().register(
        BrowserPackets.ListReply.TYPE, BrowserPackets.ListReply.CODEC);
    PayloadTypeRegistry.serverboundPlay().register(
        BrowserPackets.OpenRequest.TYPE, BrowserPackets.OpenRequest.CODEC);
    PayloadTypeRegistry.clientboundPlay().register(
        BrowserPackets.OpenReply.TYPE, BrowserPackets.OpenReply.CODEC);

    ServerPlayNetworking.registerGlobalReceiver(
        BrowserPackets.ListRequest.TYPE, (request, context) -> list(context.player(), request));
    ServerPlayNetworking.registerGlobalReceiver(
        BrowserPackets.OpenRequest.TYPE, (request, context) -> open(context.player(), request));
  }

  private static void list(ServerPlayer player, BrowserPackets.ListRequest request) {
    ChunkPos center = player.chunkPosition();
    Identifier dimension = player.level().dimension().identifier();
    if (!player.canUseGameMasterBlocks()) {
      // Denied players get an empty reply with page and total 0, centred on their current chunk.
      ServerPlayNetworking.send(player, new BrowserPackets.ListReply(request.requestId(),
          dimension, center.x(), center.z(), 0, 0, "browser.myfirstmod.no_permission", List.of()));
      return;
    }

    // A requested radius of 7 becomes 2, so dx and dz run from -2 to 2, covering 25 chunks.
    int radius = Math.clamp(request.radius(), 0, 2);
    List<CommandBlockEntity> scanned = new ArrayList<>();

    // Vanilla exposes block entities by 16×16 column. Materialize only the
    // authorized window; never iterate the whole loaded level for an operator.
    for (int dx = -radius; dx <= radius; dx++) {
      for (int dz = -radius; dz <= radius; dz++) {
        LevelChunk chunk = player.level().getChunk(center.x() + dx, center.z() + dz);
        for (BlockPos pos : chunk.getBlockEntitiesPos()) {
          if (chunk.getBlockEntity(pos) instanceof CommandBlockEntity command) {
            scanned.add(command);
          }
        }
      }
    }

    // Sorting by Y, then X, then Z fixes the order, so a page index names the same rows while the
    // blocks in range are unchanged.
    scanned.sort(Comparator.comparingInt((CommandBlockEntity block) -> block.getBlockPos().getY())
        .thenComparingInt(block -> block.getBlockPos().getX())
        .thenComparingInt(block -> block.getBlockPos().getZ()));

    int size = Math.clamp(request.pageSize(), 1, BrowserPackets.MAX_ROWS);
    // With 25 blocks and size 12 the last page is 24/12 = 2, so page 9 becomes 2 and rows 24..25
    // give one entry; with no blocks, (0-1)/12 truncates to 0 and the page is empty.
    int page = Math.clamp(request.page(), 0, Math.max(0, (scanned.size() - 1) / size));
    int start = page * size;
    int end = Math.min(start + size, scanned.size());
    List<BrowserPackets.Entry> entries = scanned.subList(start, end)
        .stream()
        .map(block -> {
          // Line breaks become spaces; a 200-character command becomes its first 159 characters
          // plus an ellipsis, exactly PREVIEW_LENGTH.
          String command = block.getCommandBlock().getCommand().replace('\n', ' ').replace('\r', ' ');
          if (command.length() > BrowserPackets.PREVIEW_LENGTH) {
            command = command.substring(0, BrowserPackets.PREVIEW_LENGTH - 1) + "…";
          }
          return new BrowserPackets.Entry(block.getBlockPos(), block.getMode().name(), command);
        })
        .toList();

    ServerPlayNetworking.send(player, new BrowserPackets.ListReply(
        request.requestId(), dimension, center.x(), center.z(), page, scanned.size(), "", entries));
  }


  /**
   * Checks that the chunk holding {@code pos} lies within the clamped radius of
   * {@code center}; the difference is taken in {@code long} so it cannot overflow.
   */
  public static boolean withinRange(ChunkPos center, BlockPos pos, int radius) {
    int bounded = Math.clamp(radius, 0, 2);
    // The shift floors, so x = -1 falls in chunk -1; with centre chunk 0 and radius 1, x = -17
    // (chunk -2) is out of range.
    long chunkX = pos.getX() >> 4;
    long chunkZ = pos.getZ() >> 4;
    return Math.abs(chunkX - center.x()) <= bounded
        && Math.abs(chunkZ - center.z()) <= bounded;
  }

  private static void open(ServerPlayer player, BrowserPackets.OpenRequest request) {
    String error = "";
    if (!player.canUseGameMasterBlocks()) {
      error = "browser.myfirstmod.no_permission";
    } else if (!player.level().dimension().identifier().equals(request.dimension())
        || !withinRange(player.chunkPosition(), request.pos(), request.radius())) {
      error = "browser.myfirstmod.moved";
    }

    // The && skips the block lookup whenever a check failed.
    if (error.isEmpty() && player.level().getBlockEntity(request.pos()) instanceof CommandBlockEntity command) {
      ServerPlayNetworking.send(player, new BrowserPackets.OpenReply(
          request.requestId(), request.dimension(), request.pos(),
          Block.getId(command.getBlockState()),
          command.saveWithFullMetadata(player.level().registryAccess()), ""));
      return;
    }
    // Reaching here without an error means the position holds no command block entity.
    if (error.isEmpty()) error = "browser.myfirstmod.missing";
    ServerPlayNetworking.send(player, new BrowserPackets.OpenReply(request.requestId(),
        request.dimension(), request.pos(), 0, new CompoundTag(), error));
  }
}
