// Stand-in for GregTech 5U: multiblock controller base.
package gregtech.api.metatileentity.implementations;

import gregtech.api.enums.GTValues;
import gregtech.api.interfaces.ISecondaryDescribable;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.logic.ProcessingLogic;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.SimpleCheckRecipeResult;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;
import gregtech.api.util.MultiblockTooltipBuilder;
import gregtech.api.util.shutdown.ShutDownReason;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;

public abstract class MTEMultiBlockBase extends MetaTileEntity implements ISecondaryDescribable {

    public boolean mMachine;
    public int mProgresstime, mMaxProgresstime, mEUt, mEfficiency;
    public ItemStack[] mOutputItems;
    public FluidStack[] mOutputFluids;
    protected boolean doPeriodicChecks;
    protected CheckRecipeResult checkRecipeResult = SimpleCheckRecipeResult.ofFailure("none");
    protected ShutDownReason lastShutDownReason;
    private MultiblockTooltipBuilder tooltip;
    public final ArrayList<MTEHatch> mInputBusses = new ArrayList<>();
    public final ArrayList<MTEHatch> mOutputBusses = new ArrayList<>();
    public final ArrayList<MTEHatch> mInputHatches = new ArrayList<>();
    public final ArrayList<MTEHatch> mOutputHatches = new ArrayList<>();
    public final ArrayList<MTEHatch> mEnergyHatches = new ArrayList<>();
    public final ArrayList<MTEHatch> mDynamoHatches = new ArrayList<>();
    public final ArrayList<MTEHatch> mMaintenanceHatches = new ArrayList<>();
    public final ArrayList<MTEHatch> mExoticEnergyHatches = new ArrayList<>();

    public MTEMultiBlockBase(int id, String name, String nameRegional) {
        super(id, name, nameRegional, 2);
    }

    public MTEMultiBlockBase(String name) {
        super(name, 2);
    }

    public RecipeMap<?> getRecipeMap() {
        return null;
    }

    public void checkMachine(IGregTechTileEntity baseMetaTileEntity, ItemStack stack, List<StructureError> errors) {}

    protected ProcessingLogic createProcessingLogic() {
        return null;
    }

    protected void setProcessingLogicPower(ProcessingLogic logic) {
        logic.setAvailableVoltage(getMaxInputVoltage());
        logic.setAvailableAmperage(getMaxInputAmps());
    }

    protected MultiblockTooltipBuilder createTooltip() {
        return new MultiblockTooltipBuilder();
    }

    protected MultiblockTooltipBuilder getTooltip() {
        if (tooltip == null) tooltip = createTooltip();
        return tooltip;
    }

    @Override
    public String[] getPrimaryDescription() {
        return getTooltip().getInformation();
    }

    @Override
    public String[] getSecondaryDescription() {
        return getTooltip().getStructureInformation();
    }

    public long getMaxInputVoltage() {
        long voltage = 0;
        for (MTEHatch hatch : getExoticAndNormalEnergyHatchList()) {
            voltage = Math.max(voltage, GTValues.V[hatch.mTier]);
        }
        return voltage;
    }

    public long getMaxInputAmps() {
        return getExoticAndNormalEnergyHatchList().size();
    }

    public List<MTEHatch> getExoticAndNormalEnergyHatchList() {
        List<MTEHatch> hatches = new ArrayList<>(mEnergyHatches);
        hatches.addAll(mExoticEnergyHatches);
        return hatches;
    }

    public List<FluidStack> getStoredFluids() {
        List<FluidStack> fluids = new ArrayList<>();
        for (MTEHatch hatch : mInputHatches) {
            if (hatch.mFluid != null && hatch.mFluid.amount > 0) fluids.add(hatch.mFluid);
        }
        return fluids;
    }

    protected void checkOneMaintenanceHatch(List<StructureError> errors) {
        if (mMaintenanceHatches.size() != 1) errors.add(StructureErrors.of("GT5U.structure_error.maintenance"));
    }

    protected void checkExoticAndNormalEnergyHatches(List<StructureError> errors) {
        if (getExoticAndNormalEnergyHatchList().isEmpty()) {
            errors.add(StructureErrors.of("GT5U.structure_error.energy"));
        }
    }

    protected void checkHasInputBus(List<StructureError> errors) {
        if (mInputBusses.isEmpty()) errors.add(StructureErrors.of("GT5U.structure_error.input_bus"));
    }

    protected void checkHasOutputBus(List<StructureError> errors) {
        if (mOutputBusses.isEmpty()) errors.add(StructureErrors.of("GT5U.structure_error.output_bus"));
    }

    protected void checkHasOutputHatch(List<StructureError> errors) {
        if (mOutputHatches.isEmpty()) errors.add(StructureErrors.of("GT5U.structure_error.output_hatch"));
    }

    public boolean onRunningTick(ItemStack stack) {
        return mEUt <= 0 || getBaseMetaTileEntity() == null
            || getBaseMetaTileEntity().decreaseStoredEnergyUnits(mEUt, false);
    }

    public void endRecipeProcessing() {}

    protected void setResultIfFailure(CheckRecipeResult result) {
        if (!result.wasSuccessful()) checkRecipeResult = result;
    }

    protected void outputAfterRecipe() {
        mOutputItems = null;
        mOutputFluids = null;
    }

    public void stopMachine(ShutDownReason reason) {
        lastShutDownReason = reason;
        mProgresstime = 0;
        mMaxProgresstime = 0;
        mEUt = 0;
        if (getBaseMetaTileEntity() != null) getBaseMetaTileEntity().setActive(false);
    }

    public boolean supportsVoidProtection() {
        return false;
    }

    public boolean protectsExcessItem() {
        return supportsVoidProtection();
    }

    public boolean protectsExcessFluid() {
        return supportsVoidProtection();
    }

    public boolean supportsBatchMode() {
        return false;
    }

    public void explodeMultiblock() {
        Iterable<MetaTileEntity> hatches = Iterables.concat(mInputBusses, mOutputBusses, mInputHatches,
            mOutputHatches, mEnergyHatches, mDynamoHatches, mMaintenanceHatches, mExoticEnergyHatches);
        for (MetaTileEntity hatch : hatches) hatch.getBaseMetaTileEntity().doExplosion(GTValues.V[8]);
        getBaseMetaTileEntity().doExplosion(GTValues.V[8]);
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt) {
        nbt.func_74768_a("mEUt", mEUt);
        nbt.func_74768_a("mProgresstime", mProgresstime);
        nbt.func_74768_a("mMaxProgresstime", mMaxProgresstime);
        nbt.func_74768_a("mEfficiency", mEfficiency);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt) {
        mEUt = nbt.func_74762_e("mEUt");
        mProgresstime = nbt.func_74762_e("mProgresstime");
        mMaxProgresstime = nbt.func_74762_e("mMaxProgresstime");
        mEfficiency = nbt.func_74762_e("mEfficiency");
    }
}
