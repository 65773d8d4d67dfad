// Stand-in for GregTech 5U: basic machine running one recipe map, made through its Builder.
package gregtech.common.tileentities.machines.basic;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.recipe.RecipeMap;

public class MTEBasicMachineWithRecipeBuilder extends MTEBasicMachine {

    private final RecipeMap<?> recipes;
    private final int inputCount;
    private final int outputCount;

    public MTEBasicMachineWithRecipeBuilder(int id, String name, String nameRegional, int tier, RecipeMap<?> recipes,
        int inputCount, int outputCount) {
        super(id, name, nameRegional, tier, 1, new String[0], inputCount, outputCount);
        this.recipes = recipes;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
    }

    public MTEBasicMachineWithRecipeBuilder(String name, int tier, String[] description, ITexture[][][] textures,
        RecipeMap<?> recipes, int inputCount, int outputCount) {
        super(name, tier, 1, description, textures, inputCount, outputCount);
        this.recipes = recipes;
        this.inputCount = inputCount;
        this.outputCount = outputCount;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEBasicMachineWithRecipeBuilder(mName, mTier, mDescriptionArray, mTextures, recipes, inputCount,
            outputCount);
    }

    @Override
    public RecipeMap<?> getRecipeMap() {
        return recipes;
    }

    public static class Builder {

        private final int id;
        private final String name;
        private final String nameRegional;
        private final int tier;
        private RecipeMap<?> recipes;
        private int inputCount = 1;
        private int outputCount = 1;

        public Builder(int id, String name, String nameRegional, int tier) {
            this.id = id;
            this.name = name;
            this.nameRegional = nameRegional;
            this.tier = tier;
        }

        public Builder setRecipes(RecipeMap<?> recipes) {
            this.recipes = recipes;
            return this;
        }

        public Builder setSlotsCount(int inputCount, int outputCount) {
            this.inputCount = inputCount;
            this.outputCount = outputCount;
            return this;
        }

        public MTEBasicMachineWithRecipeBuilder build() {
            return new MTEBasicMachineWithRecipeBuilder(id, name, nameRegional, tier, recipes, inputCount, outputCount);
        }
    }
}
