// Stand-in for GTNHMixins' MixinBuilder: one group of mixins with its conditions.
package com.gtnewhorizon.gtnhmixins.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import cpw.mods.fml.relauncher.Side;

/**
 * Holds common and client mixins only; GTNHMixins' builder also takes server-only mixins, which
 * this stub has no way to select.
 */
public class MixinBuilder {

    private final List<String> commonMixins = new ArrayList<>();
    private final List<String> clientMixins = new ArrayList<>();
    private final List<ITargetMod> requiredMods = new ArrayList<>();
    private final List<ITargetMod> excludedMods = new ArrayList<>();
    private IBaseTransformer.Phase phase = IBaseTransformer.Phase.LATE;

    public MixinBuilder addCommonMixins(String... mixins) {
        Collections.addAll(commonMixins, mixins);
        return this;
    }

    public MixinBuilder addClientMixins(String... mixins) {
        Collections.addAll(clientMixins, mixins);
        return this;
    }

    public MixinBuilder addRequiredMod(ITargetMod mod) {
        requiredMods.add(mod);
        return this;
    }

    public MixinBuilder addExcludedMod(ITargetMod mod) {
        excludedMods.add(mod);
        return this;
    }

    public MixinBuilder setPhase(IBaseTransformer.Phase phase) {
        this.phase = phase;
        return this;
    }

    /** The group's mixins for this phase and side, or none when a condition fails. */
    List<String> select(IBaseTransformer.Phase wanted, Side side, Set<String> loaded) {
        List<String> selected = new ArrayList<>();
        if (phase != wanted) return selected;
        for (ITargetMod mod : requiredMods) if (!mod.getBuilder().isLoaded(phase, loaded)) return selected;
        for (ITargetMod mod : excludedMods) if (mod.getBuilder().isLoaded(phase, loaded)) return selected;
        selected.addAll(commonMixins);
        if (side == Side.CLIENT) selected.addAll(clientMixins);
        return selected;
    }
}
