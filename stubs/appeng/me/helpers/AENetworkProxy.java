// Stand-in for Applied Energistics 2: grid node proxy.
package appeng.me.helpers;

import java.util.Arrays;
import java.util.EnumSet;

import appeng.api.networking.GridFlags;

public class AENetworkProxy {

    private final String name;
    private final EnumSet<GridFlags> flags = EnumSet.noneOf(GridFlags.class);

    /**
     * Takes only a name; the real constructor also takes its owner, item and in-world flag.
     */
    public AENetworkProxy(String name) {
        this.name = name;
    }

    public void setFlags(GridFlags... requirements) {
        flags.clear();
        flags.addAll(Arrays.asList(requirements));
    }

    public EnumSet<GridFlags> getFlags() {
        return flags;
    }
}
