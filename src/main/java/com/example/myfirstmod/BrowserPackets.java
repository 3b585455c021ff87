/*
 * Defines the four payloads of the command-block browser and their stream codecs: a list request
 * answered by a paged list reply, and an open request answered by one block's saved data. Each
 * decoder reads fields in exactly the order its encoder writes them, so a change on one side must
 * be mirrored on the other. The constants cap rows per page, preview length and the page and total
 * a list reply may claim.
 */
package com.example.myfirstmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Bounded network plumbing for the read-only command-block browser. */
public final class BrowserPackets {
  /**
   * Upper bound on entries per list reply; the decoder rejects larger counts and the server clamps
   * requested page sizes to it.
   */
  public static final int MAX_ROWS = 12;
  /**
   * Shared by the server's truncation and the codec's string limit, so a truncated preview always
   * fits on the wire.
   */
  public static final int PREVIEW_LENGTH = 160;
  /**
   * Ceiling of 26,214,400 for the total and page values a decoded list reply may carry.
   */
  public static final int MAX_BLOCKS = 25 * 1024 * 1024;

  private BrowserPackets() {}

  /**
   * Builds a payload type from the identifier MyFirstMod.id gives for the name; each record passes
   * a distinct name.
   */
  private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String name) {
    return new CustomPacketPayload.Type<>(MyFirstMod.id(name));
  }

  public record ListRequest(int requestId, int page, int pageSize, int radius)
      implements CustomPacketPayload {
    public static final Type<ListRequest> TYPE = BrowserPackets.type("list_request_v2");
    /**
     * All four fields travel as VarInts and are decoded without range checks; the server clamps
     * page, page size and radius itself.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ListRequest> CODEC = StreamCodec.of(
        (buffer, request) -> {
          buffer.writeVarInt(request.requestId);
          buffer.writeVarInt(request.page);
          buffer.writeVarInt(request.pageSize);
          buffer.writeVarInt(request.radius);
        },
        buffer -> new ListRequest(
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt()));

    @Override
    public Type<ListRequest> type() { return TYPE; }
  }

  /**
   * One browser row: position, mode name (at most 32 characters on the wire) and a single-line
   * command preview.
   */
  public record Entry(BlockPos pos, String kind, String preview) {}

  public record ListReply(
      int requestId,
      Identifier dimension,
      int chunkX,
      int chunkZ,
      int page,
      int total,
      String error,
      List<Entry> entries) implements CustomPacketPayload {
    public static final Type<ListReply> TYPE = BrowserPackets.type("list_reply_v2");
    public static final StreamCodec<RegistryFriendlyByteBuf, ListReply> CODEC = StreamCodec.of(
        (buffer, reply) -> {
          buffer.writeVarInt(reply.requestId);
          buffer.writeIdentifier(reply.dimension);
          buffer.writeInt(reply.chunkX);
          buffer.writeInt(reply.chunkZ);
          buffer.writeVarInt(reply.page);
          buffer.writeVarInt(reply.total);
          // An empty string means success; otherwise it holds an error key of at most 128
          // characters.
          buffer.writeUtf(reply.error, 128);
          buffer.writeVarInt(reply.entries.size());
          for (Entry entry : reply.entries) {
            buffer.writeBlockPos(entry.pos);
            buffer.writeUtf(entry.kind, 32);
            buffer.writeUtf(entry.preview, PREVIEW_LENGTH);
          }
        },
        buffer -> {
          int requestId = buffer.readVarInt();
          Identifier dimension = buffer.readIdentifier();
          int chunkX = buffer.readInt();
          int chunkZ = buffer.readInt();
          int page = buffer.readVarInt();
          int total = buffer.readVarInt();
          String error = buffer.readUtf(128);
          int count = buffer.readVarInt();
          // Count, total and page are validated before any entry is read or the list is allocated,
          // so a count of 13 fails here instead of sizing the list.
          if (count < 0 || count > MAX_ROWS || total < 0 || total > MAX_BLOCKS
              || page < 0 || page > MAX_BLOCKS) {
            throw new IllegalArgumentException("Invalid browser page");
          }
          List<Entry> entries = new ArrayList<>(count);
          for (int i = 0; i < count; i++) {
            entries.add(new Entry(
                buffer.readBlockPos(), buffer.readUtf(32), buffer.readUtf(PREVIEW_LENGTH)));
          }
          return new ListReply(requestId, dimension, chunkX, chunkZ, page, total, error,
              List.copyOf(entries));
        });

    @Override
    public Type<ListReply> type() { return TYPE; }
  }

  /**
   * Dimension and radius are sent so the server can recheck that the player is in that dimension
   * and near the position.
   */
  public record OpenRequest(int requestId, Identifier dimension, BlockPos pos, int radius)
      implements CustomPacketPayload {
    public static final Type<OpenRequest> TYPE = BrowserPackets.type("open_request_v2");
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenRequest> CODEC = StreamCodec.of(
        (buffer, request) -> {
          buffer.writeVarInt(request.requestId);
          buffer.writeIdentifier(request.dimension);
          buffer.writeBlockPos(request.pos);
          buffer.writeVarInt(request.radius);
        },
        buffer -> new OpenRequest(
            buffer.readVarInt(), buffer.readIdentifier(), buffer.readBlockPos(), buffer.readVarInt()));

    @Override
    public Type<OpenRequest> type() { return TYPE; }
  }

  public record OpenReply(
      int requestId,
      Identifier dimension,
      BlockPos pos,
      int stateId,
      CompoundTag data,
      String error) implements CustomPacketPayload {
    public static final Type<OpenReply> TYPE = BrowserPackets.type("open_reply_v2");
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenReply> CODEC = StreamCodec.of(
        (buffer, reply) -> {
          buffer.writeVarInt(reply.requestId);
          buffer.writeIdentifier(reply.dimension);
          buffer.writeBlockPos(reply.pos);
          buffer.writeVarInt(reply.stateId);
          // A failed open sends an empty tag with state id 0, so the error field, not the tag,
          // tells success from failure.
          buffer.writeNbt(reply.data);
          buffer.writeUtf(reply.error, 128);
        },
        buffer -> new OpenReply(
            buffer.readVarInt(),
            buffer.readIdentifier(),
            buffer.readBlockPos(),
            buffer.readVarInt(),
            buffer.readNbt(),
            buffer.readUtf(128)));

    @Override
    public Type<OpenReply> type() { return TYPE; }
  }
}
