// Stand-in for Minecraft's item: its name, which the renderer records.
package net.minecraft.world.item;

public record Item(String name) {}
