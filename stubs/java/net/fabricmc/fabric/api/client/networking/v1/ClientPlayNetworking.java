// Stand-in for Fabric API's client networking: receivers by payload type, and sends to the
// integrated server as the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
  private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  public record Context(Minecraft client) {}

  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
      CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return RECEIVERS.putIfAbsent(type, handler) == null;
  }

  /** The server accepts a payload type only while it has a receiver for it. */
  public static boolean canSend(CustomPacketPayload.Type<?> type) {
    return ServerPlayNetworking.hasReceiver(type);
  }

  public static void send(CustomPacketPayload payload) {
    var player = Minecraft.getInstance().player;
    PayloadTypeRegistry.serverboundPlay().transmit(payload, sent -> ServerPlayNetworking.receive(player, sent));
  }

  /** Hands a payload that the server sent to the receiver of its type. */
  @SuppressWarnings("unchecked")
  public static <T extends CustomPacketPayload> void receive(T payload) {
    var handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
    if (handler != null) handler.receive(payload, new Context(Minecraft.getInstance()));
  }
}
