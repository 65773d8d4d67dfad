// Stand-in for LaunchWrapper's Launch: the launch properties the mod reads.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

public class Launch {

    /** Launch properties; "fml.deobfuscatedEnvironment" is true only in a development start. */
    public static Map<String, Object> blackboard = new HashMap<>();
}
