/*
 * Generates a setter for the mirrored flag of Forge's ShapedOreRecipe, so other code can turn
 * mirrored matching on or off after the recipe is built.
 */
package pl.garbenia.gtnhextranerf.mixins.early;

import net.minecraftforge.oredict.ShapedOreRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShapedOreRecipe.class)
public interface MixinShapedOreRecipeAccessor {

    @Accessor(value = "mirrored", remap = false)
    void gtnhextranerf$setMirrored(boolean value);
}
