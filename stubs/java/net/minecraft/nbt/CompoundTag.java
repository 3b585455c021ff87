// Stand-in for Minecraft's NBT compound: named strings and ints, written to and read from a packet.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class CompoundTag {
  private static final int INT = 3, STRING = 8;
  private final Map<String, Object> values = new LinkedHashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }

  public String getStringOr(String key, String fallback) {
    return values.get(key) instanceof String value ? value : fallback;
  }

  public void write(RegistryFriendlyByteBuf buffer) {
    buffer.writeVarInt(values.size());
    values.forEach((key, value) -> {
      buffer.writeUtf(key, Short.MAX_VALUE);
      if (value instanceof Integer number) {
        buffer.writeByte(INT);
        buffer.writeInt(number);
      } else {
        buffer.writeByte(STRING);
        buffer.writeUtf((String) value, Short.MAX_VALUE);
      }
    });
  }

  public static CompoundTag read(RegistryFriendlyByteBuf buffer) {
    CompoundTag tag = new CompoundTag();
    for (int i = buffer.readVarInt(); i > 0; i--) {
      String key = buffer.readUtf(Short.MAX_VALUE);
      tag.values.put(key, buffer.readByte() == INT ? (Object) buffer.readInt() : buffer.readUtf(Short.MAX_VALUE));
    }
    return tag;
  }
}
