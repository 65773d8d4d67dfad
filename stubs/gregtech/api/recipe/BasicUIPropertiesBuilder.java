// Stand-in for GregTech 5U: recipe UI properties.
package gregtech.api.recipe;

public final class BasicUIPropertiesBuilder {

    int maxItemInputs, maxItemOutputs, maxFluidInputs, maxFluidOutputs;
    boolean useProgressBar = true;

    BasicUIProperties build() {
        return new BasicUIProperties(maxItemInputs, maxItemOutputs, maxFluidInputs, maxFluidOutputs, useProgressBar);
    }
}
