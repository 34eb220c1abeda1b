// Stand-in for Minecraft's Attributes: the ones the mod changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed", 0.225));
    public static final Holder<Attribute> JUMP_STRENGTH = Holder.direct(new Attribute("jump_strength", 0.7));
}
