/*
 * Wraps the vanilla command block editor so that finishing or closing it reopens the command block
 * list screen it came from, provided a player and level still exist.
 */
package com.example.myfirstmod.client;

import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public final class BrowserCommandBlockEditScreen extends CommandBlockEditScreen {
    private final CommandBlockListScreen browser;

    public BrowserCommandBlockEditScreen(CommandBlockEntity block, CommandBlockListScreen browser) {
        super(block);
        this.browser = browser;
    }

    @Override
    protected void onDone() {
        super.onDone();
        // Runs after the parent's handling, so the browser replaces whatever screen the parent
        // leaves open.
        returnToBrowser();
    }

    @Override
    public void onClose() {
        super.onClose();
        returnToBrowser();
    }

    private void returnToBrowser() {
        // Only return to the browser while still connected to a world.
        if (minecraft.player != null && minecraft.level != null) minecraft.setScreen(browser);
    }
}
