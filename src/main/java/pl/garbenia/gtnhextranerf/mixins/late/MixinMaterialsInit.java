/*
 * Changes material definitions during GregTech material loading. One default local name is
 * replaced. Extra materials are registered through NerfMaterials after load ends. The fuel values
 * of benzene and phenol are divided by four, each inside an AuditManager unit for its own scope,
 * which records a recipe modification and returns the reduced value.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.enums.Materials;
import gregtech.loaders.materials.MaterialsInit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.materials.NerfMaterials;

@Mixin(value = MaterialsInit.class, remap = false)
public abstract class MixinMaterialsInit {

    /**
     * One target descriptor shared by both fuel methods; argument index 1 of this setFuel call is
     * the int fuel value.
     */
    private static final String SET_FUEL =
            "Lgregtech/api/enums/MaterialBuilder;setFuel(Lgregtech/api/enums/MaterialBuilder$FuelType;I)Lgregtech/api/enums/MaterialBuilder;";

    /**
     * Integer division truncates: a fuel value of 350 becomes 87.
     */
    private static final int FUEL_VALUE_DIVISOR = 4;

    @ModifyArg(
            method = "loadTungstenSteel",
            at = @At(
                    value = "INVOKE",
                    target =
                            "Lgregtech/api/enums/MaterialBuilder;setDefaultLocalName(Ljava/lang/String;)Lgregtech/api/enums/MaterialBuilder;"),
            index = 0,
            require = 1)
    private static String renameFinishedTungstenSteel(String original) {
        // Replaces whatever name the setDefaultLocalName call in loadTungstenSteel was given.
        return "TungTungTungstensteel";
    }

    @Inject(
            method = "load",
            at = @At("TAIL"),
            require = 1)
    private static void registerBrainrotMaterials(CallbackInfo callback) {
        // Injecting at TAIL means this runs after the rest of load has finished.
        Materials.add(NerfMaterials::register);
    }

    @ModifyArg(
            method = "loadBenzene",
            at = @At(value = "INVOKE", target = SET_FUEL),
            index = 1,
            require = 1)
    private static int nerfBenzeneFuelValue(int original) {
        // Whatever the audit lambda returns becomes the fuel value passed to setFuel.
        return AuditManager.auditResult(AuditScope.REDUCE_BENZENE_FUEL_VALUE_TO_QUARTER, unit -> {
            unit.recipeModified();
            return original / FUEL_VALUE_DIVISOR;
        });
    }

    @ModifyArg(
            method = "loadPhenol",
            at = @At(value = "INVOKE", target = SET_FUEL),
            index = 1,
            require = 1)
    private static int nerfPhenolFuelValue(int original) {
        // Same reduction as benzene, recorded under the phenol scope.
        return AuditManager.auditResult(AuditScope.REDUCE_PHENOL_FUEL_VALUE_TO_QUARTER, unit -> {
            unit.recipeModified();
            return original / FUEL_VALUE_DIVISOR;
        });
    }
}
