/*
 * Turns the coolant tower multiblock into a regular recipe-map machine. It reports
 * ProgressionMachineNerf.COOLANT_RECIPES as its recipe map, uses a plain ProcessingLogic, protects
 * excess items and fluids, and lets its structure accept energy hatches and output buses on top of
 * the original hatch set. When no stored fluid is an input of that map, checkProcessing_EM zeroes
 * the power fields and lets the tower's own method run. Otherwise the TecTech base processing
 * replaces that method. onRunningTick is replaced by the base version only while lEUt is negative.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import goodgenerator.blocks.tileEntity.MTECoolantTower;

import gregtech.api.enums.HatchElement;
import gregtech.api.interfaces.IHatchElement;
import gregtech.api.logic.ProcessingLogic;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.check.CheckRecipeResult;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

import tectech.thing.metaTileEntity.multi.base.TTMultiblockBase;

@Mixin(value = MTECoolantTower.class, remap = false)
public abstract class MixinCoolantTower extends TTMultiblockBase implements ProgressionMachineNerf.CoolantTowerHook {

    /**
     * The constructor is needed only to compile against the TTMultiblockBase constructor.
     */
    protected MixinCoolantTower(String name) {
        super(name);
    }

    @Override
    public RecipeMap<?> getRecipeMap() {
        return ProgressionMachineNerf.COOLANT_RECIPES;
    }

    @Override
    protected ProcessingLogic createProcessingLogic() {
        return new ProcessingLogic();
    }

    @Override
    public boolean protectsExcessItem() {
        return true;
    }

    @Override
    public boolean protectsExcessFluid() {
        return true;
    }

    @Override
    protected long getPowerFlow() {
        // Reports the power set by processing in lEUt as the flow.
        return this.lEUt;
    }

    @ModifyArg(
        method = "getStructure_EM",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/HatchElementBuilder;atLeast([Lgregtech/api/interfaces/IHatchElement;)Lgregtech/api/util/HatchElementBuilder;"),
        index = 0,
        require = 1)
    private IHatchElement<?>[] gtnhextranerf$allowMappedHatches(IHatchElement<?>[] original) {
        // The copy keeps the original entries in order and adds two slots; for example, three
        // originals give length 5, with Energy at index 3 and OutputBus at index 4.
        IHatchElement<?>[] hatches = Arrays.copyOf(original, original.length + 2);
        hatches[original.length] = HatchElement.Energy;
        hatches[original.length + 1] = HatchElement.OutputBus;
        return hatches;
    }

    @Inject(method = "checkProcessing_EM", at = @At("HEAD"), cancellable = true, require = 1)
    private void gtnhextranerf$processMappedCooling(CallbackInfoReturnable<CheckRecipeResult> callback) {
        List<FluidStack> fluids = this.getStoredFluids();
        // No setReturnValue on this path, so after the power fields are zeroed the tower's
        // original checkProcessing_EM still runs.
        if (!fluids.stream()
            .anyMatch(ProgressionMachineNerf.COOLANT_RECIPES::containsInput)) {
            this.lEUt = 0;
            this.mEUt = 0;
            this.eAmpereFlow = 1;
            return;
        }
        // Amperage is set to 1 on both paths before processing.
        this.eAmpereFlow = 1;
        // super resolves to TTMultiblockBase, so the base recipe check runs against
        // COOLANT_RECIPES and cancels the tower's own body.
        callback.setReturnValue(super.checkProcessing_EM());
    }

    @Inject(method = "onRunningTick", at = @At("HEAD"), cancellable = true, require = 1)
    private void gtnhextranerf$consumeMappedPower(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        // A zero or positive lEUt leaves the tower's original onRunningTick in charge.
        if (this.lEUt < 0L) callback.setReturnValue(super.onRunningTick(stack));
    }
}
