// Stand-in for Minecraft 1.7.10: saved data objects by name, read and written through the save handler.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public class MapStorage {

    private final ISaveHandler saveHandler;
    private final Map<String, WorldSavedData> loadedDataMap = new LinkedHashMap<>();

    public MapStorage(ISaveHandler saveHandler) {
        this.saveHandler = saveHandler;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loadedDataMap.get(name);
        if (data != null) return data;
        if (saveHandler == null) return null;
        File file = saveHandler.func_75758_b(name);
        if (file == null || !file.exists()) return null;
        try {
            data = type.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Cannot create " + type, failure);
        }
        try (InputStream input = new FileInputStream(file)) {
            data.func_76184_a(CompressedStreamTools.func_74796_a(input).func_74775_l("data"));
        } catch (IOException failure) {
            // Read failures are thrown here; Minecraft prints the stack trace and returns null.
            throw new UncheckedIOException(failure);
        }
        loadedDataMap.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        if (data == null) throw new IllegalArgumentException("Can't set null data");
        loadedDataMap.put(name, data);
    }

    public void func_75744_a() {
        for (WorldSavedData data : loadedDataMap.values()) {
            if (!data.func_76188_b() || saveHandler == null) continue;
            File file = saveHandler.func_75758_b(data.field_76190_i);
            NBTTagCompound contents = new NBTTagCompound();
            data.func_76187_b(contents);
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", contents);
            file.getParentFile().mkdirs();
            try (OutputStream output = new FileOutputStream(file)) {
                CompressedStreamTools.func_74799_a(root, output);
            } catch (IOException failure) {
                // Write failures are thrown here; Minecraft prints the stack trace and goes on.
                throw new UncheckedIOException(failure);
            }
            data.func_76186_a(false);
        }
    }
}
