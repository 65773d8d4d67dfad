/*
 * Registers the mod's late mixins with the GTNH mixin loader: it names the late mixin
 * configuration file and returns the mixins that IMixins.getLateMixins selects from the Mixin
 * class for the set of loaded mods.
 */
package pl.garbenia.gtnhextranerf;

import com.gtnewhorizon.gtnhmixins.ILateMixinLoader;
import com.gtnewhorizon.gtnhmixins.LateMixin;
import com.gtnewhorizon.gtnhmixins.builders.IMixins;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import pl.garbenia.gtnhextranerf.mixins.Mixin;

@LateMixin
public class ExtraNerfLateMixinLoader implements ILateMixinLoader {

    @Override
    public String getMixinConfig() {
        return "mixins.gtnhextranerf.late.json";
    }

    @Override
    public @NotNull List<String> getMixins(Set<String> loadedMods) {
        return IMixins.getLateMixins(Mixin.class, loadedMods);
    }
}
