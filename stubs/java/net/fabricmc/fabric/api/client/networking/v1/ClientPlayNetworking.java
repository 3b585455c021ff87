// Stand-in for Fabric API's client networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  /**
   * Fabric's Context also offers player() and responseSender(); this stub gives only client().
   */
  public record Context(Minecraft client) {}

  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
      CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return PayloadTypeRegistry.clientboundPlay().receiver(type,
        payload -> handler.receive(payload, new Context(Minecraft.getInstance())));
  }

  /** The server accepts a payload type only while it has a receiver for it. */
  public static boolean canSend(CustomPacketPayload.Type<?> type) {
    return PayloadTypeRegistry.serverboundPlay().receives(type);
  }

  public static void send(CustomPacketPayload payload) {
    PayloadTypeRegistry.serverboundPlay().transmit(payload);
  }
}
