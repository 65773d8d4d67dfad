// Stand-in for the NH core mod: AE2 recipe script.
package com.dreammaster.scripts;

import com.dreammaster.recipes.ShapedUniversalRecipe;
import com.dreammaster.recipes.ShapelessUniversalRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTModHandler;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

public class ScriptAppliedEnergistics2 {

    public void loadRecipes() {
        Item controller = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "tile.BlockController");
        Item fluix = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "tile.BlockFluix");
        Item material = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "item.ItemMultiMaterial");
        if (controller == null || fluix == null || material == null) return;
        String plate = OrePrefixes.plate.get(Materials.Titanium).toString();
        ItemStack engineering = new ItemStack(material, 1, 24);
        ItemStack fluixBlock = new ItemStack(fluix, 1, 0);
        addShapedRecipe(
            new ItemStack(controller, 1, 0),
            plate, "circuitAdvanced", plate,
            engineering, fluixBlock, engineering,
            plate, "circuitAdvanced", plate);
        addShapelessRecipe(new ItemStack(material, 1, 24), plate, "circuitAdvanced");
        GTModHandler.addCraftingRecipe(fluixBlock, 0L, new Object[] { "PP", "PP", 'P', plate });
    }

    public boolean addShapedRecipe(ItemStack output, Object... grid) {
        CraftingManager.func_77594_a().func_77592_b().add(new ShapedUniversalRecipe(output, grid));
        return true;
    }

    public boolean addShapelessRecipe(ItemStack output, Object... inputs) {
        CraftingManager.func_77594_a().func_77592_b().add(new ShapelessUniversalRecipe(output, inputs));
        return true;
    }
}
