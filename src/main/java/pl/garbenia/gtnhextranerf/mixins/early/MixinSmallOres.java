/*
 * Wraps each SmallOreBuilder.amount call made while the SmallOres enum initializes, so the amount
 * can be replaced per builder. Inside the SET_SMALL_NAQ_ORE_TO_1 audit scope, the builder named
 * ore.small.naquadah gets amount 1 and is recorded as modified. Every other builder passes its
 * original amount through unchanged.
 */
package pl.garbenia.gtnhextranerf.mixins.early;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.SmallOres;
import gregtech.common.SmallOreBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = SmallOres.class, remap = false)
public class MixinSmallOres {

    @WrapOperation(
        method = "<clinit>",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/common/SmallOreBuilder;amount(I)Lgregtech/common/SmallOreBuilder;"))
    private static SmallOreBuilder modifyNaquadahAmount(SmallOreBuilder builder, int original,
        Operation<SmallOreBuilder> operation) {
        return AuditManager.auditResult(AuditScope.SET_SMALL_NAQ_ORE_TO_1, unit -> {
            // The name is read when amount is called, so a builder only matches if smallOreName is
            // already set by then.
            if ("ore.small.naquadah".equals(builder.smallOreName)) {
                unit.recipeModified();
                return operation.call(builder, 1);
            }
            return operation.call(builder, original);
        });
    }
}
