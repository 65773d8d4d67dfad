/*
 * Checks the recipe and definition changes the mixins make while the audited host loads its
 * recipes. Each test first asserts that the matching audit scopes were accepted, then reads the
 * resulting recipes or values. crafting() filters the vanilla crafting list by output. crafts()
 * fills the grid and matches it against that output's single recipe. producing() filters a GT map
 * by first output, and sizes() turns inputs into stack-size lists for direct comparison.
 */
package pl.garbenia.gtnhextranerf.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.SmallOres;
import gregtech.api.items.ItemBreederCell;
import gregtech.api.items.ItemRadioactiveCellIC;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

/** GT's, bartworks' and the NH core mod's recipe loaders as the host runs them, with the mod's mixins. */
class RecipeRegistrationMixinsTest extends AuditedHost {

    @SuppressWarnings("unchecked")
    private static List<IRecipe> crafting(ItemStack output) {
        // The crafting manager's recipe list is raw, hence the unchecked cast to List<IRecipe>.
        return ((List<IRecipe>) CraftingManager.func_77594_a().func_77592_b()).stream()
            .filter(recipe -> recipe.func_77571_b().func_77969_a(output)).toList();
    }

    /** Whether the one recipe for the output takes these items, row by row in a 3x3 grid. */
    private static boolean crafts(ItemStack output, ItemStack... slots) {
        // Matching only reads the grid's slots, so a minimal anonymous container backs it.
        InventoryCrafting grid = new InventoryCrafting(new Container() {

            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        for (int slot = 0; slot < slots.length; slot++) grid.func_70299_a(slot, slots[slot]);
        List<IRecipe> recipes = crafting(output);
        // Exactly one recipe must exist for the output, so a leftover unchanged recipe fails here
        // instead of matching by chance.
        assertEquals(1, recipes.size());
        // The recipe is matched with a null world.
        return recipes.get(0).func_77569_a(grid, null);
    }

    private static List<GTRecipe> producing(RecipeMap<?> map, ItemStack output) {
        // Only the first output is compared, so a recipe whose matching stack sits in a later
        // output slot is not found.
        return map.getAllRecipes().stream().filter(recipe -> recipe.mOutputs[0].func_77969_a(output)).toList();
    }

    private static List<Integer> sizes(ItemStack[] stacks) {
        return Stream.of(stacks).map(stack -> stack.field_77994_a).toList();
    }

    @Test
    void ringsAreFiledFromLongSticks() {
        assertAccepted(AuditScope.RING_FROM_LONG_STICK_HAND_CRAFTING, AuditScope.RING_FROM_LONG_STICK_WERKSTOFF_HAND_CRAFTING);
        ItemStack hammer = GTOreDictUnificator.getFirstOre("craftingToolHardHammer", 1);
        ItemStack file = GTOreDictUnificator.getFirstOre("craftingToolFile", 1);
        ItemStack ring = GTOreDictUnificator.get(OrePrefixes.ring, Materials.Iron, 1);
        // Hammer in slot 0, file in slot 3 and a long rod in slot 4 make the ring; the same grid
        // with a plain rod must not.
        assertTrue(crafts(ring, hammer, null, null, file, GTOreDictUnificator.get(OrePrefixes.stickLong, Materials.Iron, 1)));
        assertTrue(!crafts(ring, hammer, null, null, file, GTOreDictUnificator.get(OrePrefixes.stick, Materials.Iron, 1)));
        ItemStack werkstoffRing = WerkstoffLoader.Roquesit.get(OrePrefixes.ring);
        // The same grid shape must also work for a bartworks Werkstoff ring and long rod.
        assertTrue(crafts(werkstoffRing, hammer, null, null, file, WerkstoffLoader.Roquesit.get(OrePrefixes.stickLong)));
    }

    @Test
    void cableRecipesOfTheListedWiresTakePpsFoil() {
        assertAccepted(AuditScope.ADD_PPS_FOIL_TO_CABLE_MACHINE_CRAFTING);
        ItemStack foil = GTOreDictUnificator.get(OrePrefixes.foil, Materials.PolyphenyleneSulfide, 1);
        ItemStack cable = GTOreDictUnificator.get(OrePrefixes.cableGt02, Materials.Aluminium, 1);
        // 288 L rubber, 216 L styrene-butadiene or 144 L silicone rubber: two foil, ahead of circuit 24.
        List<GTRecipe> assembled = producing(RecipeMaps.assemblerRecipes, cable);
        assertEquals(3, assembled.size());
        for (GTRecipe recipe : assembled) {
            assertTrue(recipe.mInputs[1].func_77969_a(foil) && recipe.mInputs[1].field_77994_a == 2);
            assertEquals(24, recipe.mInputs[2].func_77960_j());
        }
        // Four 1x cables from one PVC dust take four foil; one from small PDMS dust takes one.
        List<List<Integer>> dielectric = producing(RecipeMaps.assemblerRecipes,
            GTOreDictUnificator.get(OrePrefixes.cableGt01, Materials.Steel, 1)).stream()
            .filter(recipe -> recipe.mInputs.length == 3 && recipe.mInputs[2].func_77969_a(foil))
            .map(recipe -> sizes(recipe.mInputs)).toList();
        assertEquals(List.of(List.of(4, 1, 4), List.of(1, 1, 1)), dielectric);
        // The cable coater's recipes keep their wire and rubber alone.
        assertEquals(List.of(1), sizes(producing(RecipeMaps.cableRecipes, cable).get(0).mInputs));
    }

    @Test
    void nanoAndQuantumProcessorsTakeSixTimesTheirPartsUpTo64() {
        assertAccepted(AuditScope.SCALE_NANO_QUANTUM_CIRCUIT_ASSEMBLER_INPUTS);
        // Each inner list is one recipe's input sizes, and no size passes 64; the quantum lists
        // reach that cap.
        assertEquals(List.of(List.of(48, 48, 48), List.of(12, 12, 48)),
            producing(RecipeMaps.circuitAssemblerRecipes, ItemList.Circuit_Nanoprocessor.get(1)).stream()
                .map(recipe -> sizes(recipe.mInputs)).toList());
        assertEquals(List.of(List.of(64, 64, 64), List.of(24, 24, 64)),
            producing(RecipeMaps.circuitAssemblerRecipes, ItemList.Circuit_Quantumprocessor.get(1)).stream()
                .map(recipe -> sizes(recipe.mInputs)).toList());
        // The good integrated circuit keeps sizes 2, 2 and 4, so the scaling reaches only the two
        // processors.
        assertEquals(List.of(2, 2, 4), sizes(
            producing(RecipeMaps.circuitAssemblerRecipes, ItemList.Circuit_Integrated_Good.get(1)).get(0).mInputs));
    }

    @Test
    void theLvMotorIsHandCraftedFromMagneticSteelAlone() {
        assertAccepted(AuditScope.REMOVE_IRON_LV_MOTOR_HAND_CRAFTING, AuditScope.MARK_STEEL_LV_MOTOR_HAND_CRAFTING_DISMANTLEABLE);
        ItemStack rod = GTOreDictUnificator.get(OrePrefixes.stick, Materials.Steel, 1);
        ItemStack wire = GTOreDictUnificator.get(OrePrefixes.wireGt01, Materials.AnyCopper, 1);
        ItemStack cable = GTOreDictUnificator.get(OrePrefixes.cableGt01, Materials.Tin, 1);
        // Row by row: cable, wire, steel rod; wire, magnetic steel rod, wire; steel rod, wire,
        // cable. crafts() also demands that this be the motor's only recipe.
        assertTrue(crafts(ItemList.Electric_Motor_LV.get(1), cable, wire, rod, wire,
            GTOreDictUnificator.get(OrePrefixes.stick, Materials.SteelMagnetic, 1), wire, rod, wire, cable));
    }

    @Test
    void theLuvFusionComputerTakesADenseNetheritePlateStack() {
        assertAccepted(AuditScope.SET_DENSE_NETHERITE_ASSEMBLY_LINE_AMOUNT_TO_64);
        ItemStack dense = GTOreDictUnificator.get(OrePrefixes.plateDense, Materials.Netherite, 1);
        // Of the two fusion computer recipes, one must take 64 dense netherite plates as its
        // second input and the other 1, in the order the assembly line list holds them.
        assertEquals(List.of(64, 1), GTRecipe.RecipeAssemblyLine.sAssemblylineRecipes.stream()
            .filter(recipe -> ItemList.FusionComputer_LuV.isStackEqual(recipe.mOutput)
                || ItemList.FusionComputer_ZPMV.isStackEqual(recipe.mOutput))
            .map(recipe -> recipe.mInputs[1]).filter(dense::func_77969_a).map(stack -> stack.field_77994_a).toList());
    }

    @Test
    void earlyGtDefinitionsAreNerfedWhenGregTechLoadsThem() {
        assertAccepted(AuditScope.SET_SMALL_NAQ_ORE_TO_1, AuditScope.SET_GLOWSTONE_BREEDER_REQUIRED_PULSE_TO_1000,
            AuditScope.REDUCE_THORIUM_URANIUM_MOX_CELL_LIFETIME);
        // Naquadah small ore falls to one per chunk while copper keeps 16, so only the named ore
        // changed.
        assertEquals(1, SmallOres.Naquadah.smallOre.amountPerChunk);
        assertEquals(16, SmallOres.Copper.smallOre.amountPerChunk);
        // The lithium rod keeps its 3000 pulse while the glowstone rod falls to 1000.
        assertEquals(List.of(3000, 1000), Stream.of("rodLithium", "rodGlowstone")
            .map(name -> ((ItemBreederCell) GameRegistry.findItem("gregtech", name)).mRequiredPulse).toList());
        // The naquadah cell keeps 100000, so only the three named cells lost lifetime.
        assertEquals(List.of(5000, 2000, 1000, 100000), Stream.of("Thoriumcell", "Uraniumcell", "MOXcell", "Naquadahcell")
            .map(name -> ((ItemRadioactiveCellIC) GameRegistry.findItem("gregtech", name)).mMaxDamage).toList());
    }
}
