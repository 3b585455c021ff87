// Stand-in for Minecraft's key codes (GLFW's numbers).
package com.mojang.blaze3d.platform;

public final class InputConstants {
  public static final int KEY_C = 67;

  public enum Type { KEYSYM }
}
