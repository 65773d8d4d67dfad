// Stand-in for GregTech 5U: fusion reactor MK2.
package gregtech.common.tileentities.machines.multi;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class MTEFusionComputer2 extends MTEFusionComputer {

    public MTEFusionComputer2(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEFusionComputer2(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEFusionComputer2(mName);
    }

    @Override
    public IStructureDefinition<MTEFusionComputer> getStructureDefinition() {
        // Null in this stub, where GregTech's MK2 reactor returns its structure definition.
        return null;
    }

    @Override
    public Block getCasing() {
        ItemStack casing = ItemList.Casing_Fusion.get(1L);
        return casing == null ? null : Block.func_149634_a(casing.func_77973_b());
    }

    @Override
    public int getCasingMeta() {
        ItemStack casing = ItemList.Casing_Fusion.get(1L);
        return casing == null ? 0 : casing.func_77960_j();
    }

    @Override
    public Block getFusionCoil() {
        // Gives the same coil block and meta as MK1, while GregTech builds its MK2 reactor with
        // fusion coils.
        return GregTechAPI.sBlockCasings1;
    }

    @Override
    public int getFusionCoilMeta() {
        return 15;
    }
}
