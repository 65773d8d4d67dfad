// Stand-in for GTNHMixins' IMixins: an enum of mixin groups, filtered for a launch.
package com.gtnewhorizon.gtnhmixins.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import cpw.mods.fml.relauncher.FMLLaunchHandler;

public interface IMixins {

    @Nonnull
    MixinBuilder getBuilder();

    /** Groups of the early phase whose conditions hold for the loaded core mods. */
    static <E extends Enum<E> & IMixins> List<String> getEarlyMixins(Class<E> mixins, Set<String> loadedCoreMods) {
        return select(mixins, IBaseTransformer.Phase.EARLY, loadedCoreMods);
    }

    /** Groups of the late phase whose conditions hold for the loaded mods. */
    static <E extends Enum<E> & IMixins> List<String> getLateMixins(Class<E> mixins, Set<String> loadedMods) {
        return select(mixins, IBaseTransformer.Phase.LATE, loadedMods);
    }

    private static <E extends Enum<E> & IMixins> List<String> select(Class<E> mixins, IBaseTransformer.Phase phase,
        Set<String> loaded) {
        List<String> selected = new ArrayList<>();
        for (E group : mixins.getEnumConstants())
            selected.addAll(group.getBuilder().select(phase, FMLLaunchHandler.side(), loaded));
        return selected;
    }
}
