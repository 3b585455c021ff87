// Stand-in for Minecraft's registries, which the stand-in's block entities do not need.
package net.minecraft.core;

public final class RegistryAccess {}
