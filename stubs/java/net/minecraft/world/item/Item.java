// Stand-in for Minecraft's item: only its name, which the stand-in renderer records.
package net.minecraft.world.item;

public record Item(String name) {}
