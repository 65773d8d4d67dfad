/*
 * Swaps the page key that Witching Gadgets uses when registering research, so the metal
 * transmutation page shows this mod's text. Because of @Pseudo, the mixin can be applied even when
 * the target class is missing.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(targets = "witchinggadgets.common.WGResearch", remap = false)
public abstract class MixinMetalResearchText {

    @ModifyConstant(
            method = "registerResearch",
            constant = @Constant(
                    stringValue = "witchinggadgets_research_page.METALLURGICPERFECTION_TRANSMUTATION.1"),
            require = 1)
    private static String gtnhextranerf$metalDescription(String original) {
        // Each matching literal in registerResearch yields this key. With require = 1, loading
        // fails if the literal is gone.
        return "gtnhextranerf.research.metal_transmutation";
    }
}
