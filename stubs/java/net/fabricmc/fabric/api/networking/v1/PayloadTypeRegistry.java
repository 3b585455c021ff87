// Stand-in for Fabric API's payload registry: the codec of each payload type, for one direction.
// A payload sent is encoded into a buffer at once and decoded when the packet is delivered.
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

  public static PayloadTypeRegistry serverboundPlay() {
    return SERVERBOUND;
  }

  public static PayloadTypeRegistry clientboundPlay() {
    return CLIENTBOUND;
  }

  public <T extends CustomPacketPayload> void register(
      CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
    codecs.put(type, codec);
  }

  /** Queues {@code payload} for the next tick, where {@code receiver} gets it as decoded. */
  @SuppressWarnings("unchecked")
  public <T extends CustomPacketPayload> void transmit(T payload, Consumer<T> receiver) {
    var codec = (StreamCodec<RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
    if (codec == null) throw new IllegalStateException("Payload type not registered: " + payload.type());
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    codec.encode(buffer, payload);
    Minecraft.getInstance().packets.add(() -> receiver.accept(codec.decode(buffer)));
  }
}
