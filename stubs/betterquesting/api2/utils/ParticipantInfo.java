// Stand-in for BetterQuesting: quest participants of a player.
package betterquesting.api2.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class ParticipantInfo {

    public final EntityPlayer PLAYER;
    public final List<UUID> ALL_UUIDS = new ArrayList<>();
    public final List<UUID> dirtyQuests = new ArrayList<>();

    public ParticipantInfo(EntityPlayer player) {
        this.PLAYER = player;
        // Only the player is listed; the real class lists every party member.
        this.ALL_UUIDS.add(player.func_110124_au());
    }

    public void markDirtyParty(UUID questID) {
        if (!dirtyQuests.contains(questID)) dirtyQuests.add(questID);
    }
}
