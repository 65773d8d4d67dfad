// Stand-in for Minecraft 1.7.10: client play connection handler.
package net.minecraft.client.network;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetworkManager;

public class NetHandlerPlayClient implements INetHandler {

    private final NetworkManager netManager;

    public NetHandlerPlayClient(NetworkManager netManager) {
        this.netManager = netManager;
    }

    public NetworkManager func_147298_b() {
        return netManager;
    }
}
