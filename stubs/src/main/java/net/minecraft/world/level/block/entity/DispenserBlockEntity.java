// Stand-in for Minecraft's DispenserBlockEntity: named by BlockSource only.
package net.minecraft.world.level.block.entity;

public class DispenserBlockEntity {}
