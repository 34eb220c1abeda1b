// Stand-in for Fabric API's AttachmentType: an id, an optional codec and an optional initializer.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec, Supplier<A> initializer) {}
