/*
 * Routes the items returned by two methods of the target crop block through
 * BlightedSoybean.replaceCropDrop. @Pseudo lets the mixin name a class that may be absent; when it
 * is present, require = 2 demands that both methods be found.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.items.BlightedSoybean;

@Pseudo
@Mixin(targets = "com.pam.harvestcraft.BlockPamCrop", remap = false)
public abstract class MixinSoybeanCrop {

    @ModifyReturnValue(
        method = { "func_149865_P", "func_149866_i" }, at = @At("RETURN"),
        require = 2)
    private Item gtnhextranerf$blightSoybean(Item original) {
        return BlightedSoybean.replaceCropDrop(original);
    }
}
