// Stand-in for GT++: fusion reactor MK4.
package gtPlusPlus.xmod.gregtech.common.tileentities.machines.multi.processing.advanced;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.GregTechAPI;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer;

import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class MTEAdvFusionMk4 extends MTEFusionComputer {

    public MTEAdvFusionMk4(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEAdvFusionMk4(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEAdvFusionMk4(mName);
    }

    /**
     * No structure is defined, so the reactor's shape is never checked or built, unlike GT++,
     * whose reactor checks a multiblock structure.
     */
    @Override
    public IStructureDefinition<MTEFusionComputer> getStructureDefinition() {
        return null;
    }

    @Override
    public Block getCasing() {
        ItemStack casing = GregtechItemList.Casing_Fusion_External.get(1L);
        return casing == null ? null : Block.func_149634_a(casing.func_77973_b());
    }

    @Override
    public int getCasingMeta() {
        ItemStack casing = GregtechItemList.Casing_Fusion_External.get(1L);
        return casing == null ? 0 : casing.func_77960_j();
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
