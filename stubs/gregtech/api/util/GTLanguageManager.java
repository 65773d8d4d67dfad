// Stand-in for GregTech 5U: localization table.
package gregtech.api.util;

import java.util.HashMap;
import java.util.Map;

public class GTLanguageManager {

    public static final Map<String, String> TEMPMAP = new HashMap<>();

    public static String addStringLocalization(String key, String english) {
        if (key == null) return "";
        TEMPMAP.putIfAbsent(key, english);
        return TEMPMAP.get(key);
    }
}
