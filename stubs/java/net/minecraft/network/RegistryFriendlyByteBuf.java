// Stand-in for Minecraft's packet buffer; like the game's, it refuses strings over their limit.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public class RegistryFriendlyByteBuf {
  private byte[] data = new byte[64];
  private int written, read;

  private void writeByte(int value) {
    if (written == data.length) data = Arrays.copyOf(data, written * 2);
    data[written++] = (byte) value;
  }

  private byte readByte() {
    if (read >= written) throw new IndexOutOfBoundsException("End of packet");
    return data[read++];
  }

  public void writeVarInt(int value) {
    while ((value & ~0x7F) != 0) {
      writeByte(value & 0x7F | 0x80);
      value >>>= 7;
    }
    writeByte(value);
  }

  public int readVarInt() {
    int value = 0;
    for (int shift = 0; ; shift += 7) {
      byte next = readByte();
      value |= (next & 0x7F) << shift;
      if (next >= 0) return value;
      if (shift == 28) throw new IllegalArgumentException("VarInt too big");
    }
  }

  public void writeInt(int value) {
    for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >> shift);
  }

  public int readInt() {
    int value = 0;
    for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 0xFF;
    return value;
  }

  public void writeUtf(String text, int maxLength) {
    if (text.length() > maxLength) throw new IllegalArgumentException("String too big (max " + maxLength + ")");
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    writeVarInt(bytes.length);
    for (byte b : bytes) writeByte(b);
  }

  public String readUtf(int maxLength) {
    int length = readVarInt();
    if (length > maxLength * 3 || length > written - read) throw new IllegalArgumentException("Bad string length");
    String text = new String(data, read, length, StandardCharsets.UTF_8);
    read += length;
    if (text.length() > maxLength) throw new IllegalArgumentException("String too big (max " + maxLength + ")");
    return text;
  }

  public void writeIdentifier(Identifier id) {
    writeUtf(id.toString(), Short.MAX_VALUE);
  }

  public Identifier readIdentifier() {
    return Identifier.parse(readUtf(Short.MAX_VALUE));
  }

  /**
   * The game's buffer packs a position into one long; here it writes three four-byte ints, so
   * encoded sizes differ.
   */
  public void writeBlockPos(BlockPos pos) {
    writeInt(pos.getX());
    writeInt(pos.getY());
    writeInt(pos.getZ());
  }

  public BlockPos readBlockPos() {
    return new BlockPos(readInt(), readInt(), readInt());
  }

  public void writeNbt(CompoundTag tag) {
    tag.write(this);
  }

  public CompoundTag readNbt() {
    return CompoundTag.read(this);
  }
}
