// Stand-in for GregTech 5U: plasma forge.
package gregtech.common.tileentities.machines.multi;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.enums.HeatingCoilLevel;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;

import java.util.List;

import net.minecraft.item.ItemStack;

public class MTEPlasmaForge extends MTEExtendedPowerMultiBlockBase<MTEPlasmaForge> {

    public MTEPlasmaForge(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEPlasmaForge(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEPlasmaForge(mName);
    }

    @Override
    public IStructureDefinition<MTEPlasmaForge> getStructureDefinition() {
        return null;
    }

    private HeatingCoilLevel coilLevel;

    public HeatingCoilLevel getCoilLevel() {
        return coilLevel;
    }

    public void setCoilLevel(HeatingCoilLevel coilLevel) {
        this.coilLevel = coilLevel;
    }

    @Override
    public void checkMachine(IGregTechTileEntity baseMetaTileEntity, ItemStack stack, List<StructureError> errors) {
        // Only the coil level and the hatches are checked here, while GregTech's forge also checks
        // its blocks; coilLevel stays null until setCoilLevel is called.
        if (coilLevel == null) errors.add(StructureErrors.of("GT5U.structure_error.coils"));
        checkExoticAndNormalEnergyHatches(errors);
    }
}
