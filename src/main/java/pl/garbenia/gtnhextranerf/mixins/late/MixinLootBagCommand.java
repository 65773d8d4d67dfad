/*
 * Intercepts the loot bag command before its own handling runs. A reload subcommand is performed
 * here, and the sender gets a translated success or failure message. The addloot, addinventory and
 * addgroup subcommands get a translated message and are stopped. Any other subcommand, or no
 * arguments at all, falls through to the command's own code.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.server.LootBagCommand;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentTranslation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

/** Handles reload itself and blocks the in-game loot editing verbs. */
@Mixin(value = LootBagCommand.class, remap = false)
public abstract class MixinLootBagCommand {

    @Inject(method = "processCommand", at = @At("HEAD"), cancellable = true, require = 1, remap = true)
    private void gtnhextranerf$freeze(ICommandSender sender, String[] args, CallbackInfo callback) {
        // With no arguments there is no verb to inspect, so the original handler deals with the
        // empty case.
        if (args.length == 0) {
            return;
        }
        String command = args[0];
        if (command.equalsIgnoreCase("reload")) {
            boolean loaded = false;
            // A runtime exception from reload leaves loaded false, so the sender sees the failure
            // message and the exception is only logged.
            try {
                loaded = EnhancedLootBags.LootGroupHandler.reload();
            } catch (RuntimeException failure) {
                GTNHExtraNerf.LOG.error("Native loot reload rejected; previous tables retained", failure);
            }
            sender.func_145747_a(
                    new ChatComponentTranslation(
                            loaded ? "gtnhextranerf.loot.reload_ok" : "gtnhextranerf.loot.reload_failed"));
            // Cancelling at HEAD keeps the command's own reload path from running as well.
            callback.cancel();
            return;
        }
        // The comparison ignores case, so ADDLOOT is blocked the same as addloot.
        if (command.equalsIgnoreCase("addloot") || command.equalsIgnoreCase("addinventory")
                || command.equalsIgnoreCase("addgroup")) {
            sender.func_145747_a(new ChatComponentTranslation("gtnhextranerf.loot.edit_file"));
            callback.cancel();
        }
    }
}
