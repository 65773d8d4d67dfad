// Stand-in for GT++: steam multiblock base, paying its power in steam drawn from its input hatches.
package gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.metatileentity.implementations.MTEHatch;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;

public abstract class MTESteamMultiBlockBase<T extends MTESteamMultiBlockBase<T>> extends MTEExtendedPowerMultiBlockBase<T> {

    protected MTESteamMultiBlockBase(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected MTESteamMultiBlockBase(String name) {
        super(name);
    }

    public boolean tryConsumeSteam(int amount) {
        for (MTEHatch hatch : mInputHatches) {
            FluidStack fluid = hatch.mFluid;
            if (fluid != null && fluid.getFluid() != null && "steam".equals(fluid.getFluid().getName())
                && fluid.amount >= amount) {
                fluid.amount -= amount;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRunningTick(ItemStack stack) {
        if (lEUt >= 0) return true;
        long steam = (-lEUt * 10000) / Math.max(1000, mEfficiency);
        return steam <= Integer.MAX_VALUE && tryConsumeSteam((int) steam);
    }

    public void getWailaBody(ItemStack itemStack, List<String> currentTip, NBTTagCompound tag) {
        currentTip.add("Steam usage: " + tag.func_74763_f("energyUsage") * 20L + " L/s");
    }
}
