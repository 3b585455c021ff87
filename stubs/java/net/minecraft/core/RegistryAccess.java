// Stand-in for Minecraft's registries, unused by the stand-in's block entities.
package net.minecraft.core;

public final class RegistryAccess {}
