/*
 * Adds a structure error to assembly lines and advanced assembly lines that would otherwise form
 * outside the AE2 spatial storage world. The hook runs when either class's checkMachine returns,
 * after that method has filled the error list. It appends only on the server side, only when the
 * list is still empty, and only when the world provider is not a StorageWorldProvider.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import appeng.spatial.StorageWorldProvider;

import ggfab.mte.MTEAdvAssLine;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;
import gregtech.common.tileentities.machines.multi.MTEAssemblyLine;

import java.util.List;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = { MTEAssemblyLine.class, MTEAdvAssLine.class }, remap = false)
public abstract class MixinAssemblyLineDimension implements ProgressionMachineNerf.SpatialAssemblyHook {

    @Inject(
        method = "checkMachine(Lgregtech/api/interfaces/tileentity/IGregTechTileEntity;Lnet/minecraft/item/ItemStack;Ljava/util/List;)V",
        at = @At("RETURN"),
        require = 1,
        allow = 4)
    private void gtnhextranerf$preferFluixWorld(IGregTechTileEntity tileEntity, ItemStack stack,
        List<StructureError> errors, CallbackInfo callback) {
        // Structures that are otherwise valid fail outside the AE2 spatial storage dimension
        if (tileEntity.isServerSide() && errors.isEmpty()
            && !(tileEntity.getWorld().field_73011_w instanceof StorageWorldProvider)) {
            // Because an empty list is required, at most one such error is added per check, and a
            // structure that already has errors gets no extra message.
            errors.add(StructureErrors.of("gtnhextranerf.structure_error.unfluix_world"));
        }
    }
}
