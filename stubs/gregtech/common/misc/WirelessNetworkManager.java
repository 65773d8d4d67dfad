// Stand-in for GregTech 5U: the wireless EU network, one balance per owner.
package gregtech.common.misc;

import gregtech.api.metatileentity.MetaTileEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WirelessNetworkManager {

    private static final Map<UUID, Long> BALANCES = new ConcurrentHashMap<>();

    private WirelessNetworkManager() {}

    public static long getUserEU(UUID owner) {
        return BALANCES.getOrDefault(owner, 0L);
    }

    /** A withdrawal (negative amount) larger than the balance is refused. */
    public static boolean addEUToGlobalEnergyMap(UUID owner, long eu) {
        if (getUserEU(owner) + eu < 0) return false;
        BALANCES.merge(owner, eu, Long::sum);
        return true;
    }

    /** Moves what the network holds, up to the hatch's free space, into the hatch's buffer. */
    public static void fetch(UUID owner, MetaTileEntity hatch) {
        long taken = owner == null ? 0 : Math.min(getUserEU(owner), hatch.maxEUStore() - hatch.getEUVar());
        if (taken > 0 && addEUToGlobalEnergyMap(owner, -taken)) hatch.setEUVar(hatch.getEUVar() + taken);
    }
}
