/*
 * Checks, on the audited host, the split of tungstensteel into a new raw material and the renamed
 * finished alloy. The before-all hook counts Godforge molten recipes whose first fluid output is
 * 144 L of molten raw tungstensteel. The second test compares that count with the nine raw blast
 * furnace copies. ore() fetches unified ore-dictionary stacks, and making() filters a recipe map
 * down to recipes with an output matching both item and count. The last test switches the
 * development flag off to show that a doubled molten derivation throws only outside development.
 */
package pl.garbenia.gtnhextranerf.materials;

import static gregtech.api.enums.OrePrefixes.dust;
import static gregtech.api.enums.OrePrefixes.ingotHot;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

import tectech.loader.recipe.Godforge;
import tectech.recipe.TecTechRecipeMaps;

class NerfMaterialsTest extends AuditedHost {

    /**
     * Counted once before any test runs, so the third test's second derivation of molten recipes
     * cannot raise the nine that the second test expects, whatever order the tests run in.
     */
    private static long moltenRaw;

    @BeforeAll
    static void countMoltenRaw() {
        // Only the first fluid output is compared, at 144 L, so a recipe counts when it melts
        // exactly one ingot's worth of raw tungstensteel.
        moltenRaw = TecTechRecipeMaps.godforgeMoltenRecipes.getAllRecipes().stream()
            .filter(recipe -> recipe.mFluidOutputs[0].isFluidEqual(NerfMaterials.rawTungstenSteel().getMolten(144))).count();
    }

    private static ItemStack ore(OrePrefixes prefix, Materials material, int amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    /**
     * A recipe counts only if some output has both the same item and the same stack size as the
     * wanted one, so two dust and sixty-four dust are different targets.
     */
    private static List<GTRecipe> making(RecipeMap<?> map, ItemStack output) {
        return map.getAllRecipes().stream().filter(recipe -> Stream.of(recipe.mOutputs).anyMatch(
            stack -> stack.func_77969_a(output) && stack.field_77994_a == output.field_77994_a)).toList();
    }

    @Test
    void rawTungstensteelIsItsOwnMaterialBesideTheRenamedAlloy() {
        assertAccepted(AuditScope.VERIFY_BRAINROT_MATERIALS, AuditScope.REDUCE_BENZENE_FUEL_VALUE_TO_QUARTER,
            AuditScope.REDUCE_PHENOL_FUEL_VALUE_TO_QUARTER);
        Materials raw = NerfMaterials.rawTungstenSteel();
        // The raw material must be the very object registered in the generated materials array at
        // that index, not an equal copy.
        assertSame(raw, GregTechAPI.sGeneratedMaterials[859]);
        // The raw material takes the plain display name, while the existing alloy is the one
        // renamed.
        assertEquals("Tungstensteel", raw.mDefaultLocalName);
        assertEquals("TungTungTungstensteel", Materials.TungstenSteel.mDefaultLocalName);
        // Both fuels end at 25, the value the quarter-reduction scopes accepted above must leave.
        assertEquals(25, Materials.get("Benzene").mFuelPower);
        assertEquals(25, Materials.get("Phenol").mFuelPower);
        assertNotNull(GameRegistry.findBlock("gtnhextranerf", "raw_tungstensteel_block"));
        // GT's alternative lookup still answers through the serializing wrapper, without the finished ingot.
        List<ItemStack> alternatives = GTOreDictUnificator.getNonUnifiedStacks(ore(OrePrefixes.ingot, raw, 1));
        assertTrue(alternatives.stream().noneMatch(ore(OrePrefixes.ingot, Materials.TungstenSteel, 1)::func_77969_a));
    }

    @Test
    void freshTungstensteelIsMadeRawAndTheGodforgeFollows() {
        assertAccepted(AuditScope.REROUTE_TUNGSTEN_STEEL_PRODUCTION);
        Materials raw = NerfMaterials.rawTungstenSteel();
        // Both the cell and non-cell mixer maps are checked. Each must make two raw dust in
        // exactly one recipe and two dust of the finished alloy in none.
        for (RecipeMap<?> mixer : new RecipeMap<?>[] { RecipeMaps.mixerRecipes, RecipeMaps.mixerNonCellRecipes }) {
            assertEquals(1, making(mixer, ore(dust, raw, 2)).size());
            assertEquals(0, making(mixer, ore(dust, Materials.TungstenSteel, 2)).size());
        }
        // The smelter map is looked up by its id in the global map registry, and it must hold two
        // recipes yielding 64 raw dust.
        assertEquals(2, making(RecipeMap.ALL_RECIPE_MAPS.get("gt.recipe.quantumforcesmelter"), ore(dust, raw, 64)).size());
        // Each of the nine blast recipes keeps its original beside a raw copy, which the Godforge melts.
        assertEquals(9, making(RecipeMaps.blastFurnaceRecipes, ore(ingotHot, Materials.TungstenSteel, 1)).size());
        List<GTRecipe> copies = making(RecipeMaps.blastFurnaceRecipes, ore(ingotHot, raw, 1));
        assertEquals(9, copies.size());
        // Every raw copy takes raw dust as its first input, so raw material only ever comes from
        // raw material.
        assertTrue(copies.stream().allMatch(recipe -> recipe.mInputs[0].func_77969_a(ore(dust, raw, 1))));
        assertEquals(9, moltenRaw);
        // The raw material has its own molten fluid, so the Godforge count above cannot be picking
        // up the alloy's melts.
        assertNotEquals(raw.getMolten(1).getFluid(), Materials.TungstenSteel.getMolten(1).getFluid());
    }

    @Test
    void aGodforgeWithoutExactlyOneMoltenCopyFailsOnlyAProductionStart() {
        // Deriving the molten recipes a second time leaves two per blast recipe.
        assertDoesNotThrow(Godforge::initMoltenModuleRecipes);
        // With the development flag off, the same doubled molten state makes the integrity check
        // throw instead of passing.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
        IllegalStateException failure = assertThrows(IllegalStateException.class, Godforge::initMoltenModuleRecipes);
        assertTrue(failure.getMessage().startsWith(
            "GTNH Extra Nerf integrity check failed: FoTG tungstensteel production\n"), failure.getMessage());
        // Launch.blackboard is static, so the flag is restored for whatever runs on the host next.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
    }
}
