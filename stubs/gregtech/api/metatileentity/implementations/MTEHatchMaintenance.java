// Stand-in for GregTech 5U: maintenance hatch of multiblocks.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTEHatchMaintenance extends MTEHatch {

    public MTEHatchMaintenance(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[] { "For maintaining Multiblocks" });
    }

    public MTEHatchMaintenance(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchMaintenance(mName, mTier, mDescriptionArray, mTextures);
    }
}
