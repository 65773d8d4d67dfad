/*
 * Checks which mixin class names the late and early loaders return for given mod sets and sides.
 * late() asks a new late loader for its list. without() copies the host's mod ids into a mutable
 * set and removes the named ones, so a test can also add mods. Tests run on the server side unless
 * they switch, and after each test the side is set back to SERVER so a client switch cannot leak
 * into later tests.
 */
package pl.garbenia.gtnhextranerf.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gtnewhorizon.gtnhmixins.builders.IMixins;

import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.ExtraNerfEarlyMixinLoader;
import pl.garbenia.gtnhextranerf.ExtraNerfLateMixinLoader;

class MixinGroupsTest {

    private static List<String> late(Set<String> mods) {
        return new ExtraNerfLateMixinLoader().getMixins(mods);
    }

    private static Set<String> without(String... left) {
        Set<String> mods = new HashSet<>(Launch.HOST_MODS);
        // Called with no arguments, it returns the full host mod set.
        mods.removeAll(List.of(left));
        return mods;
    }

    @AfterEach
    void serverSide() {
        FMLLaunchHandler.setSide(Side.SERVER);
    }

    @Test
    void aGroupNeedsAllItsRequiredMods() {
        // The full host set switches the transmutation mixin on, and removing WitchingGadgets
        // switches it and the research text mixin off.
        assertTrue(late(without()).contains("MixinMetalTransmutation"));
        assertFalse(late(without("WitchingGadgets")).contains("MixinMetalTransmutation"));
        assertFalse(late(without("WitchingGadgets")).contains("MixinMetalResearchText"));
        // The iron-to-steel mixin stays on without WitchingGadgets, so it does not require that
        // mod.
        assertTrue(late(without("WitchingGadgets")).contains("MixinIronToSteelTransmutation"));
    }

    @Test
    void anExcludedModSwitchesAGroupOff() {
        Set<String> withGregTech6 = without();
        // Adding gregapi to the full set makes the launch look as if GT6 is present as well.
        withGregTech6.add("gregapi");
        assertFalse(late(withGregTech6).contains("MixinLightningRod"));
        // A group that does not require GT5U does not exclude GT6 either.
        assertTrue(late(withGregTech6).contains("MixinSoybeanCrop"));
    }

    @Test
    void clientMixinsApplyOnlyOnTheClient() {
        assertFalse(late(without()).contains("MixinLootBagPreview"));
        assertTrue(late(without()).contains("MixinCraftingTaskRetrieval"));
        // With no mods at all, the early loader still leaves out the client handler mixin on the
        // server side.
        assertFalse(new ExtraNerfEarlyMixinLoader().getMixins(Set.of()).contains("MixinFMLClientHandler"));
        FMLLaunchHandler.setSide(Side.CLIENT);
        // On the client both client-only late mixins appear, and the loot bag preview also needs
        // NotEnoughItems present.
        assertTrue(late(without()).containsAll(List.of("MixinLootBagPreview", "MixinCraftingTaskRetrievalGui")));
        assertFalse(late(without("NotEnoughItems")).contains("MixinLootBagPreview"));
        // After the switch to the client, the early client handler mixin is listed even with an
        // empty mod set.
        assertTrue(new ExtraNerfEarlyMixinLoader().getMixins(Set.of()).contains("MixinFMLClientHandler"));
    }
}
