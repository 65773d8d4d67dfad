// Stand-in for GregTech 5U: shared part of machine and pipe tile entities.
package gregtech.api.metatileentity;

import gregtech.api.GregTechAPI;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import net.minecraft.item.ItemStack;

public abstract class CommonBaseMetaTileEntity extends BaseTileEntity implements IGregTechTileEntity {

    protected MetaTileEntity mMetaTileEntity;
    protected short mID;
    protected boolean mActive;

    public void setMetaTileID(short id) {
        IMetaTileEntity prototype = id >= 0 && id < GregTechAPI.METATILEENTITIES.length
            ? GregTechAPI.METATILEENTITIES[id]
            : null;
        mID = id;
        setMetaTileEntity(prototype == null ? null : prototype.newMetaEntity(this));
    }

    public void setMetaTileEntity(IMetaTileEntity metaTileEntity) {
        mMetaTileEntity = (MetaTileEntity) metaTileEntity;
        if (mMetaTileEntity != null) mMetaTileEntity.setBaseMetaTileEntity(this);
    }

    @Override
    public IMetaTileEntity getMetaTileEntity() {
        return mMetaTileEntity;
    }

    @Override
    public int getMetaTileID() {
        return mID;
    }

    public boolean canAccessData() {
        return !func_145837_r() && mMetaTileEntity != null;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void setActive(boolean active) {
        mActive = active;
    }

    @Override
    public int func_70302_i_() {
        return canAccessData() ? mMetaTileEntity.mInventory.length : 0;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return canAccessData() && index >= 0 && index < mMetaTileEntity.mInventory.length
            ? mMetaTileEntity.mInventory[index]
            : null;
    }

    @Override
    public long getStoredEU() {
        return canAccessData() ? mMetaTileEntity.getEUVar() : 0;
    }

    @Override
    public long getEUCapacity() {
        return canAccessData() ? mMetaTileEntity.maxEUStore() : 0;
    }
}
