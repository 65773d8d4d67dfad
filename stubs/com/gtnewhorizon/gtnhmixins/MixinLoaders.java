// Stand-in for the GTNHMixins loader: asks the early and late loaders for their configs and mixin lists.
package com.gtnewhorizon.gtnhmixins;

import java.util.Set;

import net.minecraft.launchwrapper.MixinHostService;
import net.minecraft.launchwrapper.ModSources;

public final class MixinLoaders {

    private MixinLoaders() {}

    /** Core plugins that are early loaders, with the loaded core mods. */
    public static void registerEarly(Set<String> loadedCoreMods) {
        for (ModSources.Source source : ModSources.sources())
            if (create(source.corePlugin()) instanceof IEarlyMixinLoader loader)
                MixinHostService.handIn(loader.getMixinConfig(), loader.getMixins(loadedCoreMods));
    }

    /** Classes marked @LateMixin, with the loaded mod ids. */
    public static void registerLate(Set<String> loadedMods) {
        for (String name : ModSources.annotated("Lcom/gtnewhorizon/gtnhmixins/LateMixin;")) {
            ILateMixinLoader loader = (ILateMixinLoader) create(name);
            MixinHostService.handIn(loader.getMixinConfig(), loader.getMixins(loadedMods));
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Could not create mixin loader " + name, failure);
        }
    }
}
