/*
 * Revokes a tier certificate after an in-world incident. When the revocation takes effect, it logs
 * the place and tells every online player.
 */
package pl.garbenia.gtnhextranerf.progression;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

final class CertificationIncidents {

    private CertificationIncidents() {}

    static void record(World world, ProgressionTier tier, String incident, int x, int y, int z) {
        // Client worlds are ignored, and the work runs later on the server task queue.
        if (world == null || world.field_72995_K) return;
        ProgressionServerTasks.enqueue(() -> {
            // When revoke returns false, nothing is logged or sent.
            if (!MachineProgression.revoke(world, tier)) return;
            GTNHExtraNerf.LOG.warn(
                    "{} certification revoked after {} in dimension {} at {},{},{}",
                    tier.id(),
                    incident,
                    world.field_73011_w.field_76574_g,
                    x,
                    y,
                    z);
            var message = new ChatComponentTranslation(
                    "gtnhextranerf.progression." + tier.id() + ".revoked",
                    new ChatComponentTranslation("gtnhextranerf.progression.incident." + incident));
            // Without a running server there is no player list to notify.
            var server = MinecraftServer.func_71276_C();
            if (server == null) return;
            // Each player receives its own copy of the message component.
            for (Object player : server.func_71203_ab().field_72404_b)
                ((EntityPlayerMP) player).func_145747_a(message.func_150259_f());
        });
    }
}
