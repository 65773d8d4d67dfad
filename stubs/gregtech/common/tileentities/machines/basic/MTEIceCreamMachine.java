// Stand-in for GregTech 5U: ice cream machine.
package gregtech.common.tileentities.machines.basic;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;

public class MTEIceCreamMachine extends MTEBasicMachine {

    public MTEIceCreamMachine(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 1, new String[0], 2, 1);
    }

    public MTEIceCreamMachine(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 1, description, textures, 2, 1);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEIceCreamMachine(mName, mTier, mDescriptionArray, mTextures);
    }
}
