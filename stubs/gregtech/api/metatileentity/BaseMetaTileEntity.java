// Stand-in for GregTech 5U: machine tile entity.
package gregtech.api.metatileentity;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.GTValues;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BaseMetaTileEntity extends CommonBaseMetaTileEntity {

    protected long mTickTimer;

    /**
     * Only advances the tick counter and calls the machine's pre- and post-tick hooks. GregTech's
     * base entity also does its own per-tick work here, such as energy and inventory handling,
     * which this stub skips.
     */
    public void updateEntityProfiled() {
        if (!canAccessData()) return;
        mTickTimer++;
        mMetaTileEntity.onPreTick(this, mTickTimer);
        doPostTick();
    }

    private void doPostTick() {
        if (canAccessData()) mMetaTileEntity.onPostTick(this, mTickTimer);
    }

    @Override
    public boolean isValidSlot(int index) {
        return canAccessData() && mMetaTileEntity.isValidSlot(index);
    }

    @Override
    public void doExplosion(long explosionPower) {
        if (mMetaTileEntity == null) return;
        World world = getWorld();
        for (int i = 0; i < mMetaTileEntity.mInventory.length; i++) {
            ItemStack stack = mMetaTileEntity.mInventory[i];
            if (stack != null && stack.field_77994_a > 0 && isValidSlot(i)) {
                if (isServerSide()) {
                    world.spawnEntityInWorld(new EntityItem(world, xCoord + 0.5, yCoord + 0.5, zCoord + 0.5, stack));
                }
                mMetaTileEntity.mInventory[i] = null;
            }
        }
        mMetaTileEntity.onExplosion();
        if (world != null) {
            world.setBlockToAir(xCoord, yCoord, zCoord);
            if (GregTechAPI.sMachineExplosions) {
                world.createExplosion(null, xCoord + 0.5, yCoord + 0.5, zCoord + 0.5,
                    GTValues.getExplosionPowerForVoltage(explosionPower), true);
            }
        }
    }

    public boolean isEnetInput() {
        return canAccessData() && mMetaTileEntity.isEnetInput();
    }

    public boolean isEnetOutput() {
        return canAccessData() && mMetaTileEntity.isEnetOutput();
    }

    /**
     * Accepts energy on any side except UNKNOWN whenever the machine is an energy input. GregTech
     * instead asks the machine which of its sides take energy.
     */
    public boolean inputEnergyFrom(ForgeDirection side, boolean waitForActive) {
        return isEnetInput() && side != ForgeDirection.UNKNOWN;
    }

    public boolean outputsEnergyTo(ForgeDirection side, boolean waitForActive) {
        return isEnetOutput() && side != ForgeDirection.UNKNOWN;
    }

    public boolean canAcceptEnergyThisTick() {
        return isEnetInput() && getStoredEU() < getEUCapacity();
    }

    public double getOfferedEnergy() {
        return isEnetOutput() ? Math.min(getStoredEU(), mMetaTileEntity.maxEUOutput()) : 0;
    }

    public double demandedEnergyUnits() {
        return isEnetInput() ? Math.max(0, getEUCapacity() - getStoredEU()) : 0;
    }

    public int demandsEnergy() {
        return (int) Math.min(Integer.MAX_VALUE, demandedEnergyUnits());
    }

    @Override
    public boolean increaseStoredEnergyUnits(long energy, boolean ignoreTooMuchEnergy) {
        if (!canAccessData()) return false;
        if (getStoredEU() + energy > getEUCapacity() && !ignoreTooMuchEnergy) return false;
        mMetaTileEntity.setEUVar(getStoredEU() + energy);
        return true;
    }

    @Override
    public boolean decreaseStoredEnergyUnits(long energy, boolean ignoreTooLessEnergy) {
        if (!canAccessData()) return false;
        if (getStoredEU() < energy && !ignoreTooLessEnergy) return false;
        mMetaTileEntity.setEUVar(Math.max(0, getStoredEU() - energy));
        return true;
    }

    public boolean decreaseStoredEU(long energy, boolean ignoreTooLessEnergy) {
        return decreaseStoredEnergyUnits(energy, ignoreTooLessEnergy);
    }

    public boolean setStoredEU(long energy) {
        if (!canAccessData()) return false;
        mMetaTileEntity.setEUVar(Math.max(0, Math.min(energy, getEUCapacity())));
        return true;
    }
}
