/*
 * Adds a steam usage figure for running steam multiblocks to the Waila data built in
 * getWailaNBTData. The injection sits on the shared extended-power base class, so it filters at
 * runtime to MTESteamMultiBlockBase instances that are not the water pump.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.common.tileentities.machines.multi.steam.MTESteamWaterPump;

import gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base.MTESteamMultiBlockBase;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MTEExtendedPowerMultiBlockBase.class, remap = false)
public abstract class MixinSteamMultiBlockWailaData {

    @Inject(method = "getWailaNBTData", at = @At("RETURN"), require = 1, allow = 1)
    private void gtnhextranerf$syncSteamUsage(EntityPlayerMP player, TileEntity tile, NBTTagCompound tag, World world,
        int x, int y, int z, CallbackInfo callback) {
        Object self = this;
        if (!(self instanceof MTESteamMultiBlockBase<?>machine) || self instanceof MTESteamWaterPump) {
            return;
        }

        if (machine.getBaseMetaTileEntity() != null && machine.getBaseMetaTileEntity()
            .isActive() && machine.lEUt < 0) {
            // lEUt is negative here. The value is negated, multiplied by 10000 and divided by
            // mEfficiency clamped to at least 1000. Example: lEUt -32 at mEfficiency 5000 gives
            // 320000 / 5000 = 64, while at mEfficiency 0 the divisor becomes 1000, giving 320.
            long amount = (-machine.lEUt * 10000) / Math.max(1000, machine.mEfficiency);
            tag.func_74772_a("energyUsage", amount);
        }
    }
}
