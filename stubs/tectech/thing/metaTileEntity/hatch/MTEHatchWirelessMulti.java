// Stand-in for TecTech: wireless multi-amp energy hatch.
package tectech.thing.metaTileEntity.hatch;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.common.misc.WirelessNetworkManager;

import java.util.UUID;

public class MTEHatchWirelessMulti extends MTEHatchEnergyMulti {

    public UUID ownerUUID;

    public MTEHatchWirelessMulti(int id, String name, String nameRegional, int tier, int maxAmperes) {
        super(id, name, nameRegional, tier, maxAmperes);
    }

    public MTEHatchWirelessMulti(String name, int tier, int maxAmperes, String[] description,
        ITexture[][][] textures) {
        super(name, tier, maxAmperes, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchWirelessMulti(mName, mTier, maxAmperes, mDescriptionArray, mTextures);
    }

    @Override
    public boolean isEnetInput() {
        return false;
    }

    @Override
    public void onPreTick(IGregTechTileEntity baseMetaTileEntity, long tick) {
        if (baseMetaTileEntity.isServerSide()) tryFetchingEnergy();
    }

    protected void tryFetchingEnergy() {
        WirelessNetworkManager.fetch(ownerUUID, this);
    }
}
