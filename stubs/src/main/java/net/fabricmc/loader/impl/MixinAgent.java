// Stand-in for Fabric Loader's mixin start: a Java agent applying every fabric.mod.json's mixin configs.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "com/google/", "io/netty/", "org/slf4j/", "org/junit/", "org/apache/", "org/opentest4j/", "net/fabricmc/loader/impl/"};
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    /**
     * Fabric Loader applies mixins through its own class loader, not a Java agent. Here only
     * classes of the system class loader are transformed, and the side is fixed to client whatever
     * the environment.
     */
    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (ModMetadata mod : ModMetadata.scan()) mod.mixins.forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(MixinService.factory.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || name == null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        try {
            String dotted = name.replace('/', '.');
            return transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            System.err.println("Mixin failed on " + name + ": " + t);
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
