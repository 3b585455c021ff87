// Stand-in for Fabric API's payload registry: codec and receiver by type, delivered on a later tick.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
  private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
  private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
  private final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
  private final Map<CustomPacketPayload.Type<?>, Consumer<Object>> receivers = new HashMap<>();

  public static PayloadTypeRegistry serverboundPlay() {
    return SERVERBOUND;
  }

  public static PayloadTypeRegistry clientboundPlay() {
    return CLIENTBOUND;
  }

  public <T extends CustomPacketPayload> void register(
      CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
    // A second registration of a type silently replaces the codec here, whereas Fabric API's
    // registry rejects a duplicate and returns the type with its codec.
    codecs.put(type, codec);
  }

  @SuppressWarnings("unchecked")
  public <T extends CustomPacketPayload> boolean receiver(CustomPacketPayload.Type<T> type, Consumer<T> receiver) {
    return receivers.putIfAbsent(type, payload -> receiver.accept((T) payload)) == null;
  }

  public boolean receives(CustomPacketPayload.Type<?> type) {
    return receivers.containsKey(type);
  }

  @SuppressWarnings("unchecked")
  public void transmit(CustomPacketPayload payload) {
    var codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) codecs.get(payload.type());
    if (codec == null) throw new IllegalStateException("Payload type not registered: " + payload.type());
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    codec.encode(buffer, payload);
    Minecraft.getInstance().packets.add(() -> {
      Object received = codec.decode(buffer);
      if (receives(payload.type())) receivers.get(payload.type()).accept(received);
    });
  }
}
