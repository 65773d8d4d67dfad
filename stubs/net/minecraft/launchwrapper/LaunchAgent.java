// Stand-in for LaunchWrapper's class transformation: a java agent that boots Mixin and applies the mod's mixins as classes load.
package net.minecraft.launchwrapper;

import com.gtnewhorizon.gtnhmixins.MixinLoaders;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Arguments, comma separated: "client" for the client side, "dev" for a development start,
 * "without=ModA+ModB" to leave mods out of the loaded set.
 */
public final class LaunchAgent implements ClassFileTransformer {

    private static final String[] UNTOUCHED = { "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/",
        "org/spongepowered/", "com/llamalad7/", "org/apache/", "org/junit/", "com/google/" };

    public static void premain(String arguments, Instrumentation instrumentation) {
        Launch.configure(arguments == null ? "" : arguments);
        System.setProperty("mixin.service", MixinHostService.class.getName());
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new LaunchAgent());
        MixinLoaders.registerEarly(Launch.loadedCoreMods());
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        MixinLoaders.registerLate(Launch.loadedMods);
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, phase);
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Could not advance the mixin phase", failure);
        }
    }

    /**
     * A mixin that cannot be applied makes its target fail to load, as it would crash the real
     * launch.
     */
    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
        byte[] bytes) {
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : UNTOUCHED) if (name.startsWith(prefix)) return null;
        try {
            String className = name.replace('/', '.');
            byte[] transformed = MixinHostService.transformer.transformClassBytes(className, className, bytes);
            return transformed == bytes ? null : transformed;
        } catch (Throwable failure) {
            System.err.println("Mixin transformation of " + name + " failed:");
            failure.printStackTrace();
            return new byte[0];
        }
    }
}
