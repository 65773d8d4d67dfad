// Stand-in for Minecraft 1.7.10: client translation, through the same lang entries as StatCollector.
package net.minecraft.client.resources;

import net.minecraft.util.StatCollector;

public class I18n {

    public static String func_135052_a(String key, Object... arguments) {
        return StatCollector.func_74837_a(key, arguments);
    }
}
