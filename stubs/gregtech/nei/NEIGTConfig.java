// Stand-in for GregTech 5U: its NEI plugin, registering a recipe and usage page for every recipe map once NEI loads
// its configurations.
package gregtech.nei;

import codechicken.nei.api.API;
import codechicken.nei.event.NEIConfigsLoadedEvent;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import gregtech.api.recipe.RecipeMap;

public class NEIGTConfig {

    @SubscribeEvent
    public void configsLoaded(NEIConfigsLoadedEvent event) {
        for (RecipeMap<?> map : RecipeMap.ALL_RECIPE_MAPS.values()) {
            GTNEIDefaultHandler handler = new GTNEIDefaultHandler(map);
            API.registerRecipeHandler(handler);
            API.registerUsageHandler(handler);
        }
    }
}
