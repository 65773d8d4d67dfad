// Stand-in for GregTech 5U: dynamo hatch.
package gregtech.api.metatileentity.implementations;

import gregtech.api.enums.GTValues;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTEHatchDynamo extends MTEHatch {

    public MTEHatchDynamo(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[] { "Generating electric Energy from Multiblocks" });
    }

    public MTEHatchDynamo(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEHatchDynamo(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public boolean isEnetOutput() {
        return true;
    }

    @Override
    public long maxEUOutput() {
        return GTValues.V[mTier];
    }

    @Override
    public long maxAmperesOut() {
        return 1;
    }

    @Override
    public long maxEUStore() {
        return 512L + GTValues.V[mTier + 1] * 2L;
    }
}
