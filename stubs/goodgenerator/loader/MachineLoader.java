// Stand-in for GoodGenerator's machine registrations: the coolant tower and the compact fusion reactors (ids 20100-20109).
package goodgenerator.loader;

import goodgenerator.blocks.tileEntity.MTECoolantTower;
import goodgenerator.blocks.tileEntity.MTELargeFusionComputerMK;
import goodgenerator.util.ItemRefer;

public class MachineLoader {

    public static void run() {
        ItemRefer.Coolant_Tower.set(new MTECoolantTower(20100, "CoolantTower", "Coolant Tower").getStackForm(1));
        ItemRefer[] compact = { ItemRefer.Compact_Fusion_MK1, ItemRefer.Compact_Fusion_MK2, ItemRefer.Compact_Fusion_MK3,
            ItemRefer.Compact_Fusion_MK4, ItemRefer.Compact_Fusion_MK5 };
        for (int mark = 1; mark <= 5; mark++) compact[mark - 1].set(new MTELargeFusionComputerMK(20100 + mark,
            "LargeFusionComputer" + mark, "Compact Fusion Computer MK-" + mark, mark).getStackForm(1));
    }
}
