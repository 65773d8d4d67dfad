/*
 * Names the mods that Mixin entries can require or exclude, each wrapped in a TargetModBuilder
 * used to detect that mod. A mod is matched by its mod id, and some entries also give a core mod
 * class.
 */
package pl.garbenia.gtnhextranerf.mixins;

import com.gtnewhorizon.gtnhmixins.builders.ITargetMod;
import com.gtnewhorizon.gtnhmixins.builders.TargetModBuilder;

import javax.annotation.Nonnull;

public enum TargetedMod implements ITargetMod {

    GT5U("gregtech"),
    /**
     * GT6 is identified by a core mod class plus the gregapi id.
     */
    GT6("gregtech.asm.GT_ASM", "gregapi"),
    DREAMCRAFT("com.dreammaster.coremod.DreamCoreMod", "dreamcraft"),
    GOODGENERATOR("goodgenerator"),
    APPLIED_ENERGISTICS_2("appliedenergistics2"),
    EXTRA_UTILITIES("ExtraUtilities"),
    HARVESTCRAFT("harvestcraft"),
    ENHANCED_LOOT_BAGS("enhancedlootbags"),
    NOT_ENOUGH_ITEMS("NotEnoughItems"),
    BETTER_QUESTING("betterquesting"),
    BQ_STANDARD("bq_standard"),
    THAUMCRAFT("Thaumcraft"),
    WITCHING_GADGETS("WitchingGadgets"),
    ;

    private final TargetModBuilder builder;

    TargetedMod(TargetModBuilder builder) {
        this.builder = builder;
    }

    TargetedMod(String modId) {
        this(null, modId, null);
    }

    TargetedMod(String coreModClass, String modId) {
        this(coreModClass, modId, null);
    }

    /**
     * Shorter constructor overloads pass null here for whichever of core mod class and target
     * class they omit.
     */
    TargetedMod(String coreModClass, String modId, String targetClass) {
        this.builder = new TargetModBuilder()
            .setCoreModClass(coreModClass)
            .setModId(modId)
            .setTargetClass(targetClass);
    }

    @Nonnull
    @Override
    public TargetModBuilder getBuilder() {
        return builder;
    }

}
