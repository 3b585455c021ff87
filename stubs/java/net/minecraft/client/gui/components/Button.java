// Stand-in for Minecraft's button: drawn as its label; a click on an active one calls onPress.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
  public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
  private int x, y, width;
  private final Component message;
  private final OnPress onPress;
  public boolean active = true;

  public interface OnPress {
    void onPress(Button button);
  }

  public interface CreateNarration {
    Component createNarrationMessage(Supplier<Component> message);
  }

  /**
   * Height and narration are dropped, so this button has no height.
   */
  protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
      CreateNarration narration) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.message = message;
    this.onPress = onPress;
  }

  public static Builder builder(Component message, OnPress onPress) {
    return new Builder(new Button(0, 0, 0, 0, message, onPress, DEFAULT_NARRATION));
  }

  public record Builder(Button button) {
    public Builder bounds(int x, int y, int width, int height) {
      button.x = x;
      button.y = y;
      button.width = width;
      return this;
    }

    public Button build() {
      return button;
    }
  }

  public Component getMessage() {
    return message;
  }

  /**
   * Tooltips are ignored here, whereas the game's button shows one on hover.
   */
  public void setTooltip(Tooltip tooltip) {}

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
