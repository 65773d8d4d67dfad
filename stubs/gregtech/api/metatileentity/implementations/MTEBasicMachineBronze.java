// Stand-in for GregTech 5U: steam single-block machine.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

public abstract class MTEBasicMachineBronze extends MTEBasicMachine {

    public final boolean mHighPressure;

    public MTEBasicMachineBronze(int id, String name, String nameRegional, String description, int inputSlotCount,
        int outputSlotCount, boolean highPressure) {
        super(id, name, nameRegional, highPressure ? 2 : 1, 1, new String[] { description }, inputSlotCount,
            outputSlotCount);
        mHighPressure = highPressure;
    }

    public MTEBasicMachineBronze(String name, String[] description, ITexture[][][] textures, int inputSlotCount,
        int outputSlotCount, boolean highPressure) {
        super(name, highPressure ? 2 : 1, 1, description, textures, inputSlotCount, outputSlotCount);
        mHighPressure = highPressure;
    }

    @Override
    public boolean isSteampowered() {
        return true;
    }

    @Override
    public boolean isEnetInput() {
        return false;
    }

    @Override
    public long maxEUStore() {
        return mHighPressure ? 2048 : 1024;
    }

    public FluidTankInfo[] getTankInfo(ForgeDirection side) {
        Fluid steam = FluidRegistry.getFluid("steam");
        // The steam tank reported here is the EU counter doubled, because the stub's fill stores
        // steam there at two per EU. For example, 1024 stored shows as 2048 steam. GregTech keeps
        // steam in its own store.
        int steamAmount = (int) Math.min(1 << 30, getEUVar()) * 2;
        int steamCapacity = (int) Math.min(1 << 30, maxEUStore()) * 2;
        List<FluidTankInfo> tanks = new ArrayList<>();
        tanks.add(new FluidTankInfo(mFluid, getCapacity()));
        tanks.add(new FluidTankInfo(steam == null ? null : new FluidStack(steam, steamAmount), steamCapacity));
        return tanks.toArray(new FluidTankInfo[0]);
    }

    @Override
    protected boolean allowToCheckRecipe() {
        IGregTechTileEntity base = getBaseMetaTileEntity();
        World world = base == null ? null : base.getWorld();
        if (world == null) return false;
        int x = base.getXCoord(), y = base.getYCoord() + 1, z = base.getZCoord();
        for (Entity entity : new ArrayList<>(world.field_72996_f)) {
            if (entity instanceof EntityLivingBase living && (int) Math.floor(entity.field_70165_t) == x
                && (int) Math.floor(entity.field_70163_u) == y
                && (int) Math.floor(entity.field_70161_v) == z) {
                GTUtility.applyHeatDamage(living, mHighPressure ? 4.0F : 2.0F);
            }
        }
        return true;
    }
}
