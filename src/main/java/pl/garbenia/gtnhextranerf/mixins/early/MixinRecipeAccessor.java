/*
 * Adds invoker methods to the vanilla IRecipe type, so other code can call getRecipeOutput and
 * matches through prefixed names to read a recipe's output and test it against a crafting grid.
 */
package pl.garbenia.gtnhextranerf.mixins.early;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "net.minecraft.item.crafting.IRecipe")
public interface MixinRecipeAccessor {

    @Invoker("getRecipeOutput")
    ItemStack gtnhextranerf$getRecipeOutput();

    @Invoker("matches")
    boolean gtnhextranerf$matches(InventoryCrafting inventory, World world);
}
