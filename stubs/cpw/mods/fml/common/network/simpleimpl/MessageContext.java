// Stand-in for FML: network message context.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.INetHandler;

public class MessageContext {

    public final INetHandler netHandler;
    public final Side side;

    /**
     * This leaves netHandler null, so getClientHandler then returns null.
     */
    public MessageContext(Side side) {
        this(null, side);
    }

    public MessageContext(INetHandler netHandler, Side side) {
        this.netHandler = netHandler;
        this.side = side;
    }

    public NetHandlerPlayClient getClientHandler() {
        return (NetHandlerPlayClient) netHandler;
    }
}
