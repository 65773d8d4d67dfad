// Stand-in for Minecraft 1.7.10: enchantment.
package net.minecraft.enchantment;

public class Enchantment {

    public static final Enchantment field_77346_s = new Enchantment(35);

    public final int field_77352_x;

    /**
     * Registers nothing, unlike Minecraft, whose constructor puts each enchantment in its list by
     * id.
     */
    protected Enchantment(int id) {
        this.field_77352_x = id;
    }
}
