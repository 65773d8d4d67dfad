/*
 * Intercepts the recipe builder just before ProcessingWire.registerOre adds it to a recipe map,
 * and hands the builder to ProcessingWireRecipeTransformer. Besides the builder, the injected
 * method receives the addTo map argument followed by registerOre's own parameters, as
 * @ModifyReceiver allows. Everything runs inside the audit scope for adding foil to cable machine
 * recipes.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReceiver;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.loaders.oreprocessing.ProcessingWire;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.mixins.support.ProcessingWireRecipeTransformer;

@Mixin(value = ProcessingWire.class, remap = false)
public class MixinProcessingWire {

    @ModifyReceiver(
            method = "registerOre",
            at =
                    @At(
                            value = "INVOKE",
                            target = "Lgregtech/api/util/GTRecipeBuilder;addTo(Lgregtech/api/interfaces/IRecipeMap;)"
                                    + "Ljava/util/Collection;"),
            require = 1)
    private GTRecipeBuilder gtnhextranerf$addPpsToCableRecipe(
            GTRecipeBuilder builder,
            IRecipeMap map,
            OrePrefixes prefix,
            Materials material,
            String oreDictName,
            String modName,
            ItemStack wire) {
        // The builder returned by the transformer becomes the receiver of addTo, so that builder
        // is the one that gets registered. With require = 1, loading fails unless at least one
        // matching addTo call is found.
        return AuditManager.auditResult(
                AuditScope.ADD_PPS_FOIL_TO_CABLE_MACHINE_CRAFTING,
                auditor -> ProcessingWireRecipeTransformer.transform(
                        builder, map, prefix, material, auditor));
    }
}
