// Stand-in for Minecraft 1.7.10: save handler for a world folder.
package net.minecraft.world.storage;

import java.io.File;

public class SaveHandler implements ISaveHandler {

    private final File worldDirectory;
    private final File mapDataDir;

    public SaveHandler(File savesDirectory, String worldName, boolean playersDirectory) {
        this.worldDirectory = new File(savesDirectory, worldName);
        this.mapDataDir = new File(worldDirectory, "data");
        // The players flag is ignored and no session lock is written, unlike Minecraft.
        mapDataDir.mkdirs();
    }

    @Override
    public File func_75765_b() {
        return worldDirectory;
    }

    @Override
    public File func_75758_b(String name) {
        return new File(mapDataDir, name + ".dat");
    }
}
