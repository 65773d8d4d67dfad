// Stand-in for GregTech 5U: overclock calculator.
package gregtech.api.util;

public class OverclockCalculator {

    private long recipeEUt, eut, amperage = 1;
    private int duration, maxTierSkips = 1;
    private double durationModifier = 1.0, eutDiscount = 1.0;
    private double durationDecreasePerOC = 2.0, eutIncreasePerOC = 4.0;
    private boolean amperageOC = true;

    public OverclockCalculator setRecipeEUt(long recipeEUt) {
        this.recipeEUt = recipeEUt;
        return this;
    }

    public OverclockCalculator setEUt(long eut) {
        this.eut = eut;
        return this;
    }

    public OverclockCalculator setAmperage(long amperage) {
        this.amperage = amperage;
        return this;
    }

    public OverclockCalculator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public OverclockCalculator setDurationModifier(double durationModifier) {
        this.durationModifier = durationModifier;
        return this;
    }

    public OverclockCalculator setEUtDiscount(double eutDiscount) {
        this.eutDiscount = eutDiscount;
        return this;
    }

    public OverclockCalculator setMaxTierSkips(int maxTierSkips) {
        this.maxTierSkips = maxTierSkips;
        return this;
    }

    public OverclockCalculator setAmperageOC(boolean amperageOC) {
        this.amperageOC = amperageOC;
        return this;
    }

    public OverclockCalculator setDurationDecreasePerOC(double durationDecreasePerOC) {
        this.durationDecreasePerOC = durationDecreasePerOC;
        return this;
    }

    public OverclockCalculator setEUtIncreasePerOC(double eutIncreasePerOC) {
        this.eutIncreasePerOC = eutIncreasePerOC;
        return this;
    }

    private int parallel = 1;
    private long consumption;
    private double ticks, multiplier = 1;

    public OverclockCalculator setParallel(int parallel) {
        this.parallel = parallel;
        return this;
    }

    /**
     * Overclocks while the next step's power stays within the voltage (times the amperage when amperage may
     * overclock): each step multiplies the power by eutIncreasePerOC and divides the time by
     * durationDecreasePerOC. A time below one tick is raised to one, and calculateMultiplierUnderOneTick tells
     * how many more batches that tick holds.
     */
    public OverclockCalculator calculate() {
        // Calling calculate again here simply recomputes. GregTech's calculator throws an
        // IllegalStateException on a second call.
        consumption = (long) Math.ceil(recipeEUt * parallel * eutDiscount);
        ticks = duration * durationModifier;
        long limit = amperageOC ? eut * amperage : eut;
        while (consumption > 0 && consumption * eutIncreasePerOC <= limit) {
            consumption = (long) (consumption * eutIncreasePerOC);
            ticks /= durationDecreasePerOC;
        }
        if (ticks < 1) multiplier = calculateMultiplierUnderOneTick();
        return this;
    }

    public long getConsumption() {
        return consumption;
    }

    public int getDuration() {
        return Math.max(1, (int) ticks);
    }

    public double getMultiplier() {
        return multiplier;
    }

    public double calculateMultiplierUnderOneTick() {
        return ticks > 0 && ticks < 1 ? 1 / ticks : 1;
    }
}
