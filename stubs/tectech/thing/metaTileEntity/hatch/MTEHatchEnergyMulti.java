// Stand-in for TecTech: multi-amp energy hatch.
package tectech.thing.metaTileEntity.hatch;

import gregtech.api.enums.GTValues;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEHatch;

public class MTEHatchEnergyMulti extends MTEHatch {

    public final int maxAmperes;

    public MTEHatchEnergyMulti(int id, String name, String nameRegional, int tier, int maxAmperes) {
        super(id, name, nameRegional, tier, 0, new String[0]);
        this.maxAmperes = maxAmperes;
    }

    public MTEHatchEnergyMulti(String name, int tier, int maxAmperes, String[] description,
        ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
        this.maxAmperes = maxAmperes;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchEnergyMulti(mName, mTier, maxAmperes, mDescriptionArray, mTextures);
    }

    @Override
    public boolean isEnetInput() {
        return true;
    }

    @Override
    public long maxEUStore() {
        return 512L + GTValues.V[mTier] * 16L * maxAmperes;
    }
}
