// Stand-in for GregTech 5U: default NEI recipe handler and the recipe view parts it hands to frontends.
package gregtech.nei;

import codechicken.nei.PositionedStack;

import com.gtnewhorizons.modularui.api.forge.IItemHandlerModifiable;
import com.gtnewhorizons.modularui.api.math.Pos2d;

import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.List;

public class GTNEIDefaultHandler {

    private static int drawTicks;

    public static int getDrawTicks() {
        return drawTicks;
    }

    public static class NEITemplateContext {

        public final IItemHandlerModifiable itemInputsInventory;
        public final IItemHandlerModifiable itemOutputsInventory;
        public final IItemHandlerModifiable fluidInputsInventory;
        public final IItemHandlerModifiable fluidOutputsInventory;
        public final Pos2d windowOffset;

        public NEITemplateContext(IItemHandlerModifiable itemInputsInventory,
            IItemHandlerModifiable itemOutputsInventory, IItemHandlerModifiable fluidInputsInventory,
            IItemHandlerModifiable fluidOutputsInventory, Pos2d windowOffset) {
            this.itemInputsInventory = itemInputsInventory;
            this.itemOutputsInventory = itemOutputsInventory;
            this.fluidInputsInventory = fluidInputsInventory;
            this.fluidOutputsInventory = fluidOutputsInventory;
            this.windowOffset = windowOffset;
        }
    }

    public static class CachedDefaultRecipe {

        public final GTRecipe mRecipe;
        public final List<PositionedStack> mInputs = new ArrayList<>();
        public final List<PositionedStack> mOutputs = new ArrayList<>();

        public CachedDefaultRecipe(GTRecipe recipe) {
            this.mRecipe = recipe;
        }
    }

    public static class FixedPositionedStack extends PositionedStack {

        public final CachedDefaultRecipe recipe;
        private final boolean notConsumed;
        private final boolean fluid;

        public FixedPositionedStack(CachedDefaultRecipe recipe, Object object, int x, int y, boolean notConsumed,
            boolean fluid) {
            super(object, x, y);
            this.recipe = recipe;
            this.notConsumed = notConsumed;
            this.fluid = fluid;
        }

        public boolean isNotConsumed() {
            return notConsumed;
        }

        public boolean isFluid() {
            return fluid;
        }
    }
}
