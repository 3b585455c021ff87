// Stand-in for Minecraft's namespaced identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
  public static Identifier fromNamespaceAndPath(String namespace, String path) {
    return new Identifier(namespace, path);
  }

  /**
   * Throws without a colon; Minecraft assumes namespace minecraft.
   */
  public static Identifier parse(String text) {
    int colon = text.indexOf(':');
    return new Identifier(text.substring(0, colon), text.substring(colon + 1));
  }

  @Override
  public String toString() {
    return namespace + ":" + path;
  }
}
