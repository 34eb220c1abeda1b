// Stand-in for Minecraft's Gui: only whether the jump bar replaces the experience bar.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public boolean willPrioritizeJumpInfo() { return minecraft.player != null && minecraft.player.getVehicle() instanceof AbstractHorse; }
}
