// Stand-in for Minecraft's AtlasManager: no textures are loaded.
package net.minecraft.client.resources.model;

public class AtlasManager {}
