// Stand-in for GregTech 5U: recipe processing logic.
package gregtech.api.logic;

import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;
import gregtech.api.recipe.check.SimpleCheckRecipeResult;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;
import gregtech.api.util.OverclockCalculator;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * The flow is much simpler than GregTech's ProcessingLogic. process scans every recipe in order
 * and takes the first enabled one whose inputs are present, instead of using the recipe map's
 * lookup. The recipeCaching flag is stored but never read, so no recipe is remembered between
 * calls.
 */
public class ProcessingLogic {

    protected long availableVoltage;
    protected long availableAmperage = 1;
    /**
     * speedBoost and euModifier keep these defaults because this stub has no setters for them.
     * GregTech's logic lets callers change them through setSpeedBonus and setEuModifier.
     */
    protected double speedBoost = 1.0;
    protected double euModifier = 1.0;
    protected int maxTierSkips = 1;
    protected double overClockTimeReduction = 2.0;
    protected double overClockPowerIncrease = 4.0;
    protected boolean amperageOC = true;
    protected int maxParallel = 1;
    protected boolean recipeCaching = true;

    public ProcessingLogic setOverclock(double timeReduction, double powerIncrease) {
        overClockTimeReduction = timeReduction;
        overClockPowerIncrease = powerIncrease;
        return this;
    }

    public ProcessingLogic noRecipeCaching() {
        recipeCaching = false;
        return this;
    }

    public ProcessingLogic setAvailableVoltage(long voltage) {
        availableVoltage = voltage;
        return this;
    }

    public ProcessingLogic setAvailableAmperage(long amperage) {
        availableAmperage = amperage;
        return this;
    }

    public ProcessingLogic setAmperageOC(boolean amperageOC) {
        this.amperageOC = amperageOC;
        return this;
    }

    public ProcessingLogic setMaxParallel(int maxParallel) {
        this.maxParallel = maxParallel;
        return this;
    }

    protected RecipeMap<?> recipeMap;
    protected ItemStack[] inputItems = new ItemStack[0];
    protected FluidStack[] inputFluids = new FluidStack[0];
    protected ItemStack[] outputItems;
    protected FluidStack[] outputFluids;
    protected long calculatedEut;
    protected int duration;

    public ProcessingLogic setRecipeMap(RecipeMap<?> recipeMap) {
        this.recipeMap = recipeMap;
        return this;
    }

    public ProcessingLogic setInputItems(ItemStack... inputItems) {
        this.inputItems = inputItems;
        return this;
    }

    public ProcessingLogic setInputFluids(FluidStack... inputFluids) {
        this.inputFluids = inputFluids;
        return this;
    }

    /**
     * Finds the first recipe the inputs hold and validates it; then runs it as many times in parallel as the
     * inputs, the power and maxParallel allow, taking those inputs from the given stacks, and overclocks the
     * result.
     */
    public CheckRecipeResult process() {
        if (recipeMap == null) return SimpleCheckRecipeResult.ofFailure("no_recipe");
        for (GTRecipe recipe : recipeMap.getAllRecipes()) {
            if (!recipe.mEnabled || !recipe.isRecipeInputEqual(false, false, inputFluids, inputItems)) continue;
            CheckRecipeResult result = validateRecipe(recipe);
            if (!result.wasSuccessful()) return result;
            if (recipe.mEUt > availableVoltage) return SimpleCheckRecipeResult.ofFailure("insufficient_voltage");
            int parallel = 0;
            while (parallel < maxParallel && (long) recipe.mEUt * (parallel + 1) <= availableVoltage * availableAmperage
                && recipe.isRecipeInputEqual(true, false, inputFluids, inputItems)) parallel++;
            OverclockCalculator calculator = createOverclockCalculator(recipe).setParallel(parallel).calculate();
            int batches = parallel * (int) Math.max(1, calculator.getMultiplier());
            calculatedEut = calculator.getConsumption();
            duration = calculator.getDuration();
            outputItems = new ItemStack[recipe.mOutputs.length];
            for (int i = 0; i < outputItems.length; i++) outputItems[i] = GTUtility.copyAmount(
                (long) recipe.mOutputs[i].field_77994_a * batches, recipe.mOutputs[i]);
            outputFluids = new FluidStack[recipe.mFluidOutputs.length];
            for (int i = 0; i < outputFluids.length; i++) {
                outputFluids[i] = recipe.mFluidOutputs[i].copy();
                outputFluids[i].amount *= batches;
            }
            return CheckRecipeResultRegistry.SUCCESSFUL;
        }
        return SimpleCheckRecipeResult.ofFailure("no_recipe");
    }

    public long getCalculatedEut() {
        return calculatedEut;
    }

    public int getDuration() {
        return duration;
    }

    public ItemStack[] getOutputItems() {
        return outputItems;
    }

    public FluidStack[] getOutputFluids() {
        return outputFluids;
    }

    protected CheckRecipeResult validateRecipe(GTRecipe recipe) {
        return CheckRecipeResultRegistry.SUCCESSFUL;
    }

    protected OverclockCalculator createOverclockCalculator(GTRecipe recipe) {
        return new OverclockCalculator().setRecipeEUt(recipe.mEUt)
            .setEUt(availableVoltage)
            .setAmperage(availableAmperage)
            .setDuration(recipe.mDuration)
            .setDurationModifier(speedBoost)
            .setEUtDiscount(euModifier)
            .setMaxTierSkips(maxTierSkips)
            .setAmperageOC(amperageOC)
            .setDurationDecreasePerOC(overClockTimeReduction)
            .setEUtIncreasePerOC(overClockPowerIncrease);
    }
}
