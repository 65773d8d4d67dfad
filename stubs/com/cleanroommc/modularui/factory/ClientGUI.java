// Stand-in for ModularUI 2: client-side GUI helpers.
package com.cleanroommc.modularui.factory;

public final class ClientGUI {

    private ClientGUI() {}

    public static void close() {}
}
