// Stand-in for bartworks: manual transformer multiblock.
package bartworks.common.tileentities.multis;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;

public class MTEManualTrafo extends MTEExtendedPowerMultiBlockBase<MTEManualTrafo> {

    public MTEManualTrafo(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEManualTrafo(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEManualTrafo(mName);
    }

    @Override
    public IStructureDefinition<MTEManualTrafo> getStructureDefinition() {
        // This stub has no structure, unlike the real multiblock, so structure checks get null.
        return null;
    }
}
