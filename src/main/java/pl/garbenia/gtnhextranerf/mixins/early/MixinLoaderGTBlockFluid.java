/*
 * Intercepts two item constructions in the GregTech LoaderGTBlockFluid run step and builds each
 * item with altered arguments. Each redirect works inside its own AuditManager scope, calls
 * recipeModified only when it changes an argument, and returns the object it builds as the
 * constructor's result. The breeder cell named rodGlowstone gets a required pulse of 1000.
 * Radioactive cells whose name contains Thorium, Uranium, MOX or Mox get a tenth of their max
 * damage.
 */
package pl.garbenia.gtnhextranerf.mixins.early;

import gregtech.api.items.ItemBreederCell;
import gregtech.api.items.ItemRadioactiveCellIC;
import gregtech.loaders.preload.LoaderGTBlockFluid;

import java.util.function.Supplier;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = LoaderGTBlockFluid.class, remap = false)
public class MixinLoaderGTBlockFluid {

    @Redirect(
        method = "run",
        at = @At(
            value = "NEW",
            target = "gregtech/api/items/ItemBreederCell"))
    private static ItemBreederCell redirectBreederCell(String aUnlocalized, String aEnglish, String aEnglishTooltip,
        int aHeatBonusStep, int aHeatBonusMultiplier, int aRequiredPulse, Supplier<ItemStack> aProduct) {
        return AuditManager.auditResult(AuditScope.SET_GLOWSTONE_BREEDER_REQUIRED_PULSE_TO_1000, unit -> {
            int effectivePulse;
            // Exact match on the unlocalized name, so every other breeder cell keeps the pulse the
            // loader passed.
            if ("rodGlowstone".equals(aUnlocalized)) {
                unit.recipeModified();
                effectivePulse = 1000;
            } else {
                effectivePulse = aRequiredPulse;
            }

            return new ItemBreederCell(
                aUnlocalized,
                aEnglish,
                aEnglishTooltip,
                aHeatBonusStep,
                aHeatBonusMultiplier,
                effectivePulse,
                aProduct);
        });
    }

    @Redirect(
        method = "run",
        at = @At(
            value = "NEW",
            target = "gregtech/api/items/ItemRadioactiveCellIC"))
    private static ItemRadioactiveCellIC redirectRadioactiveCell(String aUnlocalized, String aEnglish, int aCellcount,
        int maxDamage, float aEnergy, int aRadiation, float aHeat, ItemStack aDepleted, boolean aMox,
        float aHeatBonus) {
        return AuditManager.auditResult(AuditScope.REDUCE_THORIUM_URANIUM_MOX_CELL_LIFETIME, unit -> {
            int effectiveMaxDamage;
            // Case-sensitive substring matches, which is why both the MOX and Mox spellings are
            // listed; a name with any one of them qualifies.
            if (aUnlocalized.contains("Thorium") || aUnlocalized.contains("Uranium") || aUnlocalized.contains("MOX")
                || aUnlocalized.contains("Mox")) {
                unit.recipeModified();
                // Integer division truncates: 20000 becomes 2000, 25 becomes 2, and any value
                // below 10 becomes 0.
                effectiveMaxDamage = maxDamage / 10;
            } else {
                effectiveMaxDamage = maxDamage;
            }

            return new ItemRadioactiveCellIC(
                aUnlocalized,
                aEnglish,
                aCellcount,
                effectiveMaxDamage,
                aEnergy,
                aRadiation,
                aHeat,
                aDepleted,
                aMox,
                aHeatBonus);
        });
    }
}
