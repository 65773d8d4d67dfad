// Stand-in for GregTech 5U: general helpers.
package gregtech.api.util;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.SoundResource;
import gregtech.api.enums.Textures;
import gregtech.api.interfaces.ITexture;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

public class GTUtility {

    public static ItemStack copyAmount(long amount, ItemStack stack) {
        if (stack == null) return null;
        ItemStack copy = stack.func_77946_l();
        copy.field_77994_a = (int) amount;
        return copy;
    }

    public static boolean isStackValid(Object stack) {
        return stack instanceof ItemStack item && item.func_77973_b() != null && item.field_77994_a >= 0;
    }

    public static boolean areStacksEqual(ItemStack first, ItemStack second) {
        return areStacksEqual(first, second, false);
    }

    public static boolean areStacksEqual(ItemStack first, ItemStack second, boolean ignoreNBT) {
        return first != null && second != null
            && first.func_77973_b() == second.func_77973_b()
            && (first.func_77960_j() == second.func_77960_j() || first.func_77960_j() == OreDictionary.WILDCARD_VALUE
                || second.func_77960_j() == OreDictionary.WILDCARD_VALUE)
            && (ignoreNBT || ItemStack.func_77970_a(first, second));
    }

    /** The display stack of a fluid (as NEI shows it): GT's fluid display item named after the fluid; null for none. */
    public static ItemStack getFluidDisplay(FluidStack fluid) {
        return fluid == null ? null : ItemList.Display_Fluid.get(1L).func_151001_c(fluid.getFluid().getName());
    }

    public static ItemStack getIntegratedCircuit(int config) {
        ItemStack circuit = ItemList.Circuit_Integrated.get(0L);
        return circuit == null ? null : new ItemStack(circuit.func_77973_b(), 0, config);
    }

    public static byte getTier(long voltage) {
        byte tier = 0;
        while (tier < GTValues.V.length - 1 && GTValues.V[tier] < voltage) tier++;
        return tier;
    }

    public static void addTexturePage(byte page) {
        if (Textures.BlockIcons.casingTexturePages[page] == null) {
            Textures.BlockIcons.casingTexturePages[page] = new ITexture[128];
        }
    }

    /**
     * Nothing is played: GregTech sends a sound packet to nearby players, while this stub only
     * reports whether a server world and a sound were given.
     */
    public static boolean sendSoundToPlayers(World world, SoundResource sound, float strength, float modulation,
        double x, double y, double z) {
        return world != null && sound != null && !world.field_72995_K;
    }

    /**
     * GregTech skips entities in full heat or frost protection and hurts them through a damage
     * source, while this stub checks no armor and sets absorption and health directly.
     */
    public static boolean applyHeatDamage(EntityLivingBase entity, float damage) {
        return hurt(entity, damage);
    }

    public static boolean applyFrostDamage(EntityLivingBase entity, float damage) {
        return hurt(entity, damage);
    }

    /** Damage lands in server worlds only; absorption takes it before health. */
    private static boolean hurt(EntityLivingBase entity, float damage) {
        if (entity == null || damage <= 0 || entity.field_70170_p == null || entity.field_70170_p.field_72995_K) return false;
        float absorbed = Math.min(entity.func_110139_bj(), damage);
        entity.func_110149_m(entity.func_110139_bj() - absorbed);
        entity.func_70606_j(Math.max(0.0F, entity.func_110143_aJ() - damage + absorbed));
        return true;
    }
}
