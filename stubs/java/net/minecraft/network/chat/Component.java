// Stand-in for Minecraft's text: literal, or a key in the lang files of the game and of each mod.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Component {
  private static Map<String, String> language;
  private final String text;
  private final boolean translate;
  private final Object[] args;

  private Component(String text, boolean translate, Object... args) {
    this.text = text;
    this.translate = translate;
    this.args = args;
  }

  public static Component literal(String text) {
    return new Component(text, false);
  }

  public static Component empty() {
    return literal("");
  }

  public static Component translatable(String key, Object... args) {
    return new Component(key, true, args);
  }

  public String getString() {
    // String.format here accepts any Java placeholder such as %d; Minecraft's translations accept
    // only %s forms and %%.
    return translate ? String.format(language().getOrDefault(text, text), args) : text;
  }

  @Override
  public String toString() {
    return getString();
  }

  /**
   * Loaded once from the classpath, always en_us, whatever language the game is set to.
   */
  private static synchronized Map<String, String> language() {
    if (language != null) return language;
    language = new HashMap<>();
    ClassLoader loader = Component.class.getClassLoader();
    try {
      load(loader.getResource("assets/minecraft/lang/en_us.json"));
      for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
        String id = read(mod).get("id").getAsString();
        load(loader.getResource("assets/" + id + "/lang/en_us.json"));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return language;
  }

  private static void load(URL file) throws IOException {
    if (file != null) read(file).entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
  }

  private static JsonObject read(URL file) throws IOException {
    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(reader).getAsJsonObject();
    }
  }
}
