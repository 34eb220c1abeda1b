// Stand-in for Minecraft's SoundSource: the volume channels.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, PLAYERS }
