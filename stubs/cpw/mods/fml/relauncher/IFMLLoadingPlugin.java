// Stand-in for FML's IFMLLoadingPlugin: a core plugin named in a mod jar's manifest.
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {

    /** Class transformers of the plugin; the stand-in host runs none besides Mixin. */
    String[] getASMTransformerClass();

    /** Launch data: "mcLocation", "coremodLocation" and "runtimeDeobfuscationEnabled". */
    void injectData(Map<String, Object> data);
}
