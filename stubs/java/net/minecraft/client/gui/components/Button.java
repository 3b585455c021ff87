// Stand-in for Minecraft's button: drawn as its label (inactive ones marked); a click on an active
// one calls its onPress.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
  public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
  private final int x, y, width;
  private final Component message;
  private final OnPress onPress;
  public boolean active = true;
  private Tooltip tooltip;

  public interface OnPress {
    void onPress(Button button);
  }

  public interface CreateNarration {
    Component createNarrationMessage(Supplier<Component> message);
  }

  protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
      CreateNarration narration) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.message = message;
    this.onPress = onPress;
  }

  public static Builder builder(Component message, OnPress onPress) {
    return new Builder(message, onPress);
  }

  public static final class Builder {
    private final Component message;
    private final OnPress onPress;
    private int x, y, width, height;

    private Builder(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public Button build() {
      return new Button(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }
  }

  public Component getMessage() {
    return message;
  }

  public void setTooltip(Tooltip tooltip) {
    this.tooltip = tooltip;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getRight() {
    return x + width;
  }

  public void onPress() {
    if (active) onPress.onPress(this);
  }

  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    extractContents(graphics, mouseX, mouseY, partialTick);
  }

  protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    extractDefaultSprite(graphics);
  }

  protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
    graphics.record(x, y, "[" + message.getString() + "]" + (active ? "" : " inactive"));
  }
}
