// Stand-in for ModularUI 2: writer of one packet's payload.
package com.cleanroommc.modularui.network;

import java.io.IOException;

import net.minecraft.network.PacketBuffer;

@FunctionalInterface
public interface IPacketWriter {

    void write(PacketBuffer buffer) throws IOException;
}
