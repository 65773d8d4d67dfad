/*
 * Wraps GTOreDictUnificator.getNonUnifiedStacks so that each call runs while holding the
 * GTOreDictUnificator class monitor, which makes concurrent lookups take turns.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import gregtech.api.util.GTOreDictUnificator;

import java.util.List;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

import pl.garbenia.gtnhextranerf.materials.NerfMaterials;

@Mixin(value = GTOreDictUnificator.class, remap = false)
public abstract class MixinGTOreDictUnificator implements NerfMaterials.ThreadSafeUnificationHook {

    @WrapMethod(method = "getNonUnifiedStacks", require = 1)
    private static List<ItemStack> serializeAlternativeLookup(Object stack,
        Operation<List<ItemStack>> original) {
        // Because the lock is the class object, any static synchronized method of
        // GTOreDictUnificator also waits on it.
        synchronized (GTOreDictUnificator.class) {
            return original.call(stack);
        }
    }
}
