// Stand-in for GregTech 5U: machine tile entity interface.
package gregtech.api.interfaces.tileentity;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IGregTechTileEntity {

    IMetaTileEntity getMetaTileEntity();

    int getMetaTileID();

    World getWorld();

    int getXCoord();

    int getYCoord();

    int getZCoord();

    Block getBlock(int x, int y, int z);

    boolean isServerSide();

    boolean isClientSide();

    boolean isActive();

    void setActive(boolean active);

    void doExplosion(long explosionPower);

    long getStoredEU();

    long getEUCapacity();

    boolean increaseStoredEnergyUnits(long energy, boolean ignoreTooMuchEnergy);

    boolean decreaseStoredEnergyUnits(long energy, boolean ignoreTooLessEnergy);

    boolean isValidSlot(int index);

    int func_70302_i_();

    ItemStack func_70301_a(int index);
}
