// Stand-in for GregTech 5U: fusion reactor controller base; each tier names its casing and coil blocks.
package gregtech.common.tileentities.machines.multi;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.util.MultiblockTooltipBuilder;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public abstract class MTEFusionComputer extends MTEExtendedPowerMultiBlockBase<MTEFusionComputer> {

    protected MTEFusionComputer(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected MTEFusionComputer(String name) {
        super(name);
    }

    public abstract Block getCasing();

    public abstract int getCasingMeta();

    public abstract Block getFusionCoil();

    public abstract int getFusionCoilMeta();

    @Override
    protected MultiblockTooltipBuilder createTooltip() {
        return new MultiblockTooltipBuilder().addMachineType("Fusion Reactor")
            .addStructureInfo(blockName(getCasing(), getCasingMeta()))
            .addStructureInfo(blockName(getFusionCoil(), getFusionCoilMeta()))
            .toolTipFinisher();
    }

    private static String blockName(Block block, int meta) {
        return block == null ? "" : new ItemStack(block, 1, meta).func_82833_r();
    }
}
