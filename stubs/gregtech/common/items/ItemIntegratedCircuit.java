// Stand-in for GregTech 5U: programmed circuit item.
package gregtech.common.items;

import net.minecraft.item.Item;

public class ItemIntegratedCircuit extends Item {
}
