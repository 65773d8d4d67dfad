/*
 * Marks axe stacks with a boolean NBT flag, and drains one food point from a FoodStats by writing
 * the stats into an NBT compound and reading them back; it keeps no state of its own.
 */
package pl.garbenia.gtnhextranerf.items;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.FoodStats;
import net.minecraft.util.StatCollector;

/** NBT marker and hunger drain for the hungry axe. */
public final class HungryAxe {

    static final String TAG = "gtnhextranerf_hungry";
    private static final String NAME_KEY = "item.gtnhextranerf.hungry_axe.name";

    private HungryAxe() {}

    public static boolean isMarked(ItemStack stack) {
        // A stack without a compound counts as unmarked, and the compound is only read after the
        // presence check.
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_74767_n(TAG);
    }

    public static void mark(ItemStack stack) {
        if (stack == null || isMarked(stack)) {
            return;
        }
        // The compound is created only when absent, so tags already on the stack are kept.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74757_a(TAG, true);
    }

    /** Lowers the food level by one through the saved NBT state; does nothing at zero. */
    public static void drain(FoodStats stats) {
        int level = stats.func_75116_a();
        if (level <= 0) {
            return;
        }
        // Only "foodLevel" is changed between writing the stats out and reading them back, so the
        // other saved fields come back as written; e.g. level 7 becomes 6.
        NBTTagCompound state = new NBTTagCompound();
        stats.func_75117_b(state);
        state.func_74768_a("foodLevel", level - 1);
        stats.func_75112_a(state);
    }

    public static String displayName() {
        return StatCollector.func_74838_a(NAME_KEY);
    }
}
