// Stand-in for TecTech: multiblock base; runs the recipe map on its stored fluids and draws power per ampere flow.
package tectech.thing.metaTileEntity.multi.base;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;
import gregtech.api.recipe.check.SimpleCheckRecipeResult;
import gregtech.api.util.GTRecipe;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public abstract class TTMultiblockBase extends MTEExtendedPowerMultiBlockBase<TTMultiblockBase> {

    public long eAmpereFlow = 1;

    protected TTMultiblockBase(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected TTMultiblockBase(String name) {
        super(name);
    }

    protected abstract IStructureDefinition<TTMultiblockBase> getStructure_EM();

    @Override
    public IStructureDefinition<TTMultiblockBase> getStructureDefinition() {
        return getStructure_EM();
    }

    public CheckRecipeResult checkProcessing_EM() {
        RecipeMap<?> map = getRecipeMap();
        if (map == null) return SimpleCheckRecipeResult.ofFailure("no_recipe");
        FluidStack[] fluids = getStoredFluids().toArray(new FluidStack[0]);
        for (GTRecipe recipe : map.getAllRecipes()) {
            if (!recipe.mEnabled || !recipe.isRecipeInputEqual(true, false, fluids, new ItemStack[0])) continue;
            mOutputItems = recipe.mOutputs == null ? null : recipe.mOutputs.clone();
            mOutputFluids = recipe.mFluidOutputs == null ? null : recipe.mFluidOutputs.clone();
            lEUt = -recipe.mEUt;
            mEUt = 0;
            mMaxProgresstime = Math.max(1, recipe.mDuration);
            mProgresstime = 0;
            mEfficiency = 10000;
            return CheckRecipeResultRegistry.SUCCESSFUL;
        }
        return SimpleCheckRecipeResult.ofFailure("no_recipe");
    }

    protected long getPowerFlow() {
        return lEUt;
    }

    @Override
    public boolean onRunningTick(ItemStack stack) {
        if (lEUt >= 0 || getBaseMetaTileEntity() == null) return true;
        return getBaseMetaTileEntity().decreaseStoredEnergyUnits(-lEUt * eAmpereFlow, false);
    }
}
