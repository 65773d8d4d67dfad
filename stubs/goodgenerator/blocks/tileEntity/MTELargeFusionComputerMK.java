// Stand-in for GoodGenerator: the compact fusion reactors MK1 to MK5, each on the compact fusion coil of its tier.
package goodgenerator.blocks.tileEntity;

import goodgenerator.blocks.tileEntity.base.MTELargeFusionComputer;
import goodgenerator.loader.Loaders;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import net.minecraft.block.Block;

import tectech.thing.metaTileEntity.multi.base.TTMultiblockBase;

public class MTELargeFusionComputerMK extends MTELargeFusionComputer {

    private final int mark;

    public MTELargeFusionComputerMK(int id, String name, String nameRegional, int mark) {
        super(id, name, nameRegional);
        this.mark = mark;
    }

    public MTELargeFusionComputerMK(String name, int mark) {
        super(name);
        this.mark = mark;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTELargeFusionComputerMK(mName, mark);
    }

    @Override
    protected IStructureDefinition<TTMultiblockBase> getStructure_EM() {
        // Null in this stub, unlike GoodGenerator, whose compact fusion reactors return their full
        // ring structure definition.
        return null;
    }

    @Override
    public Block getCoilBlock() {
        return Loaders.compactFusionCoil;
    }

    @Override
    public int getCoilMeta() {
        return mark - 1;
    }
}
