// Stand-in for Applied Energistics 2: ME P2P tunnel part.
package appeng.parts.p2p;

import net.minecraft.item.ItemStack;

import appeng.api.networking.GridFlags;
import appeng.me.helpers.AENetworkProxy;

public class PartP2PTunnelME {

    private final ItemStack is;
    /**
     * The real proxy also gets this part as its owner, plus its item.
     */
    private final AENetworkProxy outerProxy = new AENetworkProxy("outer");

    public PartP2PTunnelME(ItemStack is) {
        this.is = is;
        this.outerProxy.setFlags(GridFlags.DENSE_CAPACITY);
    }
}
