// Stand-in for GoodGenerator: compact fusion reactor base; each tier names its coil block.
package goodgenerator.blocks.tileEntity.base;

import net.minecraft.block.Block;

import tectech.thing.metaTileEntity.multi.base.TTMultiblockBase;

public abstract class MTELargeFusionComputer extends TTMultiblockBase {

    protected MTELargeFusionComputer(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected MTELargeFusionComputer(String name) {
        super(name);
    }

    public abstract Block getCoilBlock();

    public abstract int getCoilMeta();
}
