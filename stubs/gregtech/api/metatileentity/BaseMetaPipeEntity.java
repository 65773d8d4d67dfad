// Stand-in for GregTech 5U: pipe tile entity.
package gregtech.api.metatileentity;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.GTValues;

import net.minecraft.world.World;

public class BaseMetaPipeEntity extends CommonBaseMetaTileEntity {

    /**
     * Pipes report no valid slot in this stub, so no pipe slot counts as valid wherever this check
     * is used. GregTech's pipe entity asks its meta tile entity instead.
     */
    @Override
    public boolean isValidSlot(int index) {
        return false;
    }

    @Override
    public void doExplosion(long explosionPower) {
        if (mMetaTileEntity != null) mMetaTileEntity.onExplosion();
        World world = getWorld();
        if (world == null) return;
        world.setBlockToAir(xCoord, yCoord, zCoord);
        if (GregTechAPI.sMachineExplosions) {
            world.createExplosion(null, xCoord + 0.5, yCoord + 0.5, zCoord + 0.5,
                GTValues.getExplosionPowerForVoltage(explosionPower), true);
        }
    }

    @Override
    public boolean increaseStoredEnergyUnits(long energy, boolean ignoreTooMuchEnergy) {
        return false;
    }

    @Override
    public boolean decreaseStoredEnergyUnits(long energy, boolean ignoreTooLessEnergy) {
        return false;
    }
}
