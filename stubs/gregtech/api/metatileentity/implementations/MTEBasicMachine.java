// Stand-in for GregTech 5U: single-block machine.
package gregtech.api.metatileentity.implementations;

import gregtech.api.enums.GTValues;
import gregtech.api.gui.modularui.GTUITextures;
import gregtech.api.interfaces.IConfigurationCircuitSupport;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.common.widget.DrawableWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidStack;

public abstract class MTEBasicMachine extends MTETieredMachineBlock implements IConfigurationCircuitSupport {

    public final int mAmperage;
    public final ItemStack[] mOutputItems;
    public FluidStack mOutputFluid;
    public int mEUt, mProgresstime, mMaxProgresstime;
    public boolean mStuttering;
    private final int mInputSlotCount;

    public MTEBasicMachine(int id, String name, String nameRegional, int tier, int amperage, String[] description,
        int inputSlotCount, int outputSlotCount, ITexture... overlays) {
        super(id, name, nameRegional, tier, 2 + inputSlotCount + outputSlotCount, description, overlays);
        mAmperage = amperage;
        mInputSlotCount = inputSlotCount;
        mOutputItems = new ItemStack[outputSlotCount];
    }

    public MTEBasicMachine(String name, int tier, int amperage, String[] description, ITexture[][][] textures,
        int inputSlotCount, int outputSlotCount) {
        super(name, tier, 2 + inputSlotCount + outputSlotCount, description, textures);
        mAmperage = amperage;
        mInputSlotCount = inputSlotCount;
        mOutputItems = new ItemStack[outputSlotCount];
    }

    @Override
    public int getCircuitSlot() {
        return 0;
    }

    @Override
    public boolean isValidSlot(int index) {
        return index != getCircuitSlot() && super.isValidSlot(index);
    }

    @Override
    public boolean isEnetInput() {
        return true;
    }

    @Override
    public long maxEUStore() {
        return GTValues.V[mTier] * 64L;
    }

    @Override
    public int getCapacity() {
        return 16000;
    }

    public FluidStack getFillableStack() {
        return mFluid;
    }

    public RecipeMap<?> getRecipeMap() {
        return null;
    }

    protected boolean allowToCheckRecipe() {
        return true;
    }

    /**
     * Returns only 0 (no recipe) or 2 (recipe started). GregTech also returns 1 when a recipe
     * matches but cannot run, for example when the output slots have no room. This stub never
     * checks for output room.
     */
    public int checkRecipe() {
        RecipeMap<?> map = getRecipeMap();
        if (map == null) return 0;
        ItemStack[] inputs = new ItemStack[mInputSlotCount + 1];
        inputs[0] = mInventory[getCircuitSlot()];
        System.arraycopy(mInventory, 1, inputs, 1, mInputSlotCount);
        FluidStack[] fluids = { mFluid };
        for (GTRecipe recipe : map.getAllRecipes()) {
            if (!recipe.mEnabled || recipe.mEUt > GTValues.V[mTier] * mAmperage) continue;
            if (!recipe.isRecipeInputEqual(true, false, fluids, inputs)) continue;
            for (int i = 0; i < mOutputItems.length; i++) {
                mOutputItems[i] = i < recipe.mOutputs.length ? GTUtility.copyAmount(recipe.mOutputs[i].field_77994_a,
                    recipe.mOutputs[i]) : null;
            }
            mOutputFluid = recipe.mFluidOutputs.length > 0 && recipe.mFluidOutputs[0] != null
                ? recipe.mFluidOutputs[0].copy()
                : null;
            mEUt = recipe.mEUt;
            mMaxProgresstime = Math.max(1, recipe.mDuration);
            mProgresstime = 0;
            if (mFluid != null && mFluid.amount <= 0) mFluid = null;
            for (int i = 1; i <= mInputSlotCount; i++) {
                if (mInventory[i] != null && mInventory[i].field_77994_a <= 0) mInventory[i] = null;
            }
            return 2;
        }
        return 0;
    }

    public boolean drainEnergyForProcess(long energy) {
        IGregTechTileEntity base = getBaseMetaTileEntity();
        return base != null && base.decreaseStoredEnergyUnits(energy, false);
    }

    @Override
    public void onPostTick(IGregTechTileEntity baseMetaTileEntity, long tick) {
        if (baseMetaTileEntity.isServerSide()) {
            if (mMaxProgresstime > 0) {
                if (drainEnergyForProcess(mEUt)) {
                    mStuttering = false;
                    if (++mProgresstime >= mMaxProgresstime) {
                        int outputSlot = 1 + mInputSlotCount;
                        // Outputs are placed at completion without a room check. A slot holding a
                        // different item keeps it, and that output is lost. A matching stack grows
                        // with no 64 cap.
                        for (int i = 0; i < mOutputItems.length; i++) {
                            ItemStack output = mOutputItems[i];
                            ItemStack stored = mInventory[outputSlot + i];
                            if (output == null) continue;
                            if (stored == null) mInventory[outputSlot + i] = output;
                            else if (GTUtility.areStacksEqual(stored, output)) stored.field_77994_a += output.field_77994_a;
                        }
                        abortProcess();
                    }
                } else {
                    mStuttering = true;
                }
            } else if (allowToCheckRecipe()) {
                checkRecipe();
            }
            baseMetaTileEntity.setActive(mMaxProgresstime > 0);
        }
    }

    public void abortProcess() {
        Arrays.fill(mOutputItems, null);
        mOutputFluid = null;
        mEUt = 0;
        mProgresstime = 0;
        mMaxProgresstime = 0;
    }

    public List<String> getErrorDescriptions() {
        List<String> errors = new ArrayList<>();
        if (mStuttering) errors.add(StatCollector.func_74838_a("GT5U.gui.text.power_loss"));
        return errors;
    }

    public List<String> getErrorDescriptionsShift() {
        List<String> errors = new ArrayList<>();
        if (mStuttering) errors.add(StatCollector.func_74838_a("GT5U.gui.text.power_loss_shift"));
        return errors;
    }

    /** Fills the machine's ModularUI 1 window; the status area shows the stalled-power picture. */
    public void addUIWidgets(ModularWindow.Builder builder) {
        createErrorStatusArea(builder, GTUITextures.PICTURE_STALLED_ELECTRICITY);
    }

    /**
     * The picture argument is ignored and only a bare widget is added. GregTech draws the picture
     * in this status area.
     */
    protected DrawableWidget createErrorStatusArea(ModularWindow.Builder builder, IDrawable picture) {
        DrawableWidget area = new DrawableWidget();
        builder.widget(area);
        return area;
    }

    public void getWailaBody(ItemStack itemStack, List<String> currentTip, NBTTagCompound tag) {
        if (mMaxProgresstime > 0) currentTip.add(mProgresstime + " / " + mMaxProgresstime);
        if (isSteampowered() && mEUt > 0) currentTip.add("Steam: " + mEUt * 40L + " L/s");
    }

    /**
     * Saves only power and progress, while GregTech also saves the pending outputs. Here, a
     * machine reloaded mid-recipe finishes with no output.
     */
    @Override
    public void saveNBTData(NBTTagCompound nbt) {
        nbt.func_74768_a("mEUt", mEUt);
        nbt.func_74768_a("mProgresstime", mProgresstime);
        nbt.func_74768_a("mMaxProgresstime", mMaxProgresstime);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt) {
        mEUt = nbt.func_74762_e("mEUt");
        mProgresstime = nbt.func_74762_e("mProgresstime");
        mMaxProgresstime = nbt.func_74762_e("mMaxProgresstime");
    }
}
