/*
 * Adds a machine that turns raw tungstensteel into real tungstensteel. It registers the machine's
 * item, controller, casing texture and recipe map, and adds the recipes that use them.
 * registerMachine must run before the recipes are added, because controller() throws until it has,
 * and both the assembler recipe and the NEI display stack call it. The vacuum freezer recipe for
 * hot raw ingots copies its duration, EU/t and special value from the existing tungstensteel
 * cooling recipe. verify afterwards checks, inside an audit, that the item, machine, texture and
 * both processing recipes are all in place.
 */
package pl.garbenia.gtnhextranerf.machines;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.Textures;
import gregtech.api.enums.TierEU;
import gregtech.api.interfaces.ITexture;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.render.TextureFactory;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.materials.NerfMaterials;
import pl.garbenia.gtnhextranerf.materials.TungstenSteelProduction;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeBuilder;
import pl.garbenia.gtnhextranerf.recipes.machine.MachineRecipeStore;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

public final class Brainrotter implements RecipeModule {

    private static final int MACHINE_ID = 32400;
    /**
     * registerMachine fails rather than overwrite another casing texture at this index, and verify
     * checks that the stored texture is this exact instance.
     */
    public static final int CASING_TEXTURE_INDEX = 16380;
    public static final ITexture CASING_TEXTURE = TextureFactory.of(
        Textures.BlockIcons.custom("gtnhextranerf", "machines/brainrotter/casing"));

    /**
     * Up to three item inputs, one item output, one fluid input and one fluid output, with at
     * least two item inputs. The transfer rect has the same position and size as the animated
     * player widget in BrainrotterFrontend.
     */
    public static final RecipeMap<RecipeMapBackend> RECIPES =
        RecipeMapBuilder.of("gtnhextranerf.recipe.brainrotter")
            .maxIO(3, 1, 1, 1)
            .minInputs(2, 0)
            .dontUseProgressBar()
            .neiRecipeBackgroundSize(176, 106)
            .neiRecipeBackgroundOffset(0, 0)
            .neiTransferRect(60, 31, 56, 40)
            .neiHandlerInfo(i -> i.setDisplayStack(controller())
                .setHeight(166))
            .frontend(BrainrotterFrontend::new)
            .build();

    /**
     * verify compares the registry lookup by reference against this instance, so the item must be
     * registered through registerItem under the same name.
     */
    private static final Item COMPILATION = new Item()
        .func_77655_b("gtnhextranerf.brainrot_compilation")
        .func_111206_d("gtnhextranerf:brainrot_compilation")
        .func_77637_a(GregTechAPI.TAB_GREGTECH_MATERIALS);

    private static ItemStack controller;

    public static void registerItem() {
        GameRegistry.registerItem(COMPILATION, "brainrot_compilation");
    }

    /**
     * Both slot checks fail fast with an exception instead of replacing whatever already holds the
     * casing index or machine ID.
     */
    public static void registerMachine() {
        // The texture page has to exist before the casing index on it is checked or set.
        GTUtility.addTexturePage((byte) 127);
        if (Textures.BlockIcons.getCasingTextureForId(CASING_TEXTURE_INDEX) != null) {
            throw new IllegalStateException("Brainrotter casing texture ID is occupied");
        }
        Textures.BlockIcons.setCasingTextureForId(CASING_TEXTURE_INDEX, CASING_TEXTURE);

        if (GregTechAPI.METATILEENTITIES[MACHINE_ID] != null) {
            throw new IllegalStateException("Brainrotter machine ID is already occupied: " + MACHINE_ID);
        }
        // The controller stack is cached here and handed out only through controller().
        controller = new MTEIndustrialBrainrotter(
            MACHINE_ID,
            "multimachine.gtnhextranerf.brainrotter",
            "Industrial Brainrotter").getStackForm(1L);
    }

    /**
     * This is used by the NEI handler info and the assembler recipe, so recipes built before
     * registerMachine would fail here.
     */
    public static ItemStack controller() {
        if (controller == null) {
            throw new IllegalStateException("Brainrotter has not been registered");
        }
        return controller.func_77946_l();
    }

    public static ItemStack compilation(int count) {
        return new ItemStack(COMPILATION, count);
    }

    @Override
    public void register(RecipeRegistry registry) {
        registry.register(AuditScope.ADD_BRAINROTTER_RECIPES, Brainrotter::recipes);
    }

