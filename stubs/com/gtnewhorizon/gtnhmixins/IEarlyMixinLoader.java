// Stand-in for GTNHMixins' early loader interface: mixins into game and core-mod classes.
package com.gtnewhorizon.gtnhmixins;

import java.util.List;
import java.util.Set;

public interface IEarlyMixinLoader {

    String getMixinConfig();

    List<String> getMixins(Set<String> loadedCoreMods);
}
