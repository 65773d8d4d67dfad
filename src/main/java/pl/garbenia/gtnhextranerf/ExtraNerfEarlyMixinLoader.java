package pl.garbenia.gtnhextranerf;

import com.gtnewhorizon.gtnhmixins.IEarlyMixinLoader;
import com.gtnewhorizon.gtnhmixins.builders.IMixins;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import pl.garbenia.gtnhextranerf.mixins.Mixin;

/**
 * The core plugin that the jar's manifest names, so the early mixins reach vanilla, Forge and
 * GregTech classes before they load.
 */
public class ExtraNerfEarlyMixinLoader implements IFMLLoadingPlugin, IEarlyMixinLoader {

    @Override
    public String getMixinConfig() {
        return "mixins.gtnhextranerf.early.json";
    }

    /**
     * Only the early mixins listed by Mixin whose conditions hold for loadedCoreMods are returned.
     */
    @Override
    public @NotNull List<String> getMixins(Set<String> loadedCoreMods) {
        return IMixins.getEarlyMixins(Mixin.class, loadedCoreMods);
    }

    @Override
    public String[] getASMTransformerClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {}
}
