// Stand-in for GregTech 5U: recipe adder entry point.
package gregtech.api.interfaces.internal;

import gregtech.api.util.GTRecipeBuilder;

public interface IGTRecipeAdder {

    GTRecipeBuilder stdBuilder();
}
