// Stand-in for GGFab: advanced assembly line.
package ggfab.mte;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.structure.error.StructureError;

import java.util.List;

import net.minecraft.item.ItemStack;

public class MTEAdvAssLine extends MTEExtendedPowerMultiBlockBase<MTEAdvAssLine> {

    public MTEAdvAssLine(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEAdvAssLine(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEAdvAssLine(mName);
    }

    @Override
    public IStructureDefinition<MTEAdvAssLine> getStructureDefinition() {
        // Null in this stub, unlike GGFab, where the advanced assembly line returns its built
        // multiblock structure definition.
        return null;
    }

    @Override
    public void checkMachine(IGregTechTileEntity baseMetaTileEntity, ItemStack stack, List<StructureError> errors) {
        checkHasInputBus(errors);
        checkHasOutputBus(errors);
        checkExoticAndNormalEnergyHatches(errors);
    }
}
