// Stand-in for Railcraft's mod class: Railcraft's own load steps on the host.
package mods.railcraft.common.core;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import mods.railcraft.common.blocks.machine.alpha.EnumMachineAlpha;
import mods.railcraft.common.blocks.machine.epsilon.EnumMachineEpsilon;
import mods.railcraft.common.blocks.signals.EnumSignal;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

@Mod(modid = "Railcraft")
public class Railcraft {

    /** Its machine and signal blocks; each kind is a meta of its block. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        EnumMachineAlpha.block = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "machine.alpha");
        EnumMachineEpsilon.block = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "machine.epsilon");
        EnumSignal.block = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "signal.block");
    }
}
