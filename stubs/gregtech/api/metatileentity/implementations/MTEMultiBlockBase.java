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
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;

public abstract class MTEMultiBlockBase extends MetaTileEntity implements ISecondaryDescribable {

    public boolean mMachine;
    public int mProgresstime, mMaxProgresstime, mEUt, mEfficiency;
    public ItemStack[] mOutputItems;
    public FluidStack[] mOutputFluids;
    protected boolean doPeriodicChecks;
    protected ProcessingLogic processingLogic;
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
        // This stub counts the hatches as one amp each; GregTech instead adds up each hatch's
        // input amperage.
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

    /**
     * The server tick: an unformed machine checks its structure; a formed idle one looks for a recipe
     * (checkProcessing, then endRecipeProcessing); a running one runs onRunningTick and, once its
     * progress is full, hands out its outputs (outputAfterRecipe).
     */
    @Override
    public void onPostTick(IGregTechTileEntity baseMetaTileEntity, long tick) {
        if (!baseMetaTileEntity.isServerSide()) return;
        // This stub checks the structure only while the machine is unformed, and it keeps no
        // maintenance or efficiency upkeep; GregTech also rechecks the structure periodically and
        // runs that upkeep.
        if (!mMachine) checkStructure();
        if (!mMachine) return;
        if (mMaxProgresstime <= 0) {
            checkRecipeResult = checkProcessing();
            endRecipeProcessing();
            baseMetaTileEntity.setActive(mMaxProgresstime > 0);
        } else if (onRunningTick(mInventory[1]) && mMaxProgresstime > 0 && ++mProgresstime >= mMaxProgresstime) {
            outputAfterRecipe();
            mProgresstime = mMaxProgresstime = mEUt = 0;
            baseMetaTileEntity.setActive(false);
        }
    }

    protected void checkStructure() {
        for (List<MTEHatch> hatches : List.of(mInputBusses, mOutputBusses, mInputHatches, mOutputHatches,
            mEnergyHatches, mDynamoHatches, mMaintenanceHatches, mExoticEnergyHatches)) hatches.clear();
        List<StructureError> errors = new ArrayList<>();
        checkMachine(getBaseMetaTileEntity(), mInventory[1], errors);
        mMachine = errors.isEmpty();
    }

    /** Runs the processing logic on the input busses and hatches; a found recipe's inputs are taken. */
    public CheckRecipeResult checkProcessing() {
        if (processingLogic == null) processingLogic = createProcessingLogic();
        if (processingLogic == null) return SimpleCheckRecipeResult.ofFailure("no_recipe");
        setProcessingLogicPower(processingLogic);
        List<ItemStack> items = new ArrayList<>();
        for (MTEHatch bus : mInputBusses) for (ItemStack stack : bus.mInventory) if (stack != null) items.add(stack);
        CheckRecipeResult result = processingLogic.setRecipeMap(getRecipeMap())
            .setInputItems(items.toArray(new ItemStack[0]))
            .setInputFluids(getStoredFluids().toArray(new FluidStack[0]))
            .process();
        for (MTEHatch bus : mInputBusses) for (int i = 0; i < bus.mInventory.length; i++)
            if (bus.mInventory[i] != null && bus.mInventory[i].field_77994_a <= 0) bus.mInventory[i] = null;
        if (!result.wasSuccessful()) return result;
        mEfficiency = 10000;
        mProgresstime = 0;
        mMaxProgresstime = processingLogic.getDuration();
        setEnergyUsage(processingLogic);
        mOutputItems = processingLogic.getOutputItems();
        mOutputFluids = processingLogic.getOutputFluids();
        return result;
    }

    protected void setEnergyUsage(ProcessingLogic logic) {
        mEUt = (int) logic.getCalculatedEut();
    }

    public boolean onRunningTick(ItemStack stack) {
        // This stub draws from the controller's own energy store and never stops the machine;
        // GregTech drains the energy hatches and shuts the machine down on power loss.
        return mEUt <= 0 || getBaseMetaTileEntity() == null
            || getBaseMetaTileEntity().decreaseStoredEnergyUnits(mEUt, false);
    }

    public void endRecipeProcessing() {}

    protected void setResultIfFailure(CheckRecipeResult result) {
        if (!result.wasSuccessful()) checkRecipeResult = result;
    }

    /** The finished recipe's items go into the output busses, its fluids into the output hatches. */
    protected void outputAfterRecipe() {
        if (mOutputItems != null) for (ItemStack output : mOutputItems) {
            ItemStack rest = output;
            for (MTEHatch bus : mOutputBusses) for (int slot = 0; slot < bus.mInventory.length && rest != null; slot++)
                rest = bus.getInventoryHandler().insertItem(slot, rest, false);
        }
        if (mOutputFluids != null) for (FluidStack output : mOutputFluids) {
            int rest = output.amount;
            for (MTEHatch hatch : mOutputHatches) if (rest > 0) {
                FluidStack part = output.copy();
                part.amount = rest;
                rest -= hatch.fill(ForgeDirection.UNKNOWN, part, true);
            }
        }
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
        // This stub ignores any voiding mode; GregTech also requires the chosen mode to protect
        // items.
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
        // Only output items are written here and read back below; output fluids are neither saved
        // nor loaded in this stub, unlike GregTech, which stores them too.
        int outputs = mOutputItems == null ? 0 : mOutputItems.length;
        nbt.func_74768_a("mOutputItemsLength", outputs);
        for (int i = 0; i < outputs; i++)
            nbt.func_74782_a("mOutputItem" + i, mOutputItems[i].func_77955_b(new NBTTagCompound()));
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt) {
        mEUt = nbt.func_74762_e("mEUt");
        mProgresstime = nbt.func_74762_e("mProgresstime");
        mMaxProgresstime = nbt.func_74762_e("mMaxProgresstime");
        mEfficiency = nbt.func_74762_e("mEfficiency");
        mOutputItems = new ItemStack[nbt.func_74762_e("mOutputItemsLength")];
        for (int i = 0; i < mOutputItems.length; i++)
            mOutputItems[i] = ItemStack.func_77949_a(nbt.func_74775_l("mOutputItem" + i));
    }
}
