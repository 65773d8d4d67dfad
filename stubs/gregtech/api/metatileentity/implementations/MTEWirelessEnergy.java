// Stand-in for GregTech 5U: wireless energy hatch.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.common.misc.WirelessNetworkManager;

import java.util.UUID;

public class MTEWirelessEnergy extends MTEHatchEnergy {

    public UUID ownerUUID;

    public MTEWirelessEnergy(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier);
    }

    public MTEWirelessEnergy(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEWirelessEnergy(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public void onPreTick(IGregTechTileEntity baseMetaTileEntity, long tick) {
        // Fetches on every server tick; GregTech's wireless hatch fetches only at a fixed tick
        // interval.
        if (baseMetaTileEntity.isServerSide()) tryFetchingEnergy();
    }

    protected void tryFetchingEnergy() {
        WirelessNetworkManager.fetch(ownerUUID, this);
    }
}
