// Stand-in for GT++: material; building one generates its dust and gear items and its molten fluid.
package gtPlusPlus.core.material;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class Material {

    private static Item dusts, gears;
    private static int count;

    private final String unlocalizedName;

    public Material(String unlocalizedName) {
        this.unlocalizedName = unlocalizedName;
        // Every material here shares one dust item and one gear item, with metadata taken from
        // count in build order, whereas GT++ gives each material its own items.
        if (dusts == null) {
            dusts = GameRegistry.registerItem(new Item(), "itemDust", "miscutils");
            gears = GameRegistry.registerItem(new Item(), "itemGear", "miscutils");
        }
        OreDictionary.registerOre("dust" + unlocalizedName, new ItemStack(dusts, 1, count));
        OreDictionary.registerOre("gearGt" + unlocalizedName, new ItemStack(gears, 1, count++));
        FluidRegistry.registerFluid(new Fluid("molten." + unlocalizedName.toLowerCase()));
    }

    public ItemStack getDust(int stacksize) {
        return GTOreDictUnificator.getFirstOre("dust" + unlocalizedName, stacksize);
    }

    public ItemStack getGear(int stacksize) {
        return GTOreDictUnificator.getFirstOre("gearGt" + unlocalizedName, stacksize);
    }

    public FluidStack getFluidStack(int fluidAmount) {
        return FluidRegistry.getFluidStack("molten." + unlocalizedName.toLowerCase(), fluidAmount);
    }
}
