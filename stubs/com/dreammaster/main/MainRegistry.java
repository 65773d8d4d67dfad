// Stand-in for the NH core mod's mod class: its load steps on the host.
package com.dreammaster.main;

import com.dreammaster.item.NHItemList;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@Mod(modid = "dreamcraft")
public class MainRegistry {

    /** The core mod's items, as metas of one item. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Item items = GameRegistry.registerItem(new Item(), "item.NHItems", "dreamcraft");
        for (NHItemList entry : NHItemList.values()) entry.set(new ItemStack(items, 1, entry.ordinal()));
    }

    @Mod.EventHandler
    public void postInit(cpw.mods.fml.common.event.FMLPostInitializationEvent event) {
        new com.dreammaster.gthandler.recipes.CoilAndNeutroniumRecipes().run();
        new com.dreammaster.gthandler.recipes.CircuitAssemblerRecipes().recipesEditedByBW();
        if (gregtech.api.enums.Mods.AppliedEnergistics2.isModLoaded()) new com.dreammaster.scripts.ScriptAppliedEnergistics2().loadRecipes();
    }
}
