// Stand-in for GregTech 5U: machine recipe builder.
package gregtech.api.util;

import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.objects.OreDictItemStack;
import gregtech.api.recipe.RecipeCategory;
import gregtech.api.recipe.RecipeMetadataKey;
import gregtech.api.recipe.metadata.RecipeMetadataStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class GTRecipeBuilder {

    public static boolean ENABLE_COLLISION_CHECK = false;

    private ItemStack[] inputsBasic = new ItemStack[0];
    private ItemStack[][] alts;
    private int[] oreDictIds;
    private ItemStack[] outputs = new ItemStack[0];
    private FluidStack[] fluidInputs = new FluidStack[0];
    private FluidStack[] fluidOutputs = new FluidStack[0];
    private int[] inputChances, chances, fluidInputChances, fluidOutputChances;
    private Object special;
    private int duration = -1, eut = -1, specialValue;
    private boolean enabled = true, hidden, fakeRecipe, canBeBuffered = true, needsEmptyOutput, nbtSensitive;
    private boolean checkForCollision = true, forceOreDict, valid = true;
    private String[] neiDesc;
    private RecipeCategory recipeCategory;
    private final RecipeMetadataStorage metadataStorage = new RecipeMetadataStorage();

    public static GTRecipeBuilder builder() {
        return new GTRecipeBuilder();
    }

    public GTRecipeBuilder copy() {
        GTRecipeBuilder copy = new GTRecipeBuilder();
        copy.inputsBasic = GTRecipe.copyItems(inputsBasic);
        if (alts != null) {
            copy.alts = new ItemStack[alts.length][];
            for (int i = 0; i < alts.length; i++) copy.alts[i] = GTRecipe.copyItems(alts[i]);
        }
        copy.oreDictIds = oreDictIds == null ? null : oreDictIds.clone();
        copy.outputs = GTRecipe.copyItems(outputs);
        copy.fluidInputs = GTRecipe.copyFluids(fluidInputs);
        copy.fluidOutputs = GTRecipe.copyFluids(fluidOutputs);
        copy.inputChances = clone(inputChances);
        copy.chances = clone(chances);
        copy.fluidInputChances = clone(fluidInputChances);
        copy.fluidOutputChances = clone(fluidOutputChances);
        copy.special = special;
        copy.duration = duration;
        copy.eut = eut;
        copy.specialValue = specialValue;
        copy.enabled = enabled;
        copy.hidden = hidden;
        copy.fakeRecipe = fakeRecipe;
        copy.canBeBuffered = canBeBuffered;
        copy.needsEmptyOutput = needsEmptyOutput;
        copy.nbtSensitive = nbtSensitive;
        copy.checkForCollision = checkForCollision;
        copy.forceOreDict = forceOreDict;
        copy.valid = valid;
        copy.neiDesc = neiDesc == null ? null : neiDesc.clone();
        copy.recipeCategory = recipeCategory;
        metadataStorage.getEntries().forEach(entry -> copy.metadataStorage.storeRaw(entry.getKey(), entry.getValue()));
        return copy;
    }

    public GTRecipeBuilder itemInputs(ItemStack... inputs) {
        if (containsNull(inputs)) valid = false;
        inputsBasic = inputs == null ? new ItemStack[0] : inputs.clone();
        alts = null;
        oreDictIds = null;
        return this;
    }

    public GTRecipeBuilder itemInputs(Object... inputs) {
        if (inputs == null) return itemInputs((ItemStack[]) null);
        inputsBasic = new ItemStack[inputs.length];
        alts = new ItemStack[inputs.length][];
        oreDictIds = new int[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            Object input = inputs[i];
            oreDictIds[i] = -1;
            if (input instanceof ItemStack stack) {
                inputsBasic[i] = stack;
            } else if (input instanceof OreDictItemStack ore) {
                oreInput(i, ore.oreName, ore.stackSize);
            } else if (input instanceof Object[] pair && pair.length == 2 && pair[1] instanceof Number amount) {
                oreInput(i, String.valueOf(pair[0]), amount.intValue());
            } else if (input instanceof ItemStack[] choices && choices.length > 0) {
                inputsBasic[i] = choices[0];
                alts[i] = choices.clone();
            } else {
                valid = false;
            }
        }
        return this;
    }

    private void oreInput(int slot, String oreName, int amount) {
        List<ItemStack> choices = new ArrayList<>();
        for (ItemStack ore : OreDictionary.getOres(oreName)) choices.add(GTUtility.copyAmount(amount, ore));
        alts[slot] = choices.toArray(new ItemStack[0]);
        oreDictIds[slot] = OreDictionary.getOreID(oreName);
        inputsBasic[slot] = choices.isEmpty() ? null : choices.get(0);
        if (choices.isEmpty()) valid = false;
    }

    public GTRecipeBuilder circuit(int config) {
        ItemStack circuit = GTUtility.getIntegratedCircuit(config);
        if (circuit == null) {
            valid = false;
            return this;
        }
        int size = inputsBasic.length;
        inputsBasic = Arrays.copyOf(inputsBasic, size + 1);
        inputsBasic[size] = circuit;
        if (alts != null) alts = Arrays.copyOf(alts, size + 1);
        if (oreDictIds != null) {
            oreDictIds = Arrays.copyOf(oreDictIds, size + 1);
            oreDictIds[size] = -1;
        }
        return this;
    }

    public GTRecipeBuilder itemInputsUnified(ItemStack[] inputs, int[] chances) {
        itemInputs(inputs);
        inputChances = chances;
        return this;
    }

    public GTRecipeBuilder itemOutputs(ItemStack... outputs) {
        if (containsNull(outputs)) valid = false;
        this.outputs = outputs == null ? new ItemStack[0] : outputs.clone();
        return this;
    }

    public GTRecipeBuilder itemOutputs(ItemStack[] outputs, int[] chances) {
        itemOutputs(outputs);
        this.chances = chances;
        return this;
    }

    public GTRecipeBuilder outputChances(int... chances) {
        this.chances = chances;
        return this;
    }

    public GTRecipeBuilder fluidInputs(FluidStack... fluidInputs) {
        if (containsNull(fluidInputs)) valid = false;
        this.fluidInputs = fluidInputs == null ? new FluidStack[0] : fluidInputs.clone();
        return this;
    }

    public GTRecipeBuilder fluidInputs(FluidStack[] fluidInputs, int[] chances) {
        fluidInputs(fluidInputs);
        fluidInputChances = chances;
        return this;
    }

    public GTRecipeBuilder fluidOutputs(FluidStack... fluidOutputs) {
        if (containsNull(fluidOutputs)) valid = false;
        this.fluidOutputs = fluidOutputs == null ? new FluidStack[0] : fluidOutputs.clone();
        return this;
    }

    public GTRecipeBuilder fluidOutputs(FluidStack[] fluidOutputs, int[] chances) {
        fluidOutputs(fluidOutputs);
        fluidOutputChances = chances;
        return this;
    }

    public GTRecipeBuilder duration(long duration) {
        this.duration = (int) duration;
        return this;
    }

    public GTRecipeBuilder eut(long eut) {
        this.eut = (int) eut;
        return this;
    }

    public GTRecipeBuilder special(Object special) {
        this.special = special;
        return this;
    }

    public GTRecipeBuilder specialValue(int specialValue) {
        this.specialValue = specialValue;
        return this;
    }

    public GTRecipeBuilder recipeCategory(RecipeCategory recipeCategory) {
        this.recipeCategory = recipeCategory;
        return this;
    }

    public <T> GTRecipeBuilder metadata(RecipeMetadataKey<T> key, T value) {
        metadataStorage.store(key, value);
        return this;
    }

    public <T> T getMetadataOrDefault(RecipeMetadataKey<T> key, T defaultValue) {
        return metadataStorage.getMetadataOrDefault(key, defaultValue);
    }

    public GTRecipeBuilder disabled() {
        enabled = false;
        return this;
    }

    public GTRecipeBuilder hidden() {
        hidden = true;
        return this;
    }

    public GTRecipeBuilder fake() {
        fakeRecipe = true;
        return this;
    }

    public GTRecipeBuilder noBuffer() {
        canBeBuffered = false;
        return this;
    }

    public GTRecipeBuilder needsEmptyOutput() {
        needsEmptyOutput = true;
        return this;
    }

    public GTRecipeBuilder nbtSensitive() {
        nbtSensitive = true;
        return this;
    }

    public GTRecipeBuilder setNEIDesc(String... neiDesc) {
        this.neiDesc = neiDesc;
        return this;
    }

    public GTRecipeBuilder requiresCleanRoom() {
        return metadata(GTRecipeConstants.CLEANROOM, true);
    }

    public GTRecipeBuilder forceOreDictInput() {
        forceOreDict = true;
        return this;
    }

    public boolean isCheckForCollision() {
        return checkForCollision;
    }

    public ItemStack[] getItemInputsBasic() {
        return inputsBasic;
    }

    public ItemStack[] getItemOutputs() {
        return outputs;
    }

    public FluidStack[] getFluidInputs() {
        return fluidInputs;
    }

    public FluidStack[] getFluidOutputs() {
        return fluidOutputs;
    }

    public Optional<GTRecipe> build() {
        if (alts != null || forceOreDict) return buildWithAlt();
        if (!valid) return Optional.empty();
        return Optional.of(decorate(new GTRecipe(GTRecipe.copyItems(inputsBasic), GTRecipe.copyItems(outputs),
            GTRecipe.copyFluids(fluidInputs), GTRecipe.copyFluids(fluidOutputs), clone(chances), special, duration,
            eut, specialValue)));
    }

    public Optional<GTRecipe> buildWithAlt() {
        if (!valid) return Optional.empty();
        ItemStack[][] alternatives = new ItemStack[inputsBasic.length][];
        int[] ids = new int[inputsBasic.length];
        Arrays.fill(ids, -1);
        for (int i = 0; i < inputsBasic.length; i++) {
            if (alts != null && i < alts.length && alts[i] != null) alternatives[i] = GTRecipe.copyItems(alts[i]);
            if (oreDictIds != null && i < oreDictIds.length) ids[i] = oreDictIds[i];
        }
        return Optional.of(decorate(new GTRecipe.GTRecipe_WithAlt(GTRecipe.copyItems(inputsBasic),
            GTRecipe.copyItems(outputs), GTRecipe.copyFluids(fluidInputs), GTRecipe.copyFluids(fluidOutputs),
            clone(chances), special, duration, eut, specialValue, alternatives, ids)));
    }

    private GTRecipe decorate(GTRecipe recipe) {
        recipe.mInputChances = clone(inputChances);
        recipe.mFluidInputChances = clone(fluidInputChances);
        recipe.mFluidOutputChances = clone(fluidOutputChances);
        recipe.mEnabled = enabled;
        recipe.mHidden = hidden;
        recipe.mFakeRecipe = fakeRecipe;
        recipe.mCanBeBuffered = canBeBuffered;
        recipe.mNeedsEmptyOutput = needsEmptyOutput;
        recipe.isNBTSensitive = nbtSensitive;
        recipe.setNeiDesc(neiDesc == null ? null : neiDesc.clone());
        recipe.setRecipeCategory(recipeCategory);
        metadataStorage.getEntries()
            .forEach(entry -> recipe.getMetadataStorage().storeRaw(entry.getKey(), entry.getValue()));
        return recipe;
    }

    public Collection<GTRecipe> addTo(IRecipeMap recipeMap) {
        return recipeMap.doAdd(this);
    }

    private static boolean containsNull(Object[] values) {
        if (values == null) return false;
        for (Object value : values) if (value == null) return true;
        return false;
    }

    private static int[] clone(int[] values) {
        return values == null ? null : values.clone();
    }
}
