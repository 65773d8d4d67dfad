/*
 * Owns the single ComponentRegistry and UfoAssemblyRegistry, both built when the class loads, and
 * registers all their items with the game in one call that can succeed only once. The accessors
 * hand out these same instances, so identity checks against items match what was registered.
 */
package pl.garbenia.gtnhextranerf.loader;

import cpw.mods.fml.common.registry.GameRegistry;

import pl.garbenia.gtnhextranerf.components.ComponentItem;
import pl.garbenia.gtnhextranerf.components.ComponentRegistry;
import pl.garbenia.gtnhextranerf.fabrication.FabricationItem;
import pl.garbenia.gtnhextranerf.fabrication.UfoAssemblyRegistry;

/** Registers component and fabrication items exactly once. */
public final class ComponentLoader {

    private static final ComponentRegistry COMPONENTS = new ComponentRegistry();
    private static final UfoAssemblyRegistry FABRICATION = new UfoAssemblyRegistry();
    private static boolean registered;

    private ComponentLoader() {}

    public static void register() {
        // registered is set only after both loops finish, so a failure part-way through leaves it
        // false.
        if (registered) {
            throw new IllegalStateException("Components have already been registered");
        }
        for (ComponentItem item : COMPONENTS.items()) {
            GameRegistry.registerItem(item, item.registryName());
        }
        for (FabricationItem item : FABRICATION.items()) {
            GameRegistry.registerItem(item, item.registryName());
        }
        registered = true;
    }

    public static ComponentRegistry components() {
        return COMPONENTS;
    }

    public static UfoAssemblyRegistry fabrication() {
        return FABRICATION;
    }
}
