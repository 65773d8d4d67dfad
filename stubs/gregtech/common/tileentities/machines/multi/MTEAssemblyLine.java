// Stand-in for GregTech 5U: assembly line.
package gregtech.common.tileentities.machines.multi;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.structure.error.StructureError;

import java.util.List;

import net.minecraft.item.ItemStack;

public class MTEAssemblyLine extends MTEExtendedPowerMultiBlockBase<MTEAssemblyLine> {

    public MTEAssemblyLine(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEAssemblyLine(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEAssemblyLine(mName);
    }

    @Override
    public IStructureDefinition<MTEAssemblyLine> getStructureDefinition() {
        // Null in this stub. GregTech's assembly line returns its structure definition.
        return null;
    }

    @Override
    public void checkMachine(IGregTechTileEntity baseMetaTileEntity, ItemStack stack, List<StructureError> errors) {
        checkHasInputBus(errors);
        checkHasOutputBus(errors);
        checkExoticAndNormalEnergyHatches(errors);
    }
}
