// Stand-in for GregTech 5U's machine registrations (and TecTech's and GGFab's, which have no mod class here): assemblers, multiblocks and energy machines.
package gregtech.loaders.preload;

import cpw.mods.fml.common.registry.GameRegistry;

import ggfab.mte.MTEAdvAssLine;

import gregtech.api.GregTechAPI;
import gregtech.api.casing.Casings;
import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.metatileentity.implementations.MTETransformer;
import gregtech.api.recipe.RecipeMaps;
import gregtech.common.tileentities.generators.MTELightningRod;
import gregtech.common.tileentities.machines.basic.MTEBasicMachineWithRecipeBuilder;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;
import gregtech.common.tileentities.machines.multi.MTEAssemblyLine;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer1;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer2;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer3;
import gregtech.common.tileentities.machines.multi.MTELargeChemicalReactor;
import gregtech.common.tileentities.machines.multi.MTEPlasmaForge;
import gregtech.common.tileentities.machines.multi.purification.MTEPurificationUnitOzonation;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

import tectech.thing.metaTileEntity.single.MTEBuckConverter;

/** Ids 20000-20099. */
public class LoaderProgressionMachines implements Runnable {

    @Override
    public void run() {
        GregTechAPI.sBlockCasingsBEC = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "gt.blockcasingsBEC");
        Casings.IronFence.set(GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "gt.blockironfence"));
        for (int tier = 1; tier <= 12; tier++) {
            new MTEBasicMachineWithRecipeBuilder.Builder(20000 + tier, "basicmachine.assembler.tier." + tier,
                GTValues.VN[tier] + " Assembler", tier).setRecipes(RecipeMaps.assemblerRecipes).setSlotsCount(9, 1)
                .build();
        }
        for (int tier = 0; tier < 10; tier++) {
            new MTETransformer(20020 + tier, "transformer.tier." + tier, GTValues.VN[tier + 1] + " Transformer", tier,
                GTValues.VN[tier + 1] + " -> " + GTValues.VN[tier]);
            if (tier > 0) new MTEBuckConverter(20030 + tier, "buck.tier." + tier, GTValues.VN[tier] + " Buck Converter",
                tier);
        }
        for (int tier = 1; tier <= 5; tier++)
            new MTEMassfabricator(20040 + tier, "basicmachine.massfab.tier." + tier, GTValues.VN[tier] + " Mass Fabricator",
                tier);
        for (int tier = 4; tier <= 6; tier++)
            new MTELightningRod(20046 + tier, "basicgenerator.lightningrod." + tier, GTValues.VN[tier] + " Lightning Rod",
                tier);
        new MTEAssemblyLine(20060, "multimachine.assemblyline", "Assembly Line");
        new MTEAdvAssLine(20061, "ggfab.advassline", "Advanced Assembly Line");
        ItemList.Machine_Multi_PlasmaForge.set(new MTEPlasmaForge(20062, "multimachine.plasmaforge", "Dimensionally Transcendent Plasma Forge").getStackForm(1));
        ItemList.Machine_Multi_PurificationUnitOzonation.set(new MTEPurificationUnitOzonation(20063,
            "multimachine.purificationunitozonation", "Ozonation Purification Unit").getStackForm(1));
        ItemList.Machine_Multi_LargeChemicalReactor.set(new MTELargeChemicalReactor(20064,
            "multimachine.chemicalreactor", "Large Chemical Reactor").getStackForm(1));
        ItemList.FusionComputer_LuV.set(new MTEFusionComputer1(20065, "fusioncomputer.tier.06", "Fusion Control Computer Mark I").getStackForm(1));
        ItemList.FusionComputer_ZPMV.set(new MTEFusionComputer2(20066, "fusioncomputer.tier.07", "Fusion Control Computer Mark II").getStackForm(1));
        ItemList.FusionComputer_UV.set(new MTEFusionComputer3(20067, "fusioncomputer.tier.08", "Fusion Control Computer Mark III").getStackForm(1));
    }
}
