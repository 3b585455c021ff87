// Stand-in for Minecraft's renderer: records what is drawn and where, read back top to bottom.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
  private record Drawn(int x, int y, String what) {}

  private final List<Drawn> drawn = new ArrayList<>();

  public void record(int x, int y, String what) {
    drawn.add(new Drawn(x, y, what));
  }

  /**
   * The color argument is ignored in this stub.
   */
  public void text(Font font, String text, int x, int y, int color) {
    record(x, y, text);
  }

  public void text(Font font, Component text, int x, int y, int color) {
    text(font, text.getString(), x, y, color);
  }

  public void centeredText(Font font, Component text, int x, int y, int color) {
    text(font, text, x - font.width(text.getString()) / 2, y, color);
  }

  public void item(ItemStack stack, int x, int y) {
    record(x, y, "<" + stack.item().name() + ">");
  }

  @Override
  public String toString() {
    return drawn.stream()
        .sorted(Comparator.comparingInt(Drawn::y).thenComparingInt(Drawn::x))
        .map(line -> String.format("%4d,%4d  %s", line.x, line.y, line.what))
        .collect(Collectors.joining("\n"));
  }
}
