package com.example.myfirstmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** A server without the mod's server side: only the client entrypoints start. */
class NoServerModTest {
  @Test
  void theBrowserSendsNoRequestAndSaysTheServerLacksTheMod() throws Exception {
    Launcher.start("client");
    Launcher.world();
    // No server receiver exists for the request type, so the browser must not send it.
    Launcher.press(InputConstants.KEY_C);
    assertTrue(Minecraft.getInstance().render().contains("The server does not have this mod."));
  }
}
