// Stand-in for Minecraft 1.7.10: item stack.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {

    /**
     * Minecraft keeps the size in this one field; here stackSize is a separate copy that only
     * construction and loading set, while copying, comparing, saving and toString read this field
     * only.
     */
    public int field_77994_a;
    // MCP name of the stack size; set with field_77994_a on construction, read-only mirror afterwards.
    public int stackSize;
    private Item item;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int size) {
        this(block, size, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.stackSize = size;
        this.itemDamage = Math.max(0, damage);
    }

    private ItemStack() {}

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.item == null ? null : stack;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return itemDamage;
    }

    /**
     * Asks the item's no-argument limit, whereas Forge's ItemStack passes the stack to the item.
     */
    public int func_77976_d() {
        return item.func_77639_j();
    }

    public boolean func_77942_o() {
        return stackTagCompound != null;
    }

    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    public void func_77982_d(NBTTagCompound tag) {
        stackTagCompound = tag;
    }

    public String func_82833_r() {
        if (stackTagCompound != null && stackTagCompound.func_150297_b("display", 10)) {
            NBTTagCompound display = stackTagCompound.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        }
        return item.func_77653_i(this);
    }

    /** Names the stack, as an anvil does: the display name in its tag. */
    public ItemStack func_151001_c(String name) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_150297_b("display", 10)) stackTagCompound.func_74782_a("display", new NBTTagCompound());
        stackTagCompound.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    /** The tooltip's lines: the name, then the lines the item adds. */
    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        // Only the name and the item's own lines; Minecraft's also italicizes a custom name, adds
        // the id when advanced, lists enchantments and attribute modifiers, and fires Forge's
        // tooltip event.
        List<String> lines = new ArrayList<>();
        lines.add(func_82833_r());
        item.func_77624_a(this, player, lines, advanced);
        return lines;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = (NBTTagCompound) stackTagCompound.func_74737_b();
        return copy;
    }

    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && itemDamage == other.itemDamage;
    }

    public static boolean func_77970_a(ItemStack first, ItemStack second) {
        if (first == null && second == null) return true;
        if (first == null || second == null) return false;
        if (first.stackTagCompound == null) return second.stackTagCompound == null;
        return first.stackTagCompound.equals(second.stackTagCompound);
    }

    public static boolean func_77989_b(ItemStack first, ItemStack second) {
        if (first == null && second == null) return true;
        if (first == null || second == null) return false;
        return first.field_77994_a == second.field_77994_a && first.func_77969_a(second) && func_77970_a(first, second);
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) tag.func_74782_a("tag", stackTagCompound.func_74737_b());
        return tag;
    }

    public void func_77963_c(NBTTagCompound tag) {
        item = Item.func_150899_d(tag.func_74765_d("id"));
        field_77994_a = tag.func_74771_c("Count");
        stackSize = field_77994_a;
        itemDamage = Math.max(0, tag.func_74765_d("Damage"));
        stackTagCompound = tag.func_150297_b("tag", 10) ? (NBTTagCompound) tag.func_74775_l("tag").func_74737_b() : null;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + (item == null ? "null" : item.func_77658_a()) + "@" + itemDamage;
    }
}
