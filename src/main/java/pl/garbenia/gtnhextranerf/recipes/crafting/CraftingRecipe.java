/*
 * Wraps a live recipe object (the handle), read through MixinRecipeAccessor, together with an
 * output stack that may differ from the handle's own. withOutputAmount gives a new wrapper on the
 * same handle with a different field_77994_a. publishOutput later writes that amount into the
 * handle's output stack, and hasCurrentOutput reports whether the two still agree. matches defers
 * to the handle's own grid matching.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.mixins.early.MixinRecipeAccessor;

/** Opaque editable manager-owned crafting recipe. */
public final class CraftingRecipe {

    private final Object handle;
    private final ItemStack output;

    CraftingRecipe(Object handle) {
        // The output is read once, when the wrapper is built, and kept via func_77946_l.
        this(handle, ((MixinRecipeAccessor) handle).gtnhextranerf$getRecipeOutput());
    }

    private CraftingRecipe(Object handle, ItemStack output) {
        this.handle = handle;
        this.output = output == null ? null : output.func_77946_l();
    }

    public ItemStack output() {
        return output == null ? null : output.func_77946_l();
    }

    public CraftingRecipe withOutputAmount(int amount) {
        if (amount <= 0 || output == null)
            throw new IllegalArgumentException("A positive recipe output is required");
        ItemStack replacement = output.func_77946_l();
        // Only the wrapper's stack changes; the handle is untouched until publishOutput. For
        // example, amount 4 makes hasCurrentOutput false until then.
        replacement.field_77994_a = amount;
        return new CraftingRecipe(handle, replacement);
    }

    Object handle() {
        return handle;
    }

    boolean matches(InventoryCrafting inventory) {
        return ((MixinRecipeAccessor) handle).gtnhextranerf$matches(inventory, null);
    }

    boolean hasCurrentOutput() {
        return ItemStack.func_77989_b(output, ((MixinRecipeAccessor) handle).gtnhextranerf$getRecipeOutput());
    }

    void publishOutput() {
        if (output == null) return;
        ItemStack actual = ((MixinRecipeAccessor) handle).gtnhextranerf$getRecipeOutput();
        if (actual == null) throw new IllegalStateException("Crafting recipe output disappeared");
        // Writes into the stack the handle returned, so only the amount changes and the rest of
        // that stack is kept.
        actual.field_77994_a = output.field_77994_a;
        // Re-reads the handle's output to confirm it really reports the new amount.
        if (((MixinRecipeAccessor) handle).gtnhextranerf$getRecipeOutput().field_77994_a != output.field_77994_a)
            throw new IllegalStateException("Crafting recipe did not accept its output amount");
    }
}
