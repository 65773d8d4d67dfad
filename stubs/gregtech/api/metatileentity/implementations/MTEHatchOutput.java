// Stand-in for GregTech 5U: fluid output hatch of multiblocks.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTEHatchOutput extends MTEHatch {

    public MTEHatchOutput(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[] { "Fluid Output for Multiblocks" });
    }

    public MTEHatchOutput(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchOutput(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public int getCapacity() {
        return 8000 * (mTier + 1);
    }
}
