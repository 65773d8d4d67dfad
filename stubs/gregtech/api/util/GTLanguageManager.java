// Stand-in for GregTech 5U: localization table; each new entry goes to FML's language registry, as GregTech's language file does.
package gregtech.api.util;

import cpw.mods.fml.common.registry.LanguageRegistry;

import java.util.HashMap;
import java.util.Map;

public class GTLanguageManager {

    public static final Map<String, String> TEMPMAP = new HashMap<>();

    public static String addStringLocalization(String key, String english) {
        if (key == null) return "";
        if (TEMPMAP.putIfAbsent(key, english) == null) LanguageRegistry.instance().addStringLocalization(key, english);
        return TEMPMAP.get(key);
    }
}
