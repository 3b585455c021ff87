// Stand-in for Fabric API's server networking. Serverbound payloads come from the client's player.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  public record Context(ServerPlayer player) {}

  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
      CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return PayloadTypeRegistry.serverboundPlay().receiver(type,
        payload -> handler.receive(payload, new Context(Minecraft.getInstance().player)));
  }

  /**
   * The player is ignored here, whereas Fabric API sends only over that player's connection.
   */
  public static void send(ServerPlayer player, CustomPacketPayload payload) {
    PayloadTypeRegistry.clientboundPlay().transmit(payload);
  }
}
