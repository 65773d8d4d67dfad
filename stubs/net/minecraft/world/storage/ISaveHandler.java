// Stand-in for Minecraft 1.7.10: world save handler.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {

    File func_75765_b();

    File func_75758_b(String name);
}
