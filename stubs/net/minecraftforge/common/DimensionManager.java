// Stand-in for Forge: dimension and loaded world registry.
package net.minecraftforge.common;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;

public class DimensionManager {

    private static final Map<Integer, Class<? extends WorldProvider>> providers = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> dimensions = new ConcurrentHashMap<>();
    private static final Map<Integer, WorldServer> worlds = new ConcurrentHashMap<>();

    /**
     * keepLoaded is ignored here; Forge records it for the provider type.
     */
    public static boolean registerProviderType(int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
        return providers.putIfAbsent(id, provider) == null;
    }

    public static void registerDimension(int id, int providerType) {
        if (!providers.containsKey(providerType))
            throw new IllegalArgumentException("Failed to register dimension " + id + ": provider type " + providerType + " does not exist");
        if (dimensions.putIfAbsent(id, providerType) != null)
            throw new IllegalArgumentException("Failed to register dimension " + id + ": it is already registered");
    }

    public static boolean isDimensionRegistered(int dim) {
        return dimensions.containsKey(dim);
    }

    public static WorldProvider createProviderFor(int dim) {
        Integer type = dimensions.get(dim);
        if (type == null) throw new RuntimeException("No WorldProvider bound for dimension " + dim);
        try {
            // The new provider's dimension id is left unset here; Forge sets it to dim.
            return providers.get(type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException failure) {
            throw new RuntimeException("Cannot create WorldProvider for dimension " + dim, failure);
        }
    }

    public static void setWorld(int id, WorldServer world) {
        // Only this lookup map changes; Forge also rebuilds the server's world array.
        if (world == null) worlds.remove(id);
        else worlds.put(id, world);
    }

    public static WorldServer getWorld(int id) {
        return worlds.get(id);
    }

    public static File getCurrentSaveRootDirectory() {
        WorldServer overworld = worlds.get(0);
        return overworld == null ? null : overworld.func_72860_G().func_75765_b();
    }
}
