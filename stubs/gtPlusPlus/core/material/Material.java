// Stand-in for GT++: material whose items are found by ore-dictionary name and whose fluid by name.
package gtPlusPlus.core.material;

import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public class Material {

    private final String unlocalizedName;

    public Material(String unlocalizedName) {
        this.unlocalizedName = unlocalizedName;
    }

    public ItemStack getDust(int stacksize) {
        return GTOreDictUnificator.getFirstOre("dust" + unlocalizedName, stacksize);
    }

    public ItemStack getGear(int stacksize) {
        return GTOreDictUnificator.getFirstOre("gearGt" + unlocalizedName, stacksize);
    }

    public FluidStack getFluidStack(int fluidAmount) {
        return FluidRegistry.getFluidStack(unlocalizedName.toLowerCase(), fluidAmount);
    }
}
