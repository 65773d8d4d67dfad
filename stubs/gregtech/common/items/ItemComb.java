// Stand-in for GregTech 5U: bee comb item, one metadata per comb type.
package gregtech.common.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemComb extends Item {

    public ItemStack getStackForType(CombType type, int count) {
        return new ItemStack(this, count, type.ordinal());
    }
}
