// Stand-in for TecTech: buck converter.
package tectech.thing.metaTileEntity.single;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTETieredMachineBlock;

/**
 * Adds no energy behaviour; TecTech's buck converter outputs EU at a settable voltage and
 * amperage.
 */
public class MTEBuckConverter extends MTETieredMachineBlock {

    public MTEBuckConverter(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[0]);
    }

    public MTEBuckConverter(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEBuckConverter(mName, mTier, mDescriptionArray, mTextures);
    }
}
