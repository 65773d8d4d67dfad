// Stand-in for GregTech 5U: recipe processing logic.
package gregtech.api.logic;

import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.OverclockCalculator;

public class ProcessingLogic {

    protected long availableVoltage;
    protected long availableAmperage = 1;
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
