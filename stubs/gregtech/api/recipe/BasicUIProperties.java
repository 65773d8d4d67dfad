// Stand-in for GregTech 5U: recipe UI layout values.
package gregtech.api.recipe;

public final class BasicUIProperties {

    public final int maxItemInputs, maxItemOutputs, maxFluidInputs, maxFluidOutputs;
    public final boolean useProgressBar;

    BasicUIProperties(int maxItemInputs, int maxItemOutputs, int maxFluidInputs, int maxFluidOutputs,
        boolean useProgressBar) {
        this.maxItemInputs = maxItemInputs;
        this.maxItemOutputs = maxItemOutputs;
        this.maxFluidInputs = maxFluidInputs;
        this.maxFluidOutputs = maxFluidOutputs;
        this.useProgressBar = useProgressBar;
    }
}
