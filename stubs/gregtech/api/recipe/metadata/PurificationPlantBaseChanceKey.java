// Stand-in for GregTech 5U: purification base chance key.
package gregtech.api.recipe.metadata;

import gregtech.api.recipe.RecipeMetadataKey;

public final class PurificationPlantBaseChanceKey extends RecipeMetadataKey<Float> {

    public static final PurificationPlantBaseChanceKey INSTANCE = new PurificationPlantBaseChanceKey();

    private PurificationPlantBaseChanceKey() {
        super(Float.class, "purification_plant_base_chance");
    }
}
