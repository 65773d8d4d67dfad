// Stand-in for FML: network connection events, posted on the FML bus.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.network.NetworkManager;

public class FMLNetworkEvent extends Event {

    public final NetworkManager manager;

    public FMLNetworkEvent(NetworkManager manager) {
        this.manager = manager;
    }

    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {

        public ClientDisconnectionFromServerEvent(NetworkManager manager) {
            super(manager);
        }
    }
}
