// Stand-in for GregTech 5U: fusion reactor MK1.
package gregtech.common.tileentities.machines.multi;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import net.minecraft.block.Block;

public class MTEFusionComputer1 extends MTEFusionComputer {

    public MTEFusionComputer1(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEFusionComputer1(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEFusionComputer1(mName);
    }

    @Override
    public IStructureDefinition<MTEFusionComputer> getStructureDefinition() {
        // Null in this stub, where GregTech's MK1 reactor returns the structure definition that
        // its multiblock check and hologram projector use.
        return null;
    }

    @Override
    public Block getCasing() {
        return Block.func_149634_a(ItemList.Casing_LuV.get(1L).func_77973_b());
    }

    @Override
    public int getCasingMeta() {
        return ItemList.Casing_LuV.get(1L).func_77960_j();
    }

    @Override
    public Block getFusionCoil() {
        return GregTechAPI.sBlockCasings1;
    }

    @Override
    public int getFusionCoilMeta() {
        return 15;
    }
}
