// Stand-in for FML: names that mods add at run time; the translation table reads them after the language files.
package cpw.mods.fml.common.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageRegistry {

    private static final LanguageRegistry INSTANCE = new LanguageRegistry();

    private final Map<String, String> strings = new ConcurrentHashMap<>();

    public static LanguageRegistry instance() {
        return INSTANCE;
    }

    public void addStringLocalization(String key, String value) {
        strings.put(key, value);
    }

    /** The added name, or "" when none was added. */
    public String getStringLocalization(String key) {
        return strings.getOrDefault(key, "");
    }
}
