// Stand-in for Minecraft's key mapping: a key press counts one click, consumeClick takes one.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
  private static final List<KeyMapping> ALL = new ArrayList<>();
  private final int key;
  private int clicks;

  public record Category(Identifier id) {
    public static Category register(Identifier id) {
      return new Category(id);
    }
  }

  /**
   * Name, type and category are dropped. Minecraft keeps them for its controls screen.
   */
  public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
    this.key = key;
    ALL.add(this);
  }

  /** A press of {@code key}: one click for each mapping bound to it. */
  public static void click(int key) {
    for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clicks++;
  }

  public boolean consumeClick() {
    if (clicks == 0) return false;
    clicks--;
    return true;
  }
}
