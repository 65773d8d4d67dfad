// Stand-in for GregTech 5U: machine recipe.
package gregtech.api.util;

import gregtech.api.recipe.RecipeCategory;
import gregtech.api.recipe.RecipeMetadataKey;
import gregtech.api.recipe.metadata.RecipeMetadataStorage;

import cpw.mods.fml.common.ModContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class GTRecipe {

    public ItemStack[] mInputs, mOutputs;
    public FluidStack[] mFluidInputs, mFluidOutputs;
    public FluidStack[][] mAltFluidInputs;
    public int[] mInputChances, mOutputChances, mFluidInputChances, mFluidOutputChances;
    public Object mSpecialItems;
    public int mDuration, mEUt, mSpecialValue;
    public boolean mEnabled = true, mHidden, mFakeRecipe, mCanBeBuffered = true, mNeedsEmptyOutput, isNBTSensitive;
    public List<ModContainer> owners = new ArrayList<>();
    public List<List<StackTraceElement>> stackTraces = new ArrayList<>();
    private String[] neiDesc;
    private RecipeCategory recipeCategory;
    private final RecipeMetadataStorage metadataStorage = new RecipeMetadataStorage();

    public GTRecipe(ItemStack[] inputs, ItemStack[] outputs, FluidStack[] fluidInputs, FluidStack[] fluidOutputs,
        int[] outputChances, Object specialItems, int duration, int eut, int specialValue) {
        mInputs = inputs == null ? new ItemStack[0] : inputs;
        mOutputs = outputs == null ? new ItemStack[0] : outputs;
        mFluidInputs = fluidInputs == null ? new FluidStack[0] : fluidInputs;
        mFluidOutputs = fluidOutputs == null ? new FluidStack[0] : fluidOutputs;
        mOutputChances = outputChances;
        mSpecialItems = specialItems;
        mDuration = duration;
        mEUt = eut;
        mSpecialValue = specialValue;
    }

    public GTRecipe copy() {
        GTRecipe copy = newInstance();
        copyFieldsTo(copy);
        return copy;
    }

    GTRecipe newInstance() {
        return new GTRecipe(copyItems(mInputs), copyItems(mOutputs), copyFluids(mFluidInputs),
            copyFluids(mFluidOutputs), clone(mOutputChances), mSpecialItems, mDuration, mEUt, mSpecialValue);
    }

    void copyFieldsTo(GTRecipe copy) {
        if (mAltFluidInputs != null) {
            copy.mAltFluidInputs = new FluidStack[mAltFluidInputs.length][];
            for (int i = 0; i < mAltFluidInputs.length; i++) copy.mAltFluidInputs[i] = copyFluids(mAltFluidInputs[i]);
        }
        copy.mInputChances = clone(mInputChances);
        copy.mFluidInputChances = clone(mFluidInputChances);
        copy.mFluidOutputChances = clone(mFluidOutputChances);
        copy.mEnabled = mEnabled;
        copy.mHidden = mHidden;
        copy.mFakeRecipe = mFakeRecipe;
        copy.mCanBeBuffered = mCanBeBuffered;
        copy.mNeedsEmptyOutput = mNeedsEmptyOutput;
        copy.isNBTSensitive = isNBTSensitive;
        copy.owners = owners == null ? null : new ArrayList<>(owners);
        copy.stackTraces = stackTraces == null ? null : new ArrayList<>(stackTraces);
        copy.neiDesc = neiDesc == null ? null : neiDesc.clone();
        copy.recipeCategory = recipeCategory;
        metadataStorage.getEntries().forEach(entry -> copy.metadataStorage.storeRaw(entry.getKey(), entry.getValue()));
    }

    public int getOutputChance(int index) {
        return mOutputChances == null || index < 0 || index >= mOutputChances.length ? 10000 : mOutputChances[index];
    }

    public RecipeMetadataStorage getMetadataStorage() {
        return metadataStorage;
    }

    public <T> T getMetadataOrDefault(RecipeMetadataKey<T> key, T defaultValue) {
        return metadataStorage.getMetadataOrDefault(key, defaultValue);
    }

    public String[] getNeiDesc() {
        return neiDesc;
    }

    public void setNeiDesc(String... neiDesc) {
        this.neiDesc = neiDesc;
    }

    public RecipeCategory getRecipeCategory() {
        return recipeCategory;
    }

    public void setRecipeCategory(RecipeCategory recipeCategory) {
        this.recipeCategory = recipeCategory;
    }

    /**
     * Here each required stack must fit inside a single given stack. GregTech's check adds up
     * matching given stacks, so two given stacks of 2 meet a requirement of 4 there but fail here.
     */
    public boolean isRecipeInputEqual(boolean decreaseStacksizeBySuccess, boolean dontCheckStackSizes,
        FluidStack[] fluidInputs, ItemStack... inputs) {
        int[] fluidAmounts = new int[fluidInputs == null ? 0 : fluidInputs.length];
        for (FluidStack required : mFluidInputs) {
            if (required == null) continue;
            int found = -1;
            for (int i = 0; i < fluidAmounts.length && found < 0; i++) {
                FluidStack given = fluidInputs[i];
                if (given != null && given.isFluidEqual(required)
                    && (dontCheckStackSizes || given.amount - fluidAmounts[i] >= required.amount)) found = i;
            }
            if (found < 0) return false;
            fluidAmounts[found] += required.amount;
        }
        int[] itemAmounts = new int[inputs == null ? 0 : inputs.length];
        for (int slot = 0; slot < mInputs.length; slot++) {
            ItemStack required = mInputs[slot];
            if (required == null) continue;
            int found = -1;
            for (int i = 0; i < itemAmounts.length && found < 0; i++) {
                ItemStack given = inputs[i];
                if (given != null && acceptsInput(slot, given) && (dontCheckStackSizes
                    || given.field_77994_a - itemAmounts[i] >= required.field_77994_a)) found = i;
            }
            if (found < 0) return false;
            itemAmounts[found] += required.field_77994_a;
        }
        if (decreaseStacksizeBySuccess) {
            for (int i = 0; i < fluidAmounts.length; i++) {
                if (fluidAmounts[i] > 0) fluidInputs[i].amount -= fluidAmounts[i];
            }
            for (int i = 0; i < itemAmounts.length; i++) {
                if (itemAmounts[i] > 0) inputs[i].field_77994_a -= itemAmounts[i];
            }
        }
        return true;
    }

    boolean acceptsInput(int slot, ItemStack given) {
        return GTUtility.areStacksEqual(mInputs[slot], given, !isNBTSensitive);
    }

    static ItemStack[] copyItems(ItemStack[] stacks) {
        if (stacks == null) return null;
        ItemStack[] copy = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) copy[i] = stacks[i] == null ? null : stacks[i].func_77946_l();
        return copy;
    }

    static FluidStack[] copyFluids(FluidStack[] stacks) {
        if (stacks == null) return null;
        FluidStack[] copy = new FluidStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) copy[i] = stacks[i] == null ? null : stacks[i].copy();
        return copy;
    }

    private static int[] clone(int[] values) {
        return values == null ? null : values.clone();
    }

    public static class GTRecipe_WithAlt extends GTRecipe {

        public ItemStack[][] mOreDictAlt;
        public int[] mOreDictIds;

        public GTRecipe_WithAlt(ItemStack[] inputs, ItemStack[] outputs, FluidStack[] fluidInputs,
            FluidStack[] fluidOutputs, int[] outputChances, Object specialItems, int duration, int eut,
            int specialValue, ItemStack[][] oreDictAlt, int[] oreDictIds) {
            super(inputs, outputs, fluidInputs, fluidOutputs, outputChances, specialItems, duration, eut, specialValue);
            mOreDictAlt = oreDictAlt;
            mOreDictIds = oreDictIds;
        }

        @Override
        GTRecipe newInstance() {
            ItemStack[][] alt = null;
            if (mOreDictAlt != null) {
                alt = new ItemStack[mOreDictAlt.length][];
                for (int i = 0; i < alt.length; i++) alt[i] = copyItems(mOreDictAlt[i]);
            }
            return new GTRecipe_WithAlt(copyItems(mInputs), copyItems(mOutputs), copyFluids(mFluidInputs),
                copyFluids(mFluidOutputs), mOutputChances == null ? null : mOutputChances.clone(), mSpecialItems,
                mDuration, mEUt, mSpecialValue, alt, mOreDictIds == null ? null : mOreDictIds.clone());
        }

        @Override
        boolean acceptsInput(int slot, ItemStack given) {
            if (mOreDictAlt != null && slot < mOreDictAlt.length && mOreDictAlt[slot] != null) {
                for (ItemStack alternative : mOreDictAlt[slot]) {
                    if (GTUtility.areStacksEqual(alternative, given, !isNBTSensitive)) return true;
                }
                return false;
            }
            return super.acceptsInput(slot, given);
        }
    }

    public static class RecipeAssemblyLine {

        public static final List<RecipeAssemblyLine> sAssemblylineRecipes = new ArrayList<>();

        public final ItemStack mResearchItem;
        public final int mResearchTime;
        public final ItemStack[] mInputs;
        public final FluidStack[] mFluidInputs;
        public final ItemStack mOutput;
        public final int mDuration;
        public final int mEUt;

        public RecipeAssemblyLine(ItemStack researchItem, int researchTime, ItemStack[] inputs,
            FluidStack[] fluidInputs, ItemStack output, int duration, int eut) {
            mResearchItem = researchItem;
            mResearchTime = researchTime;
            mInputs = inputs;
            mFluidInputs = fluidInputs;
            mOutput = output;
            mDuration = duration;
            mEUt = eut;
        }
    }
}
