// Stand-in for Fabric Loader and the game: starts the mod, makes a world, clicks through the browser.
package net.fabricmc.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Launcher {
  public static final String LONG_COMMAND = "say " + "0123456789".repeat(20);

  public static void main(String[] args) throws Exception {
    start("main", "client");
    world();
    press(InputConstants.KEY_C);
    print("C pressed");
    for (String button : new String[] {"3×3", "Next", "3, 70, 5", "Done"}) {
      click(button);
      print(button + " clicked");
    }
  }

  /** Creates and calls the entrypoints of each kind ("main", "client") named by fabric.mod.json. */
  public static void start(String... kinds) throws Exception {
    ClassLoader loader = Launcher.class.getClassLoader();
    for (String kind : kinds) {
      for (URL file : Collections.list(loader.getResources("fabric.mod.json"))) {
        JsonArray entrypoints;
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
          entrypoints = JsonParser.parseReader(reader).getAsJsonObject()
              .getAsJsonObject("entrypoints").getAsJsonArray(kind);
        }
        if (entrypoints == null) continue;
        for (JsonElement name : entrypoints) {
          // Each entrypoint must be a plain class-name string with a public no-argument
          // constructor; Fabric Loader also accepts objects naming a language adapter and value,
          // and method or field references.
          Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
          // Any kind other than main is cast to ClientModInitializer, so listing a server kind
          // would fail here, unlike in Fabric Loader.
          if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
          else ((ClientModInitializer) entrypoint).onInitializeClient();
        }
      }
    }
  }

  /** A new overworld with an operator standing in chunk 0, 0 and command blocks around it. */
  public static ServerPlayer world() {
    Level overworld = new Level(Identifier.parse("minecraft:overworld"));
    place(overworld, Block.COMMAND_BLOCK, new BlockPos(3, 70, 5), "say hello");
    place(overworld, Block.CHAIN_COMMAND_BLOCK, new BlockPos(10, 64, 2), "tellraw @a\n\"two lines\"");
    place(overworld, Block.REPEATING_COMMAND_BLOCK, new BlockPos(1, 64, 12), LONG_COMMAND);
    place(overworld, Block.COMMAND_BLOCK, new BlockPos(5, 80, 5), "");
    place(overworld, Block.REPEATING_COMMAND_BLOCK, new BlockPos(-4, 64, 3), "effect give @a minecraft:speed");
    place(overworld, Block.CHAIN_COMMAND_BLOCK, new BlockPos(20, 60, -7), "time set day");
    place(overworld, Block.COMMAND_BLOCK, new BlockPos(-20, 90, -20), "weather clear");
    Minecraft client = Minecraft.getInstance();
    client.packets.clear();
    client.setScreen(null);
    client.level = overworld;
    client.player = new ServerPlayer(overworld, new BlockPos(8, 64, 8), true);
    return client.player;
  }

  public static void place(Level level, BlockState state, BlockPos pos, String command) {
    CommandBlockEntity block = new CommandBlockEntity(pos, state);
    block.getCommandBlock().setCommand(command);
    level.setBlockEntity(block);
  }

  public static void press(int key) {
    KeyMapping.click(key);
    settle();
  }

  /** Clicks the first button of the screen whose label holds {@code label}. */
  public static void click(String label) {
    Button button = Minecraft.getInstance().screen.children().stream()
        .filter(widget -> widget.getMessage().getString().contains(label))
        .findFirst().orElseThrow(() -> new IllegalStateException("No button " + label));
    button.onPress();
    settle();
  }

  /** Ticks until no packet is on its way. */
  public static void settle() {
    Minecraft client = Minecraft.getInstance();
    do client.tick(); while (!client.packets.isEmpty());
  }

  private static void print(String step) {
    System.out.println("== " + step + "\n" + Minecraft.getInstance().render() + "\n");
  }
}
