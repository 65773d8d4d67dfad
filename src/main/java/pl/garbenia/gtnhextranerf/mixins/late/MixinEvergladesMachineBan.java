/*
 * Bans GregTech machines from the GT++ Everglades dimension. At the head of each profiled update
 * on the server, a machine whose world provider is the Everglades provider is exploded at tier-1
 * voltage, and its normal update is cancelled. If the machine's tile is still in place after
 * doExplosion, this code plays the overload sound, clears the block and, when GregTech machine
 * explosions are enabled, creates a world explosion.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.GTValues;
import gregtech.api.enums.Mods;
import gregtech.api.enums.SoundResource;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.util.GTUtility;

import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

import toxiceverglades.world.WorldProviderMod;

@Mixin(value = BaseMetaTileEntity.class, remap = false)
public abstract class MixinEvergladesMachineBan implements ProgressionMachineNerf.EvergladesSafetyHook {

    @Inject(method = "updateEntityProfiled", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void gtnhextranerf$toxicMachines(CallbackInfo callback) {
        BaseMetaTileEntity machine = (BaseMetaTileEntity) (Object) this;
        World world = machine.getWorld();
        // Client worlds, null worlds, machines whose data is not yet accessible, and every other
        // dimension return early. For them the update runs normally and is not cancelled.
        if (world == null || world.isRemote
            || !machine.canAccessData()
            || !Mods.GTPlusPlusEverglades.isModLoaded()
            || !(world.provider instanceof WorldProviderMod)) return;
        // The position is captured before doExplosion, so the later identity check and the effects
        // use the same coordinates.
        int x = machine.xCoord;
        int y = machine.yCoord;
        int z = machine.zCoord;
        machine.doExplosion(GTValues.V[1]);
        // If doExplosion already removed this tile, the branch is skipped, and the block is
        // neither cleared nor exploded a second time.
        if (world.getTileEntity(x, y, z) == machine) {
            GTUtility.sendSoundToPlayers(
                world,
                SoundResource.IC2_MACHINES_MACHINE_OVERLOAD,
                1.0F,
                -1.0F,
                x + .5,
                y + .5,
                z + .5);
            world.setBlockToAir(x, y, z);
            if (GregTechAPI.sMachineExplosions) world.createExplosion(
                null,
                x + .5,
                y + .5,
                z + .5,
                GTValues.getExplosionPowerForVoltage(GTValues.V[1]),
                true);
        }
        // Cancelling on every Everglades path means the original updateEntityProfiled body never
        // runs for such a machine.
        callback.cancel();
    }
}
