// Stand-in for bartworks: energy distributor, a transformer without voltage change.
package bartworks.common.tileentities.tiered;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTETransformer;

/**
 * Overrides nothing of the transformer; the real distributor sets its own voltages and amperages.
 */
public class MTEEnergyDistributor extends MTETransformer {

    public MTEEnergyDistributor(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, "Energy distributor");
    }

    public MTEEnergyDistributor(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEEnergyDistributor(mName, mTier, mDescriptionArray, mTextures);
    }
}
