/*
 * Reports heat and frost damage from fluid pipes to SteamSafety without altering it. Four call
 * sites are wrapped: applyHeatDamage and applyFrostDamage, each inside both
 * onEntityCollidedWithBlock and checkEnvironment. Every wrapper forwards to one shared helper, so
 * all four report the same way, under the PIPE_DAMAGE incident.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.metatileentity.implementations.MTEFluidPipe;

import net.minecraft.entity.EntityLivingBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.progression.SteamSafety;

@Mixin(value = MTEFluidPipe.class, remap = false)
public abstract class MixinSteamPipeDamage implements SteamSafety.PipeDamageHook {

    @WrapOperation(
        method = { "onEntityCollidedWithBlock", "checkEnvironment" }, at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/GTUtility;applyHeatDamage(Lnet/minecraft/entity/EntityLivingBase;F)Z"),
        require = 2, allow = 2)
    private boolean gtnhextranerf$hotPipe(EntityLivingBase victim, float damage, Operation<Boolean> original) {
        // Setting require = 2 and allow = 2 demands exactly two matching calls across the two
        // methods, and the frost wrapper below follows the same rule.
        return gtnhextranerf$injury(victim, damage, original);
    }

    @WrapOperation(
        method = { "onEntityCollidedWithBlock", "checkEnvironment" }, at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/GTUtility;applyFrostDamage(Lnet/minecraft/entity/EntityLivingBase;F)Z"),
        require = 2, allow = 2)
    private boolean gtnhextranerf$coldPipe(EntityLivingBase victim, float damage, Operation<Boolean> original) {
        return gtnhextranerf$injury(victim, damage, original);
    }

    @Unique
    private boolean gtnhextranerf$injury(EntityLivingBase victim, float damage, Operation<Boolean> original) {
        // Read before original.call, so observeDamage can compare against the victim's values from
        // before the hit.
        float health = victim.func_110143_aJ();
        float absorption = victim.func_110139_bj();
        boolean accepted = original.call(victim, damage);
        SteamSafety.observeDamage(
            victim,
            health,
            absorption,
            accepted,
            SteamSafety.Incident.PIPE_DAMAGE,
            ((MTEFluidPipe) (Object) this).getBaseMetaTileEntity());
        // The original boolean passes through unchanged, so callers see the same result as they
        // would without the mixin.
        return accepted;
    }
}
