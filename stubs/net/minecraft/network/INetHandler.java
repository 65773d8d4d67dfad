// Stand-in for Minecraft 1.7.10: handler of a connection's packets.
package net.minecraft.network;

public interface INetHandler {}
