/*
 * Applied to four fusion controllers, two from GregTech and two from GT++. Their expected coil
 * becomes GregTech's sBlockCasingsBEC at metadata 1, whatever the original methods computed.
 * getCasing is also adjusted: the two GT++ advanced reactors return their own GT++ casing blocks,
 * while the GregTech controllers keep their original casing.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.api.GregTechAPI;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer2;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer3;

import gtPlusPlus.core.block.ModBlocks;
import gtPlusPlus.xmod.gregtech.common.tileentities.machines.multi.processing.advanced.MTEAdvFusionMk4;
import gtPlusPlus.xmod.gregtech.common.tileentities.machines.multi.processing.advanced.MTEAdvFusionMk5;

import net.minecraft.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = { MTEFusionComputer2.class, MTEFusionComputer3.class, MTEAdvFusionMk4.class, MTEAdvFusionMk5.class },
    remap = false)
public abstract class MixinLegacyFusionCoils {

    @ModifyReturnValue(method = "getFusionCoil", at = @At("RETURN"), require = 1, allow = 1)
    private Block gtnhextranerf$isolationCoil(Block ignored) {
        return GregTechAPI.sBlockCasingsBEC;
    }

    @ModifyReturnValue(method = "getFusionCoilMeta", at = @At("RETURN"), require = 1, allow = 1)
    private int gtnhextranerf$isolationCoilMetadata(int ignored) {
        // Metadata 1 pairs with the sBlockCasingsBEC block returned above.
        return 1;
    }

    @ModifyReturnValue(method = "getCasing", at = @At("RETURN"), require = 1, allow = 1)
    private Block gtnhextranerf$preserveOrdinaryCasing(Block original) {
        // The cast through Object is needed because, at compile time, the mixin class is unrelated
        // to the target types.
        if ((Object) this instanceof MTEAdvFusionMk4) return ModBlocks.blockCasings3Misc;
        if ((Object) this instanceof MTEAdvFusionMk5) return ModBlocks.blockCasings6Misc;
        return original;
    }
}
