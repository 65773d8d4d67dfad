// Stand-in for GregTech 5U: steam macerator, bronze or (high pressure) steel.
package gregtech.common.tileentities.machines.steam;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;

public class MTESteamMacerator extends MTEBasicMachineBronze {

    public MTESteamMacerator(int id, String name, String nameRegional, boolean highPressure) {
        super(id, name, nameRegional, "Macerating your Ores", 1, 1, highPressure);
    }

    public MTESteamMacerator(String name, String[] description, ITexture[][][] textures, boolean highPressure) {
        super(name, description, textures, 1, 1, highPressure);
    }

    @Override
    public RecipeMap<?> getRecipeMap() {
        return RecipeMaps.maceratorRecipes;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTESteamMacerator(mName, mDescriptionArray, mTextures, mHighPressure);
    }
}
