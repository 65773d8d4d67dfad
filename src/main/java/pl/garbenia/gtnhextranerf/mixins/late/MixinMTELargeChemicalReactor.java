/*
 * Changes the large chemical reactor in two places. Its processing logic gets overclock factors of
 * 3.0 and 4.0. Its tooltip builder's markdown resource is replaced by one in the gtnhextranerf
 * domain.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.api.logic.ProcessingLogic;
import gregtech.common.tileentities.machines.multi.MTELargeChemicalReactor;

import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Sets the reactor's overclock factors and swaps in the matching tooltip page. */
@Mixin(value = MTELargeChemicalReactor.class, remap = false)
public abstract class MixinMTELargeChemicalReactor {

    @ModifyReturnValue(
            method = "createProcessingLogic()Lgregtech/api/logic/ProcessingLogic;",
            at = @At("RETURN"),
            require = 1)
    private ProcessingLogic gtnhextranerf$configureOverclock(ProcessingLogic original) {
        // The logic keeps whatever else the original method set up; only the overclock call is
        // added, and that call's result is returned.
        return original.setOverclock(3.0D, 4.0D);
    }

    @ModifyArg(
            method = "createTooltip()Lgregtech/api/util/MultiblockTooltipBuilder;",
            at = @At(
                    value = "INVOKE",
                    target =
                            "Lgregtech/api/util/MultiblockTooltipBuilder;addMarkdown(Lnet/minecraft/util/ResourceLocation;)Lgregtech/api/util/MultiblockTooltipBuilder;"),
            index = 0,
            require = 1)
    private ResourceLocation gtnhextranerf$overclockTooltip(ResourceLocation original) {
        // The original location is ignored, so any addMarkdown call in createTooltip receives this
        // resource whatever it was asked to add.
        return new ResourceLocation("gtnhextranerf", "large-chemical-reactor");
    }
}
