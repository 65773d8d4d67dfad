// Stand-in for NotEnoughItems: item stack placed in a recipe view.
package codechicken.nei;

import java.util.List;

import net.minecraft.item.ItemStack;

public class PositionedStack {

    public int relx;
    public int rely;
    public ItemStack[] items;
    public ItemStack item;

    public PositionedStack(Object object, int x, int y) {
        this(object, x, y, true);
    }

    /**
     * genPerms is ignored here; NotEnoughItems expands wildcard stacks into permutations when it
     * is true.
     */
    public PositionedStack(Object object, int x, int y, boolean genPerms) {
        this.relx = x;
        this.rely = y;
        if (object instanceof ItemStack stack) items = new ItemStack[] { stack };
        else if (object instanceof ItemStack[] stacks) items = stacks.clone();
        else if (object instanceof List<?> list) items = list.toArray(new ItemStack[0]);
        else throw new ClassCastException("Not an item stack, array or list: " + object);
        item = items.length > 0 ? items[0] : null;
    }
}
