// Stand-in for GregTech 5U: item input bus of multiblocks.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTEHatchInputBus extends MTEHatch {

    public MTEHatchInputBus(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, (tier + 1) * (tier + 1), new String[] { "Item Input for Multiblocks" });
    }

    public MTEHatchInputBus(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, (tier + 1) * (tier + 1), description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchInputBus(mName, mTier, mDescriptionArray, mTextures);
    }
}
