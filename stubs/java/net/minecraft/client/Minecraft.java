// Stand-in for Minecraft's client: a tick delivers packets, ticks the screen, then END_CLIENT_TICK.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public final Font font = new Font();
  public final Queue<Runnable> packets = new ArrayDeque<>();
  public ServerPlayer player;
  public Level level;
  public Screen screen;

  public static Minecraft getInstance() {
    return INSTANCE;
  }

  public void setScreen(Screen screen) {
    this.screen = screen;
    // Screens get a fixed 1280×240 size here, not the game window's scaled size.
    if (screen != null) screen.init(this, 1280, 240);
  }

  public void tick() {
    for (int queued = packets.size(); queued > 0; queued--) packets.remove().run();
    if (screen != null) screen.tick();
    ClientTickEvents.END_CLIENT_TICK.invoke(this);
  }

  /** Draws the screen with the stand-in renderer and gives what it recorded. */
  public String render() {
    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
    if (screen != null) screen.extractRenderState(graphics, 0, 0, 0);
    return graphics.toString();
  }
}
