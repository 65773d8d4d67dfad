// Stand-in for GregTech 5U: plasma generator.
package gregtech.common.tileentities.generators;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTETieredMachineBlock;

public class MTEPlasmaGenerator extends MTETieredMachineBlock {

    public MTEPlasmaGenerator(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[0]);
    }

    public MTEPlasmaGenerator(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEPlasmaGenerator(mName, mTier, mDescriptionArray, mTextures);
    }

    public int getEfficiency() {
        // Fixed at 100 in this stub. GregTech's efficiency depends on the tier.
        return 100;
    }
}
