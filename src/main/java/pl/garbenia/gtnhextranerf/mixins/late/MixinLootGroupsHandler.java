/*
 * Hooks the loot groups handler's reload so that locally loaded tables get an extra patch step
 * after the handler's own verification passes. A patch failure makes verification report false and
 * is parked in a unique field. When the reload returns, the failure is cleared and rethrown
 * wrapped in an IllegalStateException, so it reaches whoever called reload. Drop counts for a
 * player never fall below the count the server runtime reports from earlier data. The
 * NativeLootStorage method lets other code drop the persisted database reference.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;
import eu.usrv.yamcore.persisteddata.PersistedDataBase;

import net.minecraft.entity.player.EntityPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.loader.LootLoader;
import pl.garbenia.gtnhextranerf.loot.runtime.NativeLootStorage;
import pl.garbenia.gtnhextranerf.loot.runtime.ServerLootRuntime;

/** Patches locally loaded loot tables after verification and keeps previous per-player drop counts. */
@Mixin(value = LootGroupsHandler.class, remap = false)
public abstract class MixinLootGroupsHandler implements NativeLootStorage {

    /**
     * The handler's own persisted data reference, which resetNativeLootStorage sets to null.
     */
    @Shadow
    private PersistedDataBase _mPersistedDB;

    /**
     * Carries a patch failure from the verify wrapper to the RETURN injection of the same reload;
     * null means no failure is pending.
     */
    @Unique
    private RuntimeException gtnhextranerf$patchFailure;

    @WrapOperation(
            method = "ReloadLootGroups",
            at = @At(
                    value = "INVOKE",
                    target = "Leu/usrv/enhancedlootbags/core/LootGroupsHandler;VerifyConfig(Leu/usrv/enhancedlootbags/core/serializer/LootGroups;Z)Z"),
            require = 1)
    private boolean gtnhextranerf$patch(LootGroupsHandler handler, LootGroups tables, boolean local,
            Operation<Boolean> original) {
        // Tables that fail the handler's own check are never patched.
        if (!original.call(handler, tables, local)) {
            return false;
        }
        // Only local tables are patched; verified non-local tables pass through untouched.
        if (local) {
            try {
                LootLoader.patch(tables);
            } catch (RuntimeException failure) {
                gtnhextranerf$patchFailure = failure;
                return false;
            }
        }
        return true;
    }

    @Inject(method = "ReloadLootGroups", at = @At("RETURN"), require = 1)
    private void gtnhextranerf$rejectFailure(String xml, CallbackInfoReturnable<Boolean> result) {
        if (gtnhextranerf$patchFailure != null) {
            RuntimeException failure = gtnhextranerf$patchFailure;
            // The field is cleared before throwing, so an old failure cannot reject the next
            // reload.
            gtnhextranerf$patchFailure = null;
            throw new IllegalStateException("GTNH Extra Nerf integrity check failed: native loot patch", failure);
        }
    }

    @Inject(method = "getDropCount", at = @At("RETURN"), cancellable = true, require = 1)
    private void gtnhextranerf$legacyCounts(EntityPlayer player, LootGroups.LootGroup group,
            LootGroups.LootGroup.Drop drop, CallbackInfoReturnable<Integer> result) {
        // Takes the larger of the two counts: a current count of 2 and a previous count of 5 gives
        // 5.
        result.setReturnValue(
                Math.max(
                        result.getReturnValue(),
                        ServerLootRuntime.previousPlayerCount(player, group, drop)));
    }

    @Override
    public void resetNativeLootStorage() {
        _mPersistedDB = null;
    }
}
