// Stand-in for GregTech 5U: recipe map table.
package gregtech.api.recipe;

import gregtech.api.util.GTRecipeConstants;

public final class RecipeMaps {

    /**
     * Each map here sets only its name and slot counts, plus a recipe transformer for the blast
     * furnace and an emitter for the cutter; GregTech's maps also set minimum inputs, slot
     * overlays, progress bars and NEI layouts. Since no map here calls minInputs, both minimums
     * stay 0 and the input-count filter in doAdd never drops a recipe.
     */
    public static final RecipeMap<RecipeMapBackend> alloyBlastSmelterRecipes = RecipeMapBuilder
        .of("gt.recipe.alloyblastsmelter")
        .maxIO(9, 0, 3, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> assemblerRecipes = RecipeMapBuilder
        .of("gt.recipe.assembler")
        .maxIO(9, 1, 1, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> blastFurnaceRecipes = RecipeMapBuilder
        .of("gt.recipe.blastfurnace")
        .maxIO(6, 6, 1, 1)
        // The coil heat a recipe needs is its special value.
        .recipeTransformer(r -> r.mSpecialValue = r.getMetadataOrDefault(GTRecipeConstants.COIL_HEAT, r.mSpecialValue))
        .build();
    public static final RecipeMap<RecipeMapBackend> cableRecipes = RecipeMapBuilder
        .of("gt.recipe.cablecoating")
        .maxIO(2, 1, 1, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> centrifugeNonCellRecipes = RecipeMapBuilder
        .of("gt.recipe.largecentrifuge")
        .maxIO(2, 6, 1, 6)
        .build();
    public static final RecipeMap<RecipeMapBackend> centrifugeRecipes = RecipeMapBuilder
        .of("gt.recipe.centrifuge")
        .maxIO(2, 6, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> chemicalBathRecipes = RecipeMapBuilder
        .of("gt.recipe.chemicalbath")
        .maxIO(1, 3, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> chemicalPlantRecipes = RecipeMapBuilder
        .of("gt.recipe.chemicalplant")
        .maxIO(4, 4, 4, 2)
        .build();
    public static final RecipeMap<RecipeMapBackend> chemicalReactorRecipes = RecipeMapBuilder
        .of("gt.recipe.chemicalreactor")
        .maxIO(2, 2, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> circuitAssemblerRecipes = RecipeMapBuilder
        .of("gt.recipe.circuitassembler")
        .maxIO(6, 1, 1, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> cutterRecipes = RecipeMapBuilder
        .of("gt.recipe.cuttingsaw")
        .maxIO(2, 4, 1, 0)
        .recipeEmitter(CutterCoolants::emit)
        .build();
    public static final RecipeMap<RecipeMapBackend> distillationTowerRecipes = RecipeMapBuilder
        .of("gt.recipe.distillationtower")
        .maxIO(2, 1, 1, 11)
        .build();
    public static final RecipeMap<RecipeMapBackend> distilleryRecipes = RecipeMapBuilder
        .of("gt.recipe.distillery")
        .maxIO(1, 1, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> electrolyzerNonCellRecipes = RecipeMapBuilder
        .of("gt.recipe.largeelectrolyzer")
        .maxIO(1, 6, 1, 6)
        .build();
    public static final RecipeMap<RecipeMapBackend> electrolyzerRecipes = RecipeMapBuilder
        .of("gt.recipe.electrolyzer")
        .maxIO(2, 6, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> extractorRecipes = RecipeMapBuilder
        .of("gt.recipe.extractor")
        .maxIO(1, 1, 0, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> fluidExtractionRecipes = RecipeMapBuilder
        .of("gt.recipe.fluidextractor")
        .maxIO(1, 1, 0, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> fusionRecipes = RecipeMapBuilder
        .of("gt.recipe.fusionreactor")
        .maxIO(0, 0, 2, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> hammerRecipes = RecipeMapBuilder
        .of("gt.recipe.hammer")
        .maxIO(1, 1, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> industrialChiselRecipes = RecipeMapBuilder
        .of("gt.recipe.industrialchisel")
        .maxIO(2, 1, 0, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> maceratorRecipes = RecipeMapBuilder
        .of("gt.recipe.macerator")
        .maxIO(1, 4, 0, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> massFabFakeRecipes = RecipeMapBuilder
        .of("gt.recipe.massfab")
        .maxIO(1, 0, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> mixerNonCellRecipes = RecipeMapBuilder
        .of("gt.recipe.largemixer")
        .maxIO(9, 3, 6, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> mixerRecipes = RecipeMapBuilder
        .of("gt.recipe.mixer")
        .maxIO(9, 4, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> multiblockChemicalReactorRecipes = RecipeMapBuilder
        .of("gt.recipe.largechemicalreactor")
        .maxIO(6, 6, 6, 6)
        .build();
    public static final RecipeMap<RecipeMapBackend> multiblockMassFabricatorRecipes = RecipeMapBuilder
        .of("gt.recipe.multiblockmassfab")
        .maxIO(1, 0, 1, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> pcbFactoryRecipes = RecipeMapBuilder
        .of("gt.recipe.pcbfactory")
        .maxIO(6, 9, 3, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> primitiveBlastRecipes = RecipeMapBuilder
        .of("gt.recipe.primitiveblastfurnace")
        .maxIO(3, 3, 0, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> purificationOzonationRecipes = RecipeMapBuilder
        .of("gt.recipe.purificationplantozonation")
        .maxIO(0, 4, 1, 0)
        .build();
    public static final RecipeMap<RecipeMapBackend> vacuumFreezerRecipes = RecipeMapBuilder
        .of("gt.recipe.vacuumfreezer")
        .maxIO(1, 1, 2, 1)
        .build();
    public static final RecipeMap<RecipeMapBackend> vacuumFurnaceRecipes = RecipeMapBuilder
        .of("gt.recipe.vacuumfurnace")
        .maxIO(9, 9, 3, 3)
        .build();

    private RecipeMaps() {}
}
