// Stand-in for Minecraft 1.7.10: network connection; no real connection is opened.
package net.minecraft.network;

public class NetworkManager {

    private final boolean isClientSide;

    public NetworkManager(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }
}
