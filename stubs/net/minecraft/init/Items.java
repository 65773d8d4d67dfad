// Stand-in for Minecraft 1.7.10: vanilla item references, registered by name.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {

    /**
     * No max damage is set, unlike Minecraft's 64-use flint and steel.
     */
    public static final Item field_151033_d = register("flint_and_steel", new Item().func_77625_d(1));
    public static final Item field_151145_ak = register("flint", new Item());
    public static final Item field_151122_aG = register("book", new Item());
    public static final Item field_151123_aH = register("slime_ball", new Item());
    public static final Item field_151144_bL = register("skull", new Item().func_77627_a(true));

    private static Item register(String name, Item item) {
        item.func_77655_b(name);
        Item.field_150901_e.func_82595_a("minecraft:" + name, item);
        return item;
    }
}
