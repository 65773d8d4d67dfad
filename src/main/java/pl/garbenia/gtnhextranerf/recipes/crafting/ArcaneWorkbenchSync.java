/*
 * Collects per-player container refresh requests and handles them once, at a server tick's END
 * phase. request records the container in an identity map, so a later request for the same player
 * in that tick replaces the earlier one. afterTick calls func_71120_a only while the player's
 * field_71070_bA is still that exact container, then drops every request. reset drops requests
 * without handling them.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;

/** Once-per-tick best-effort Arcane Workbench window refresh. */
public final class ArcaneWorkbenchSync {

    public static final ArcaneWorkbenchSync INSTANCE = new ArcaneWorkbenchSync();
    private final Map<EntityPlayerMP, Container> pending = new IdentityHashMap<>();

    private ArcaneWorkbenchSync() {}

    public static void request(EntityPlayerMP player, Container container) {
        INSTANCE.pending.put(player, container);
    }

    @SubscribeEvent
    public void afterTick(TickEvent.ServerTickEvent event) {
        // START-phase events are ignored, so requests made before END wait for it.
        if (event.phase != TickEvent.Phase.END) return;

        for (Map.Entry<EntityPlayerMP, Container> entry : pending.entrySet()) {
            EntityPlayerMP player = entry.getKey();
            // Reference comparison skips players whose field_71070_bA no longer holds the
            // requested container.
            if (player.field_71070_bA == entry.getValue()) player.func_71120_a(entry.getValue());
        }
        pending.clear();
    }

    public static void reset() {
        INSTANCE.pending.clear();
    }
}