    /**
     * The dust is wood dust. Both processing recipes consume it, while the compilation is never
     * consumed.
     */
    private static void recipes(RecipeContext recipes) {
        ItemStack ingot = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.TungstenSteel, 1L);
        ItemStack rawIngot = GTOreDictUnificator.get(OrePrefixes.ingot, NerfMaterials.rawTungstenSteel(), 1L);
        ItemStack hotRawIngot = GTOreDictUnificator.get(OrePrefixes.ingotHot, NerfMaterials.rawTungstenSteel(), 1L);
        ItemStack dust = GTOreDictUnificator.get(OrePrefixes.dust, Materials.Wood, 1L);
        // The raw ingot is cooled with the same parameters as the regular hot tungstensteel ingot
        GTRecipe cooling = recipes.edit(new MachineRecipeStore(RecipeMaps.vacuumFreezerRecipes)).requireExactlyOne(
            RecipeMatch.builder()
                .itemInputs(GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.TungstenSteel, 1L))
                .itemOutputs(ingot)
                .fluidInputs()
                .fluidOutputs()
                .build());
        // The first argument builds the new recipe and the second describes its expected shape,
        // with fluids given explicitly as empty.
        recipes.machine(RecipeMaps.vacuumFreezerRecipes).addOne(
            GTRecipeBuilder.builder()
                .itemInputs(hotRawIngot)
                .itemOutputs(rawIngot)
            .duration(cooling.mDuration)
            .eut(cooling.mEUt)
                .specialValue(cooling.mSpecialValue),
            RecipeMatch.builder()
                .itemInputs(hotRawIngot)
            .itemOutputs(rawIngot)
                .fluidInputs()
                .fluidOutputs()
                .build());

        // A zero-sized compilation is a reusable, non-consumed input
        recipes.machine(RECIPES).addOne(
            GTRecipeBuilder.builder()
                .itemInputs(rawIngot, compilation(0), dust)
            .itemOutputs(ingot)
            .duration(200)
                .eut(TierEU.RECIPE_EV),
            RecipeMatch.builder()
            .itemInputs(rawIngot, compilation(0), dust)
            .itemOutputs(ingot)
                .fluidInputs()
                .fluidOutputs()
                .build());
        // This is the fluid form of the recipe above: 144 L, the amount of one ingot, of molten
        // raw tungstensteel becomes 144 L of molten tungstensteel. The match names the item
        // outputs as empty because the recipe only puts out fluid.
        recipes.machine(RECIPES).addOne(
            GTRecipeBuilder.builder()
                .itemInputs(compilation(0), dust)
                .fluidInputs(NerfMaterials.rawTungstenSteel().getMolten(144L))
            .fluidOutputs(Materials.TungstenSteel.getMolten(144L))
                .duration(200)
                .eut(TierEU.RECIPE_EV),
            RecipeMatch.builder()
                .itemInputs(compilation(0), dust)
                .fluidInputs(NerfMaterials.rawTungstenSteel().getMolten(144L))
                .itemOutputs()
                .fluidOutputs(Materials.TungstenSteel.getMolten(144L))
                .build());

        // Only the output identifies this recipe in its match. The ore dictionary entry stands in
        // for any EV circuit.
        recipes.machine(RecipeMaps.assemblerRecipes).addOne(
            GTRecipeBuilder.builder()
                .itemInputs(
                    ItemList.Casing_EV.get(1L),
                    ItemList.Sensor_EV.get(1L),
                    ItemList.Electric_Piston_EV.get(2L),
                    // ore dictionary name with an amount: four EV circuits
                    new Object[] { OrePrefixes.circuit.get(Materials.EV), 4 })
                .itemOutputs(controller())
                .duration(200)
                .eut(TierEU.RECIPE_EV),
            RecipeMatch.builder()
                .itemOutputs(controller())
                .build());

        // A data stick combined shapelessly with the vanilla item yields one compilation, which
        // the two processing recipes then reuse without using it up.
        recipes.crafting().addOne(CraftingRecipeBuilder.shapeless()
            .inputs(
                ItemList.Tool_DataStick.get(1L),
                new ItemStack(Items.field_151122_aG))
            .output(compilation(1))
            .build());
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_BRAINROTTER, audit -> {
            // The count of exactly two means both processing recipes added by recipes() must be
            // present, and nothing else may be in the map.
            if (!(GregTechAPI.METATILEENTITIES[MACHINE_ID] instanceof MTEIndustrialBrainrotter)
                || Textures.BlockIcons.getCasingTextureForId(CASING_TEXTURE_INDEX) != CASING_TEXTURE
                || GameRegistry.findItem("gtnhextranerf", "brainrot_compilation") != COMPILATION
                || RECIPES.getAllRecipes().size() != 2) {
                throw new IllegalStateException("Brainrotter registry or processing recipes are missing");
            }
            ((MTEIndustrialBrainrotter) GregTechAPI.METATILEENTITIES[MACHINE_ID]).getStructureDefinition();
            // The return value of getStructureDefinition above is unused; that call, and this
            // published-production check, run inside the audit, so anything they throw stops
            // success from being recorded.
            TungstenSteelProduction.verifyPublished();
            audit.success();
        });
    }
}
