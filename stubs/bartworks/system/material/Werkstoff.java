// Stand-in for bartworks: material with generated items and fluid.
package bartworks.system.material;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class Werkstoff {

    private final short mID;
    private final String defaultName;
    private final Materials bridgeMaterial;
    private final Fluid fluid;

    /**
     * Takes four values; the real constructor also takes colour, stats, generation features and
     * texture set.
     */
    public Werkstoff(short mID, String defaultName, Materials bridgeMaterial, Fluid fluid) {
        this.mID = mID;
        this.defaultName = defaultName;
        this.bridgeMaterial = bridgeMaterial;
        this.fluid = fluid;
    }

    public ItemStack get(OrePrefixes prefix) {
        return get(prefix, 1);
    }

    public ItemStack get(OrePrefixes prefix, int amount) {
        Item item = WerkstoffLoader.items.get(prefix);
        return item == null ? null : new ItemStack(item, amount, mID);
    }

    public FluidStack getFluidOrGas(int amount) {
        return fluid == null ? null : new FluidStack(fluid, amount);
    }

    public Materials getGTMaterial() {
        return bridgeMaterial;
    }
}
