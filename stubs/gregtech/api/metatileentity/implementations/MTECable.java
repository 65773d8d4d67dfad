// Stand-in for GregTech 5U: cable.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;

public class MTECable extends MetaTileEntity {

    public final long mVoltage, mAmperage;
    public final boolean mInsulated;

    public MTECable(int id, String name, String nameRegional, long voltage, long amperage, boolean insulated) {
        super(id, name, nameRegional, 0);
        mVoltage = voltage;
        mAmperage = amperage;
        mInsulated = insulated;
    }

    public MTECable(String name, long voltage, long amperage, boolean insulated) {
        super(name, 0);
        mVoltage = voltage;
        mAmperage = amperage;
        mInsulated = insulated;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTECable(mName, mVoltage, mAmperage, mInsulated);
    }
}
