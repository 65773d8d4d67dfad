/*
 * Scales the noble gas a void miner consumes per batch by a factor that depends on both its tier
 * and the gas used. Each of the two required reads of batchMultiplier inside consumeNobleGas is
 * multiplied by the matching table entry.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import bwcrossmod.galacticgreg.MTEVoidMinerBase;
import bwcrossmod.galacticgreg.VoidMinerUtility;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTEVoidMinerBase.class, remap = false)
public abstract class MixinVoidMinerFluids implements ProgressionMachineNerf.VoidMinerFluidHook {

    // [tier(multiplier - 1)][noble gas index] -> multiplier applied to the consumed batch
    @Unique
    private static final int[][] gtnhextranerf$gasCosts = {
        { 10, 1000, 100000, 10000000 },
        { 100, 10, 1000, 100000 },
        { 1000, 100, 10, 10 },
    };

    @Shadow
    @Final
    protected byte TIER_MULTIPLIER;

    @ModifyExpressionValue(method = "consumeNobleGas",
        at = @At(value = "FIELD", target = "Lbwcrossmod/galacticgreg/MTEVoidMinerBase;batchMultiplier:I"),
        require = 2, allow = 2)
    private int gtnhextranerf$gasCost(int original, FluidStack gasToConsume) {
        for (int gas = 0; gas < VoidMinerUtility.NOBLE_GASSES.length; gas++) {
            if (gasToConsume.isFluidEqual(VoidMinerUtility.NOBLE_GASSES[gas])) {
                // Example: a TIER_MULTIPLIER of 2 with the gas at index 0 picks row 1, column 0,
                // so a batch multiplier of 4 becomes 400. multiplyExact throws rather than
                // wrapping on int overflow. TIER_MULTIPLIER must lie in 1 to 3, and the gas index
                // in 0 to 3, to stay inside the table.
                return Math.multiplyExact(original, gtnhextranerf$gasCosts[TIER_MULTIPLIER - 1][gas]);
            }
        }
        // Gases that match no entry in NOBLE_GASSES keep the unscaled multiplier.
        return original;
    }
}
