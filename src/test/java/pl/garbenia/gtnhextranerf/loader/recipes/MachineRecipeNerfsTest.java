/*
 * Integration tests that check, against the recipe state the host has loaded, that each machine
 * and AE2 recipe nerf has taken effect. Each test that reads host state first calls assertAccepted
 * with the audit scopes it depends on, then inspects GregTech recipe maps, the assembly-line list
 * or the crafting manager. producing, ore and ae2 build the lookups and the expected stacks. The
 * last test builds its own AuditSession and calls Ae2RecipeIngredients.crafting directly, so it
 * reads no host recipes and only checks how ingredients are swapped and counted.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditSession;
import pl.garbenia.gtnhextranerf.components.ComponentTier;
import pl.garbenia.gtnhextranerf.components.ComponentType;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;
import pl.garbenia.gtnhextranerf.mixins.support.Ae2RecipeIngredients;

class MachineRecipeNerfsTest extends AuditedHost {

    /**
     * Rescans the whole map on every call and returns a lazy stream of recipes that list an output
     * equal to the given stack under GTUtility.areStacksEqual. A stream can be consumed only once,
     * so every caller ends it at once with toList, count or findFirst.
     */
    private static Stream<GTRecipe> producing(RecipeMap<?> map, ItemStack output) {
        return map.getAllRecipes().stream().filter(recipe -> Stream.of(recipe.mOutputs)
            .anyMatch(stack -> GTUtility.areStacksEqual(stack, output, true)));
    }

    /**
     * Returns the unified GregTech stack for the prefix and material with the given amount.
     */
    private static ItemStack ore(OrePrefixes prefix, Materials material, long amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    /**
     * Looks up an appliedenergistics2 item by registry name and meta, always with an amount of
     * one.
     */
    private static ItemStack ae2(String name, int meta) {
        return GTModHandler.getModItem("appliedenergistics2", name, 1, meta);
    }

    @Test
    void aluminiumNerfSlowsIlmeniteSlagAndDropsRubyJuice() {
        assertAccepted(AuditScope.REMOVE_ILMENITE_CHEMICAL_BATH_RECIPES, AuditScope.REMOVE_RUBY_JUICE_RECIPES,
            AuditScope.MODIFY_ILMENITE_SLAG_CENTRIFUGE_RECIPE);
        // Both centrifuge maps must hold exactly one single-input ilmenite slag recipe with a
        // duration of 200. Comparing against List.of(200) also fails when the recipe is missing or
        // duplicated, not only when the duration differs.
        for (RecipeMap<?> map : new RecipeMap<?>[] { RecipeMaps.centrifugeRecipes, RecipeMaps.centrifugeNonCellRecipes })
            assertEquals(List.of(200), map.getAllRecipes().stream()
                .filter(recipe -> recipe.mInputs.length == 1 && recipe.mInputs[0].func_77969_a(Materials.IlmeniteSlag.getDust(1)))
                .map(recipe -> recipe.mDuration).toList());
        // No chemical bath recipe may list ilmenite slag dust among its outputs.
        assertEquals(0, producing(RecipeMaps.chemicalBathRecipes, Materials.IlmeniteSlag.getDust(1)).count());
        // Ruby juice must appear in no mixer or centrifuge recipe as either a fluid input or a
        // fluid output. The fluid is compared by identity with Materials.RubyJuice.mFluid.
        assertTrue(Stream.of(RecipeMaps.mixerRecipes, RecipeMaps.centrifugeRecipes).flatMap(map -> map.getAllRecipes()
            .stream()).flatMap(recipe -> Stream.concat(Stream.of(recipe.mFluidInputs), Stream.of(recipe.mFluidOutputs)))
            .noneMatch(fluid -> fluid.getFluid() == Materials.RubyJuice.mFluid));
    }

    @Test
    void blastFurnaceNerfKeepsOnlyCokeFuelledSteel() {
        assertAccepted(AuditScope.RESTRICT_PRIMITIVE_BLAST_FURNACE_STEEL_FUELS,
            AuditScope.MODIFY_STEEL_BLAST_FURNACE_RECIPES, AuditScope.MODIFY_ALUMINIUM_BLAST_FURNACE_RECIPES,
            AuditScope.MODIFY_TINKERS_ALUMINIUM_BLAST_FURNACE_RECIPES, AuditScope.MODIFY_ILMENITE_BLAST_FURNACE_RECIPE,
            AuditScope.MODIFY_TITANIUM_BLAST_FURNACE_RECIPE);
        // A coke block is the only fuel accepted besides items in the fuelCoke ore dictionary
        // entry.
        ItemStack cokeBlock = GTModHandler.getModItem("Railcraft", "cube", 1, 0);
        // Exactly seven primitive blast recipes may still produce one steel ingot.
        List<GTRecipe> steel = producing(RecipeMaps.primitiveBlastRecipes, ore(OrePrefixes.ingot, Materials.Steel, 1))
            .toList();
        assertEquals(7, steel.size());
        // Slot 1 is read as the fuel slot, so every remaining steel recipe needs at least two
        // inputs, and its second input must be either coke fuel or the coke block.
        assertTrue(steel.stream().allMatch(recipe -> GTOreDictUnificator.isItemStackInstanceOf(recipe.mInputs[1],
            "fuelCoke") || GTUtility.areStacksEqual(recipe.mInputs[1], cokeBlock)));
        // The added cast iron recipe needs its coil heat, as the blast furnace reads it.
        assertEquals(List.of(1000), producing(RecipeMaps.blastFurnaceRecipes, ore(OrePrefixes.ingot, Materials.CastIron, 1))
            .map(recipe -> recipe.mSpecialValue).toList());
    }

    @Test
    void chemicalAndMiscNerfChangesLand() {
        // The scopes listed here cover many changes, but only the TPV mixer output and the quantum
        // star bath are checked below.
        assertAccepted(AuditScope.REDUCE_TPV_MIXER_OUTPUT, AuditScope.MODIFY_INDIUM_CONCENTRATE_RECIPES,
            AuditScope.MODIFY_PLUTONIUM_DECAY_RECIPES, AuditScope.MODIFY_SILICON_LINE_RECIPES,
            AuditScope.ADD_LIVINGROCK_PLATE, AuditScope.MODIFY_LV_OIL_DISTILLERY_RECIPES,
            AuditScope.MODIFY_ENDSTONE_CENTRIFUGE_RECIPE, AuditScope.MODIFY_STABALLOY_CENTRIFUGE_RECIPES,
            AuditScope.MODIFY_EUROPIUM_AMERICIUM_FUSION_RECIPES, AuditScope.MODIFY_AMERICIUM_PLASMA_FUSION_IGNITION,
            AuditScope.MODIFY_QUANTUM_STAR_RECIPE, AuditScope.MODIFY_TELLURIUM_BLAST_FURNACE_CHANCE,
            AuditScope.MODIFY_PLATINUM_SLUDGE_RECIPES, AuditScope.MODIFY_SAMARIUM_RECIPES,
            AuditScope.MODIFY_EXTREME_HEAT_EXCHANGER_HAND_CRAFTING);
        // There must be exactly one non-cell mixer recipe for TPV dust, and its first output must
        // have an amount of 3.
        assertEquals(List.of(3), producing(RecipeMaps.mixerNonCellRecipes, ore(OrePrefixes.dust, Materials.TPV, 1))
            .map(recipe -> recipe.mOutputs[0].field_77994_a).toList());
        // The single quantum star chemical bath recipe must take 5000 of its first fluid input.
        assertEquals(List.of(5000), producing(RecipeMaps.chemicalBathRecipes, ItemList.QuantumStar.get(1))
            .map(recipe -> recipe.mFluidInputs[0].amount).toList());
    }

    @Test
    void ae2RecipeNerfSwapsTitaniumForTpvAndRemovesTheControllerRoutes() {
        assertAccepted(AuditScope.AE2_TPV_CRAFTING, AuditScope.AE2_TPV_MACHINES, AuditScope.AE2_REMOVE_CONTROLLER,
            AuditScope.AE2_SUNNARIUM_PATTERN);
        // orElseThrow fails the test when no assembler recipe makes the advanced crafting unit.
        GTRecipe unit = producing(RecipeMaps.assemblerRecipes, ae2("tile.BlockAdvancedCraftingUnit", 0)).findFirst()
            .orElseThrow();
        // The first input must be two TPV plates, which is where titanium is swapped out.
        assertTrue(ItemStack.func_77989_b(unit.mInputs[0], ore(OrePrefixes.plate, Materials.TPV, 2)));
        // The fluid must be the same Fluid instance as molten TPV, not just a fluid with the same
        // name.
        assertSame(Materials.TPV.mStandardMoltenFluid, unit.mFluidInputs[0].getFluid());
        ItemStack controller = ae2("tile.BlockController", 0);
        // Zero assembler recipes may produce the ME controller.
        assertEquals(0, producing(RecipeMaps.assemblerRecipes, controller).count());
        // The script's fluix block recipe (through GTModHandler) now takes TPV plates, not titanium.
        InventoryCrafting grid = new InventoryCrafting(new Container() {

            // An anonymous Container is built only because InventoryCrafting needs one; the grid
            // is used for recipe matching alone.
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        // The grid is row-major, so slots 0, 1, 3 and 4 make a 2x2 square of TPV plates in the
        // top-left corner.
        for (int slot : new int[] { 0, 1, 3, 4 }) grid.func_70299_a(slot, ore(OrePrefixes.plate, Materials.TPV, 1));
        // The crafting manager returns a raw List, so the cast is unchecked.
        @SuppressWarnings("unchecked")
        List<IRecipe> recipes = CraftingManager.func_77594_a().func_77592_b();
        // At least one crafting recipe must match the TPV grid (checked with a null world) and
        // give a fluix block.
        assertTrue(recipes.stream().anyMatch(recipe -> recipe.func_77569_a(grid, null)
            && GTUtility.areStacksEqual(recipe.func_77571_b(), ae2("tile.BlockFluix", 0))));
        // The controller must not be craftable by hand either, so together with the assembler
        // check above, both routes are gone.
        assertTrue(recipes.stream().noneMatch(recipe -> GTUtility.areStacksEqual(recipe.func_77571_b(), controller)));
    }

    @Test
    void intergalacticRecipeNerfPutsTheUqvSensorInTheCraftingInputProxy() {
        // The space assembler map is looked up by its registry name in ALL_RECIPE_MAPS.
        assertAccepted(AuditScope.MODIFY_CRAFTING_INPUT_PROXY_RECIPE);
        ItemStack[] inputs = producing(RecipeMap.ALL_RECIPE_MAPS.get("gt.recipe.spaceAssembler"),
            ItemList.Hatch_CraftingInput_Bus_Slave.get(1)).findFirst().orElseThrow().mInputs;
        // The expected sensor is this mod's UQV component stack, which replaces the UEV sensor.
        ItemStack sensor = ComponentLoader.components().stack(ComponentTier.UQV, ComponentType.SENSOR, 1);
        assertTrue(Stream.of(inputs).anyMatch(input -> ItemStack.func_77989_b(input, sensor)));
        assertTrue(Stream.of(inputs).noneMatch(input -> input.func_77969_a(ItemList.Sensor_UEV.get(1))));
    }

    @Test
    void ae2AssemblyLineRecipesAddTheControllerRecipe() {
        assertAccepted(AuditScope.AE2_ADD_CONTROLLER_ASSEMBLY_LINE);
        // Searches the static assembly-line list for the recipe whose output is the ME controller;
        // orElseThrow fails the test when there is none.
        GTRecipe.RecipeAssemblyLine line = GTRecipe.RecipeAssemblyLine.sAssemblylineRecipes.stream()
            .filter(recipe -> GTUtility.areStacksEqual(recipe.mOutput, ae2("tile.BlockController", 0))).findFirst()
            .orElseThrow();
        // Researching this recipe needs a 64k storage cell, and its first input must be four TPV
        // plates.
        assertTrue(GTUtility.areStacksEqual(line.mResearchItem, ae2("item.ItemBasicStorageCell.64k", 0)));
        assertTrue(ItemStack.func_77989_b(line.mInputs[0], ore(OrePrefixes.plate, Materials.TPV, 4)));
    }

    @Test
    void ae2IngredientsSwapOnlyTitaniumInAe2Recipes() {
        // A fresh session that knows only AE2_TPV_CRAFTING, so its final count covers just the
        // calls made in this test.
        AuditSession session = new AuditSession(List.of(AuditScope.AE2_TPV_CRAFTING));
        // Three titanium plates tagged with mark = 7 show that the swapped stack keeps both its
        // amount and its NBT.
        ItemStack plate = ore(OrePrefixes.plate, Materials.Titanium, 3);
        plate.func_77982_d(new NBTTagCompound());
        plate.func_77978_p().func_74768_a("mark", 7);
        // The inputs cover each ingredient kind the swap handles: ore dictionary strings, an
        // ItemData and ItemStacks. Only the titanium entries should change.
        Object[] inputs = { "plateTitanium", "plateAluminium", new ItemData(OrePrefixes.stick, Materials.Titanium),
            plate, ore(OrePrefixes.plate, Materials.Iron, 1) };
        // A shallow copy, kept so the test can prove the swap returns a new array and leaves the
        // caller's array untouched.
        Object[] original = inputs.clone();
        ItemStack fluix = ae2("tile.BlockFluix", 0);
        // Runs the swap inside the scope's audit so that any change is counted against
        // AE2_TPV_CRAFTING.
        Object[] changed = session.auditResult(AuditScope.AE2_TPV_CRAFTING,
            audit -> Ae2RecipeIngredients.crafting(fluix, inputs, audit));
        assertArrayEquals(original, inputs);
        // The titanium ore names become their TPV names, and the ItemData stick becomes an ore
        // name string.
        assertEquals("plateTPV", changed[0]);
        // Entries without titanium are passed through as the same object, not as copies.
        assertSame(inputs[1], changed[1]);
        assertEquals("stickTPV", changed[2]);
        // The titanium plate stack is replaced by a TPV plate stack that keeps the amount of 3 and
        // the mark tag.
        ItemStack tpv = (ItemStack) changed[3];
        assertTrue(tpv.func_77969_a(ore(OrePrefixes.plate, Materials.TPV, 1)) && tpv.field_77994_a == 3);
        assertEquals(7, tpv.func_77978_p().func_74762_e("mark"));
        assertSame(inputs[4], changed[4]);
        // Titanium in a recipe for a non-AE2 item, and an AE2 recipe without titanium, stay as given.
        assertSame(inputs, session.auditResult(AuditScope.AE2_TPV_CRAFTING,
            audit -> Ae2RecipeIngredients.crafting(ItemList.Hull_HV.get(1), inputs, audit)));
        // An AE2 recipe with no titanium at all; getting back the very same array means nothing
        // was copied.
        Object[] plain = { "plateAluminium" };
        assertSame(plain, session.auditResult(AuditScope.AE2_TPV_CRAFTING,
            audit -> Ae2RecipeIngredients.crafting(fluix, plain, audit)));
        // Three calls ran, but only the fluix recipe with titanium changed anything, so the scope
        // counts one modification; the two calls that returned their input array add nothing.
        assertEquals(1, session.finish().result(AuditScope.AE2_TPV_CRAFTING.id()).counts().modified());
    }
}
