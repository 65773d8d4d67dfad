/*
 * Wraps the world setBlock call inside BaseTileEntity.setToFire, so that when a GregTech cable
 * sets its own position on fire, a cable-fire incident with those coordinates goes to
 * ElectricalSafety.record. The original call always runs, and its result is returned unchanged.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.metatileentity.BaseMetaPipeEntity;
import gregtech.api.metatileentity.BaseTileEntity;
import gregtech.api.metatileentity.implementations.MTECable;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.progression.ElectricalSafety;

@Mixin(value = BaseTileEntity.class, remap = false)
public abstract class MixinElectricalCableFire implements ElectricalSafety.CableFireHook {

    @WrapOperation(
        method = "setToFire",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/World;setBlock(IIILnet/minecraft/block/Block;)Z",
            remap = true),
        require = 1,
        allow = 1)
    private boolean gtnhextranerf$cableBurned(World world, int x, int y, int z, Block block,
        Operation<Boolean> original) {
        BaseTileEntity te = (BaseTileEntity) (Object) this;
        boolean electricalCable = te instanceof BaseMetaPipeEntity base
            && base.getMetaTileEntity() instanceof MTECable;
        // The identity check runs before the original call because setting the block can replace
        // the tile entity there. It counts only a fire placed on the position this cable actually
        // occupies.
        boolean live = electricalCable && world.getTileEntity(x, y, z) == te;
        boolean changed = original.call(world, x, y, z, block);
        // All three conditions must hold: the block really changed, the target held this cable,
        // and the new block is fire.
        if (changed && live && block == Blocks.fire) {
            ElectricalSafety.record(world, ElectricalSafety.Incident.CABLE_FIRE, x, y, z);
        }
        return changed;
    }
}
