/*
 * Lets SteamSafety observe the heat damage that a bronze steam machine applies during
 * allowToCheckRecipe, without changing whether it lands. The wrapped applyHeatDamage call runs
 * with unchanged arguments, and its result is returned as is. The hook only adds a report that
 * carries the victim's values from before the hit.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;

import net.minecraft.entity.EntityLivingBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.progression.SteamSafety;

@Mixin(value = MTEBasicMachineBronze.class, remap = false)
public abstract class MixinSteamExhaustDamage implements SteamSafety.ExhaustDamageHook {

    @WrapOperation(method = "allowToCheckRecipe",
        at = @At(value = "INVOKE",
            target = "Lgregtech/api/util/GTUtility;applyHeatDamage(Lnet/minecraft/entity/EntityLivingBase;F)Z"),
        require = 1, allow = 1)
    private boolean gtnhextranerf$exhaust(EntityLivingBase victim, float damage, Operation<Boolean> original) {
        // Both values must be read before the original call, because observeDamage is given the
        // state from before the damage.
        float health = victim.func_110143_aJ();
        float absorption = victim.func_110139_bj();
        boolean accepted = original.call(victim, damage);
        SteamSafety.observeDamage(
            victim,
            health,
            absorption,
            accepted,
            SteamSafety.Incident.EXHAUST_DAMAGE,
            ((MTEBasicMachineBronze) (Object) this).getBaseMetaTileEntity());
        return accepted;
    }
}
