/*
 * Checks on the audited host that the mod's Thaumcraft recipe changes are in place. Crucible
 * duplication and transmutation give tiny dust at the stated aspect costs, and taking a magnetized
 * manasteel rod from an arcane workbench gives back steel rods while the flower stays in the grid.
 * Each test first asserts that its audit scopes were accepted. It then reads the registered
 * recipes or drives a crafting slot directly.
 */
package pl.garbenia.gtnhextranerf.recipes;

import static gregtech.api.enums.OrePrefixes.dustTiny;
import static gregtech.api.enums.OrePrefixes.stick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.items.MagicnetizedRods;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.common.container.SlotCraftingArcaneWorkbench;

class ThaumcraftNerfsTest extends AuditedHost {

    /**
     * Returns the first registered crucible recipe with this key; orElseThrow fails the test with
     * NoSuchElementException when there is none, so a missing recipe is an error rather than a
     * null.
     */
    private static CrucibleRecipe crucible(String key) {
        return ThaumcraftApi.getCraftingRecipes().stream().filter(recipe -> recipe instanceof CrucibleRecipe crucible
            && crucible.key.equals(key)).map(CrucibleRecipe.class::cast).findFirst().orElseThrow();
    }

    /**
     * Shorthand for the GregTech unified stack used as the expected item in the checks below.
     */
    private static ItemStack ore(OrePrefixes prefix, Materials material, int amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    @Test
    void metalDuplicationInTheCrucibleGivesTinyDustForFourTimesTheEssentia() {
        // Everything below assumes all three scopes were accepted, so this assertion comes first.
        assertAccepted(AuditScope.MODIFY_METAL_TRANSMUTATION, AuditScope.MODIFY_IRON_TO_STEEL_TRANSMUTATION,
            AuditScope.MODIFY_OTHER_METAL_TRANSMUTATIONS);
        // Thaumcraft's own duplication, Witching Gadgets' transmutation and GT's iron to steel.
        CrucibleRecipe duplication = crucible("TRANSIRON");
        assertTrue(ItemStack.func_77989_b(ore(dustTiny, Materials.Iron, 2), duplication.recipeOutput));
        // Two tiny iron dusts cost 8 Order.
        assertEquals(8, duplication.aspects.getAmount(Aspect.ORDER));
        // The filter matches on the output as well as the key, so only the copper entry is taken
        // from the recipes filed under this research key.
        CrucibleRecipe transmutation = ThaumcraftApi.getCraftingRecipes().stream()
            .filter(recipe -> recipe instanceof CrucibleRecipe crucible
                && crucible.key.equals("METALLURGICPERFECTION_TRANSMUTATION")
                && crucible.recipeOutput.func_77969_a(ore(dustTiny, Materials.Copper, 1)))
            .map(CrucibleRecipe.class::cast).findFirst().orElseThrow();
        assertEquals(2, transmutation.recipeOutput.field_77994_a);
        assertEquals(4, transmutation.aspects.getAmount(Aspect.AIR));
        CrucibleRecipe steel = crucible("GT_IRON_TO_STEEL");
        assertTrue(ItemStack.func_77989_b(ore(dustTiny, Materials.Steel, 1), steel.recipeOutput));
        // The catalyst is checked by its string form, which must be the ore dictionary name
        // "ingotIron".
        assertEquals("ingotIron", steel.catalyst.toString());
        assertEquals(4, steel.aspects.getAmount(Aspect.ORDER));
        // The research keeps a single page, the mod's translation key.
        assertEquals(List.of("gtnhextranerf.research.metal_transmutation"),
            ResearchCategories.getResearch("METALLURGICPERFECTION_TRANSMUTATION").getPages());
    }

    @Test
    void magnetizingAManasteelRodReturnsTheSteelRodsAndKeepsTheFlower() {
        assertAccepted(AuditScope.ADD_MAGICNETIZED_MANASTEEL_ROD);
        EntityPlayerMP player = server.join("Alchemist", UUID.randomUUID());
        // A bare container whose func_75145_c returns true gives the 3 by 3 grid an owner.
        InventoryCrafting grid = new InventoryCrafting(new Container() {

            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return true;
            }
        }, 3, 3);
        // Slots 3, 4 and 5 form the middle row: magnetic steel, manasteel, magnetic steel. Slot 7,
        // below the centre, holds the flower.
        grid.func_70299_a(3, ore(stick, Materials.SteelMagnetic, 1));
        grid.func_70299_a(4, ore(stick, Materials.Manasteel, 1));
        grid.func_70299_a(5, ore(stick, Materials.SteelMagnetic, 1));
        grid.func_70299_a(7, MagicnetizedRods.solegnolia());
        // Taking the crafted rod from the workbench slot works on the grid. The three rods must be
        // gone, the flower must remain and two steel rods must end up in the player's first
        // inventory slot.
        new SlotCraftingArcaneWorkbench(grid).func_82870_a(player, MagicnetizedRods.manasteel());
        assertTrue(ItemStack.func_77989_b(MagicnetizedRods.solegnolia(), grid.func_70301_a(7)));
        for (int slot : new int[] { 3, 4, 5 }) assertNull(grid.func_70301_a(slot));
        assertTrue(ItemStack.func_77989_b(ore(stick, Materials.Steel, 2), player.field_71071_by.func_70301_a(0)));
        // The workbench window is sent again once, after the tick.
        server.tick();
        // containersSent must hold the open window exactly once, so a second send or no send fails
        // here.
        assertEquals(List.of(player.field_71070_bA), player.containersSent);
    }
}
