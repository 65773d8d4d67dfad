/*
 * An item for one tier and type pair that takes its name from translation keys and its whole look
 * from another item stack. appearance() runs the supplier on every call and rejects a null stack,
 * a stack without an item, or a stack of this very item, since each icon, color and pass override
 * calls appearance() and delegates to the source item, which would otherwise recurse. The
 * constructor is package-private, so instances come from within this package, as ComponentRegistry
 * does.
 */
package pl.garbenia.gtnhextranerf.components;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public final class ComponentItem extends Item {

    private final ComponentTier tier;
    private final ComponentType type;
    private final Supplier<ItemStack> appearance;

    ComponentItem(ComponentTier tier, ComponentType type, Supplier<ItemStack> appearance) {
        this.tier = tier;
        this.type = type;
        this.appearance = appearance;
        // For UQV and MOTOR the unlocalized name is gtnhextranerf.uqv_motor.
        func_77655_b("gtnhextranerf." + registryName());
        // A null creative tab keeps the item out of every creative tab.
        func_77637_a(null);
    }

    public String registryName() {
        return tier.id() + "_" + type.id();
    }

    public ComponentTier tier() {
        return tier;
    }

    public ComponentType type() {
        return type;
    }

    /**
     * Returns a copy, so callers can change the stack without touching the one the supplier gave.
     */
    public ItemStack appearance() {
        ItemStack source = Objects.requireNonNull(appearance.get(), "Missing appearance for " + registryName());
        if (source.func_77973_b() == null || source.func_77973_b() == this) {
            throw new IllegalStateException("Invalid appearance for " + registryName());
        }
        return source.func_77946_l();
    }

    /**
     * Fills component.name with the translated type name and the tier abbreviation, such as UQV.
     */
    @Override
    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74837_a(
            "gtnhextranerf.component.name",
            StatCollector.func_74838_a("gtnhextranerf.component." + type.id()),
            tier.abbreviation());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean advanced) {
        tooltip.add(EnumChatFormatting.DARK_GRAY
            + StatCollector.func_74838_a("gtnhextranerf.tier." + tier.id() + ".tooltip"));
    }

    /**
     * Registers no icons, because every icon comes from the source item.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister icons) {
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int metadata) {
        // Single-icon lookups use pass 0 of the source stack.
        ItemStack source = appearance();
        return source.func_77973_b().getIcon(source, 0);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77618_c(int metadata, int pass) {
        ItemStack source = appearance();
        return source.func_77973_b().getIcon(source, pass);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon getIcon(ItemStack stack, int pass) {
        ItemStack source = appearance();
        return source.func_77973_b().getIcon(source, pass);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public int func_82790_a(ItemStack stack, int pass) {
        ItemStack source = appearance();
        return source.func_77973_b().func_82790_a(source, pass);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_77623_v() {
        return appearance().func_77973_b().func_77623_v();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public int getRenderPasses(int metadata) {
        ItemStack source = appearance();
        // The pass count uses the source stack's damage value, not the metadata argument.
        return source.func_77973_b().getRenderPasses(source.func_77960_j());
    }

    @Override
    public int func_94901_k() {
        return appearance().func_77973_b().func_94901_k();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean hasEffect(ItemStack stack, int pass) {
        ItemStack source = appearance();
        return source.func_77973_b().hasEffect(source, pass);
    }
}
