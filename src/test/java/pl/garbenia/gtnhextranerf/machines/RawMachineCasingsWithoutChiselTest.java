/*
 * Starts a server with chisel taken out of the loaded mods and checks the fallback. Casing
 * production must then hand back the finished casing itself, and no carving group may exist for
 * the UEV casing.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cricketcraft.chisel.api.carving.CarvingUtils;

import gregtech.api.enums.ItemList;

import java.io.File;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RawMachineCasingsWithoutChiselTest {

    @Test
    void withoutChiselCasingsAreMadeFinished(@TempDir File run) {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        // The mod is removed before the server starts, so the launch runs as if chisel were
        // absent.
        Launch.loadedMods.remove("chisel");
        Launch.startServer(new File(run, "world"));
        ItemStack finished = ItemList.Casing_UEV.get(1);
        // The output must match the finished stack it was given, item and count alike, since
        // without chisel nothing could finish a raw casing.
        assertTrue(ItemStack.func_77989_b(finished, RawMachineCasings.productionOutput(finished)));
        assertNull(CarvingUtils.getChiselRegistry().getGroup("gtnhextranerf.machine_casing.UEV"));
    }
}
