/*
 * Forwards each IItemRenderer callback for a component item to the renderer that the lookup
 * returns for the item's appearance stack, and passes that stack instead of the one being
 * rendered. The one-argument constructor uses Forge's registered item renderers as the lookup; the
 * other constructor accepts any lookup, which must not be null.
 */
package pl.garbenia.gtnhextranerf.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Objects;
import java.util.function.BiFunction;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import pl.garbenia.gtnhextranerf.components.ComponentItem;

/**
 * Renders a component item through the renderer of its appearance stack.
 */
@SideOnly(Side.CLIENT)
public final class ComponentItemRenderer implements IItemRenderer {
    private final ComponentItem component;
    private final BiFunction<ItemStack, ItemRenderType, IItemRenderer> renderers;

    public ComponentItemRenderer(ComponentItem component) {
        this(component, MinecraftForgeClient::getItemRenderer);
    }

    public ComponentItemRenderer(
        ComponentItem component,
        BiFunction<ItemStack, ItemRenderType, IItemRenderer> renderers) {
        this.component = Objects.requireNonNull(component, "Component item");
        this.renderers = Objects.requireNonNull(renderers, "Source renderers");
    }

    private ItemStack appearanceFor(ItemStack item) {
        ItemStack source = component.appearance();
        // Copies the rendered stack's size onto the appearance stack, so the delegate sees the
        // same count.
        source.field_77994_a = item.field_77994_a;
        return source;
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        ItemStack source = appearanceFor(item);
        IItemRenderer renderer = renderers.apply(source, type);
        // When no renderer is found this returns false, so the item falls back to default
        // rendering instead of calling renderItem.
        return renderer != null && renderer.handleRenderType(source, type);
    }

    @Override
    public boolean shouldUseRenderHelper(
        ItemRenderType type,
        ItemStack item,
        ItemRendererHelper helper) {
        ItemStack source = appearanceFor(item);
        IItemRenderer renderer = renderers.apply(source, type);
        return renderer != null && renderer.shouldUseRenderHelper(type, source, helper);
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        ItemStack source = appearanceFor(item);
        // Unlike the other two callbacks, a missing renderer here fails with a
        // NullPointerException that names the missing source renderer.
        IItemRenderer renderer = Objects.requireNonNull(renderers.apply(source, type), "Missing source renderer");
        renderer.renderItem(type, source, data);
    }
}
