package com.example.myfirstmod;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

/** Main entrypoint: starts the server side of the command block browser. */
public final class MyFirstMod implements ModInitializer {
  public static final String MOD_ID = "myfirstmod";

  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath(MOD_ID, path);
  }

  @Override
  public void onInitialize() {
    CommandBlockBrowser.register();
  }
}
