// Stand-in for GregTech 5U: lightning rod, filling its buffer from thunderstorms.
package gregtech.common.tileentities.generators;

import gregtech.api.enums.GTValues;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTETieredMachineBlock;

import net.minecraft.world.World;

public class MTELightningRod extends MTETieredMachineBlock {

    public MTELightningRod(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 0, new String[0]);
    }

    public MTELightningRod(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 0, description, textures);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTELightningRod(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public boolean isEnetOutput() {
        return true;
    }

    @Override
    public long maxEUStore() {
        return 50000000L;
    }

    @Override
    public long maxEUOutput() {
        return GTValues.V[mTier];
    }

    @Override
    public long maxAmperesOut() {
        return 512;
    }

    @Override
    public void onPostTick(IGregTechTileEntity base, long tick) {
        World world = base.getWorld();
        if (!base.isServerSide() || world == null || tick % 256 != 0 || !world.isThundering()) return;
        // Every 256th tick of a thunderstorm tops up the buffer outright in this stub. GregTech's
        // rod fills only on a random chance and strikes lightning when it does.
        base.increaseStoredEnergyUnits(base.getEUCapacity() - base.getStoredEU(), false);
    }
}
