// Stand-in for Minecraft's command block editor: shows the command and mode; Done closes it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public class CommandBlockEditScreen extends Screen {
  private final CommandBlockEntity block;
  private String shown = "";

  public CommandBlockEditScreen(CommandBlockEntity block) {
    super(Component.empty());
    this.block = block;
  }

  @Override
  protected void init() {
    addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onDone())
        .bounds(width / 2 - 154, height - 28, 150, 20).build());
  }

  /**
   * Done only closes the screen, whereas the game's editor first sends the edited command to the
   * server.
   */
  protected void onDone() {
    minecraft.setScreen(null);
  }

  public void updateGui() {
    shown = "Command: " + block.getCommandBlock().getCommand() + "\nMode: " + block.getMode();
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    graphics.text(font, shown, 10, 40, -1);
  }
}
