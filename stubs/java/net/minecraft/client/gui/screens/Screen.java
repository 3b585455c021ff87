// Stand-in for Minecraft's screen: widgets added, cleared and drawn in order.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
  private final List<Button> widgets = new ArrayList<>();
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  public int width, height;

  protected Screen(Component title) {
    this.title = title;
  }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    clearWidgets();
    init();
  }

  protected void init() {}

  protected void clearWidgets() {
    widgets.clear();
  }

  protected <T extends Button> T addRenderableWidget(T widget) {
    widgets.add(widget);
    return widget;
  }

  /**
   * This stub keeps only buttons here; Minecraft's children() holds every kind of listener the
   * screen added.
   */
  public List<Button> children() {
    return widgets;
  }

  public void onClose() {
    minecraft.setScreen(null);
  }

  public void tick() {}

  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    for (Button widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
  }

  public boolean isPauseScreen() {
    return true;
  }
}
