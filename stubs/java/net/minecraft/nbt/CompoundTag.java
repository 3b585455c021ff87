// Stand-in for Minecraft's NBT compound: named values, kept as text, written to a packet.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class CompoundTag {
  private final Map<String, String> values = new LinkedHashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  /**
   * Ints are kept as text, so getStringOr returns them; Minecraft's gives the fallback for an int
   * tag.
   */
  public void putInt(String key, int value) {
    values.put(key, Integer.toString(value));
  }

  public String getStringOr(String key, String fallback) {
    return values.getOrDefault(key, fallback);
  }

  public void write(RegistryFriendlyByteBuf buffer) {
    buffer.writeVarInt(values.size());
    values.forEach((key, value) -> {
      buffer.writeUtf(key, Short.MAX_VALUE);
      buffer.writeUtf(value, Short.MAX_VALUE);
    });
  }

  public static CompoundTag read(RegistryFriendlyByteBuf buffer) {
    CompoundTag tag = new CompoundTag();
    for (int i = buffer.readVarInt(); i > 0; i--) {
      tag.values.put(buffer.readUtf(Short.MAX_VALUE), buffer.readUtf(Short.MAX_VALUE));
    }
    return tag;
  }
}
