// Stand-in for GTNHMixins' late loader interface: mixins into mod classes, chosen once mods are known.
package com.gtnewhorizon.gtnhmixins;

import java.util.List;
import java.util.Set;

public interface ILateMixinLoader {

    String getMixinConfig();

    List<String> getMixins(Set<String> loadedMods);
}
