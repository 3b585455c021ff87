// Stand-in for Fabric API's server networking: receivers by payload type, and sends to the client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
  private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  public record Context(ServerPlayer player) {}

  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
      CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return RECEIVERS.putIfAbsent(type, handler) == null;
  }

  public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
    return RECEIVERS.containsKey(type);
  }

  /** Hands a payload that {@code player}'s client sent to the receiver of its type. */
  @SuppressWarnings("unchecked")
  public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
    var handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
    if (handler != null) handler.receive(payload, new Context(player));
  }

  public static void send(ServerPlayer player, CustomPacketPayload payload) {
    PayloadTypeRegistry.clientboundPlay().transmit(payload, ClientPlayNetworking::receive);
  }
}
