/*
 * Marks the GT ozonation purification unit with OzoneSafetyHook, the check that
 * MixinOzonationExplosion uses. It also overrides the unit's explosion threshold and the markdown
 * source of its tooltip. The threshold field is read once in each of checkProcessing and
 * createTooltip.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import gregtech.common.tileentities.machines.multi.purification.MTEPurificationUnitOzonation;

import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTEPurificationUnitOzonation.class, remap = false)
public abstract class MixinOzonationSafety implements ProgressionMachineNerf.OzoneSafetyHook {

    /**
     * With require and allow set to 2, there must be exactly two reads of the field across both
     * methods, so a GT change that adds or removes a read fails at load.
     */
    @ModifyExpressionValue(
            method = {"checkProcessing", "createTooltip"},
            at = @At(value = "FIELD", target = "Lgregtech/common/tileentities/machines/multi/purification/"
                    + "MTEPurificationUnitOzonation;MAX_OZONE_GAS_FOR_EXPLOSION:I"),
            require = 2,
            allow = 2)
    private int gtnhextranerf$localOzoneLimit(int original) {
        // Replaces GT's explosion threshold in both the check and the tooltip.
        return 1000000;
    }

    @ModifyArg(
            method = "createTooltip()Lgregtech/api/util/MultiblockTooltipBuilder;",
            at = @At(value = "INVOKE", target = "Lgregtech/api/util/MultiblockTooltipBuilder;"
                    + "addMarkdown(Lnet/minecraft/util/ResourceLocation;Ljava/util/Map;)"
                    + "Lgregtech/api/util/MultiblockTooltipBuilder;"),
            index = 0,
            require = 1)
    private ResourceLocation gtnhextranerf$ozoneVariantTooltip(ResourceLocation original) {
        // Only argument 0, the markdown resource, is swapped, while the map is passed through. The
        // tooltip page is then read from this mod's domain.
        return new ResourceLocation("gtnhextranerf",
                "purification-unit-ozonation");
    }
}
