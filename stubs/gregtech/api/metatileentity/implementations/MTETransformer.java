// Stand-in for GregTech 5U: transformer.
package gregtech.api.metatileentity.implementations;

import gregtech.api.enums.GTValues;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTETransformer extends MTETieredMachineBlock {

    public MTETransformer(int id, String name, String nameRegional, int tier, String description) {
        super(id, name, nameRegional, tier, 0, new String[] { description });
    }

    public MTETransformer(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTETransformer(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public boolean isEnetInput() {
        return true;
    }

    @Override
    public boolean isEnetOutput() {
        return true;
    }

    @Override
    public long maxEUOutput() {
        // Fixed here, like the 4 amps below; GregTech switches both by step-up or step-down mode.
        return GTValues.V[mTier];
    }

    @Override
    public long maxAmperesOut() {
        return 4;
    }

    @Override
    public long maxEUStore() {
        return 512L + GTValues.V[mTier + 1] * 2L;
    }
}
