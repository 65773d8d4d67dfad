// Stand-in for FML: mod loader and loaded mod list.
package cpw.mods.fml.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Loader {

    private static final Loader INSTANCE = new Loader();

    private final Map<String, ModContainer> mods = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile ModContainer active;

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modId) {
        return INSTANCE.mods.containsKey(modId);
    }

    public Map<String, ModContainer> getIndexedModList() {
        return Collections.unmodifiableMap(mods);
    }

    public void addMod(ModContainer mod) {
        mods.put(mod.getModId(), mod);
    }

    public ModContainer activeModContainer() {
        return active;
    }

    public void setActiveModContainer(ModContainer mod) {
        active = mod;
    }
}
