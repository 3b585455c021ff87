/*
 * Registers a key that opens the command block browser and passes the server's list and open
 * replies to that screen when it is showing.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.MyFirstMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class MyFirstModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyMapping openBrowser = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.myfirstmod.open_browser",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_C,
                KeyMapping.Category.register(MyFirstMod.id("browser"))
        ));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every queued press is drained. The browser opens only in a world with no other
            // screen, so presses made while a screen is open are thrown away.
            while (openBrowser.consumeClick()) {
                if (client.player != null && client.level != null && client.screen == null) {
                    client.setScreen(new CommandBlockListScreen());
                }
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.ListReply.TYPE, (payload, ignored) -> {
            // Replies that arrive while another screen, such as the editor, is showing are
            // dropped.
            if (Minecraft.getInstance().screen instanceof CommandBlockListScreen browser) browser.accept(payload);
        });
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.OpenReply.TYPE, (payload, ignored) -> {
            if (Minecraft.getInstance().screen instanceof CommandBlockListScreen browser) browser.accept(payload);
        });
    }
}
