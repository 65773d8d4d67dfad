// Stand-in for GT++'s machine registrations: its custom hatches, the advanced fusion reactors and their casings (ids 20070-20079).
package gtPlusPlus.xmod.gregtech.registration.gregtech;

import gtPlusPlus.core.block.ModBlocks;
import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;
import gtPlusPlus.xmod.gregtech.common.tileentities.machines.multi.processing.advanced.MTEAdvFusionMk4;
import gtPlusPlus.xmod.gregtech.common.tileentities.machines.multi.processing.advanced.MTEAdvFusionMk5;

import net.minecraft.item.ItemStack;

public class GregtechProgressionMachines {

    public static void run() {
        GregtechCustomHatches.run();
        GregtechItemList.Casing_Fusion_External.set(new ItemStack(ModBlocks.blockCasings3Misc, 1, 12));
        GregtechItemList.Casing_Fusion_External2.set(new ItemStack(ModBlocks.blockCasings6Misc, 1, 0));
        GregtechItemList.FusionComputer_UV2.set(new MTEAdvFusionMk4(20070, "fusioncomputer.tier.09", "FusionTech MK IV").getStackForm(1));
        GregtechItemList.FusionComputer_UV3.set(new MTEAdvFusionMk5(20071, "fusioncomputer.tier.10", "FusionTech MK V").getStackForm(1));
    }
}
