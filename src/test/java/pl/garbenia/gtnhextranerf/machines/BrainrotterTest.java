/*
 * Builds one Brainrotter multiblock and its hatches once in a server overworld, then runs ordered
 * tests that share it, so each test starts from the state the previous one left. build records
 * whether two audit scopes were accepted, certifies the progression tiers up to IV, places the
 * controller and has it construct its structure, then places the back-row tiles. place puts a tile
 * at height 64. tick refills the energy hatch before every controller update. load fills the input
 * bus with raw ingots, one compilation and as much wood dust as raw ingots. The pedestal at -1,
 * 65, 1 is where the running recipe's display item is checked.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.util.GTOreDictUnificator;

import java.nio.file.Path;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.materials.NerfMaterials;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

import thaumcraft.common.tiles.TilePedestal;

/** One Brainrotter built in the overworld, run after run. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BrainrotterTest {

    /**
     * Static, so the whole class uses one world directory.
     */
    @TempDir
    static Path run;
    static WorldServer world;
    static BaseMetaTileEntity controller, energy;
    static MetaTileEntity input, output;
    /**
     * Holds the result of the two audit checks made at start; the first test asserts it.
     */
    static boolean verified;

    @BeforeAll
    static void build() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        world = Launch.startServer(run.resolve("world").toFile()).overworld();
        AuditReport report = AuditManager.finish();
        verified = report.result(AuditScope.VERIFY_BRAINROTTER.id()).accepted()
            && report.result(AuditScope.ADD_BRAINROTTER_RECIPES.id()).accepted();
        // Certifies each ProgressionTier whose ordinal is at most IV's, in enum order.
        for (ProgressionTier tier : ProgressionTier.values()) if (tier.ordinal() <= ProgressionTier.IV.ordinal())
            MachineProgression.certify(world, tier);
        controller = place(0, 32400);
        ((MTEIndustrialBrainrotter) controller.getMetaTileEntity()).construct(null, false);
        // The back row of the base: IV energy hatch, maintenance hatch, LV input and output busses, output hatch.
        energy = place(-2, 45);
        place(-1, 7040);
        input = (MetaTileEntity) place(0, 7001).getMetaTileEntity();
        output = (MetaTileEntity) place(1, 7011).getMetaTileEntity();
        place(2, 7031);
    }

    static BaseMetaTileEntity place(int x, int id) {
        BaseMetaTileEntity tile = new BaseMetaTileEntity();
        tile.setMetaTileID((short) id);
        // The controller at x 0 goes at z 0; every other tile, hatches included, goes at z 2.
        world.func_147455_a(x, 64, x == 0 && id == 32400 ? 0 : 2, tile);
        return tile;
    }

    static MTEIndustrialBrainrotter machine() {
        return (MTEIndustrialBrainrotter) controller.getMetaTileEntity();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Filling the hatch to capacity before each update means every update starts with a
            // full hatch.
            energy.setStoredEU(energy.getEUCapacity());
            controller.updateEntityProfiled();
        }
    }

    static TilePedestal pedestal() {
        // The cast fails if something other than a pedestal sits there.
        return (TilePedestal) world.func_147438_o(-1, 65, 1);
    }

    static ItemStack raw(int amount) {
        return GTOreDictUnificator.get(OrePrefixes.ingot, NerfMaterials.rawTungstenSteel(), amount);
    }

    static void load(int rawIngots) {
        input.mInventory[0] = raw(rawIngots);
        input.mInventory[1] = Brainrotter.compilation(1);
        input.mInventory[2] = GTOreDictUnificator.get(OrePrefixes.dust, Materials.Wood, rawIngots);
    }

    @Test
    @Order(1)
    void glassBelowTheEnergyHatchTierLeavesItUnformed() {
        assertTrue(verified);
        // Before the glass is changed, one update leaves the machine unformed.
        tick(1);
        assertFalse(machine().mMachine);
        Block glass = GameRegistry.findBlock("bartworks", "BW_GlasBlocks");
        // Every bartworks glass block in the box x -2..2, y 64..68, z 0..2 is set to metadata 2.
        // One more update then forms the machine.
        for (int x = -2; x <= 2; x++) for (int y = 64; y <= 68; y++) for (int z = 0; z <= 2; z++)
            if (world.func_147439_a(x, y, z) == glass) world.func_147465_d(x, y, z, glass, 2, 2);
        tick(1);
        assertTrue(machine().mMachine);
    }

    @Test
    @Order(2)
    void rawIngotsBecomeTungstensteelThreeAtATimeWhileTheDisplayStays() {
        load(4);
        tick(1);
        // An IV supply runs an EV recipe with 1 + 2 parallels; the compilation stays.
        assertEquals(200, machine().mMaxProgresstime);
        // Three parallels from four raw ingots leave one.
        assertEquals(1, input.mInventory[0].field_77994_a);
        assertTrue(input.mInventory[1].func_77969_a(Brainrotter.compilation(1)));
        // While the run is going, one raw ingot sits on the pedestal as the display.
        assertTrue(pedestal().func_70301_a(0).func_77969_a(raw(1)));
        tick(200);
        assertTrue(ItemStack.func_77989_b(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.TungstenSteel, 3),
            output.mInventory[0]));
        // When the 200-tick run ends, three TungstenSteel ingots are output and the pedestal is
        // cleared.
        assertNull(pedestal().func_70301_a(0));
    }

    @Test
    @Order(3)
    void anOccupiedPedestalKeepsTheRunFromStarting() {
        // An unrelated item on the pedestal: the run must not start and the last raw ingot must
        // stay.
        pedestal().func_70299_a(0, new ItemStack(Items.field_151145_ak));
        tick(1);
        assertEquals(0, machine().mMaxProgresstime);
        assertEquals(1, input.mInventory[0].field_77994_a);
        // The pedestal is emptied again so the next ordered test starts from a clear one.
        pedestal().func_70299_a(0, null);
    }

    @Test
    @Order(4)
    void takingTheDisplayAwayEndsTheRunWithNothing() {
        // One tick starts a run on the last raw ingot left from test 2.
        tick(1);
        assertNull(input.mInventory[0]);
        // Removing the display mid-run; after 200 ticks the output still holds only the earlier
        // three ingots.
        pedestal().func_70299_a(0, null);
        tick(200);
        assertEquals(0, machine().mMaxProgresstime);
        assertEquals(3, output.mInventory[0].field_77994_a);
    }

    @Test
    @Order(5)
    void aReloadedControllerStillKnowsItsDisplay() {
        load(1);
        tick(100);
        NBTTagCompound saved = new NBTTagCompound();
        machine().saveNBTData(saved);
        // Placing a fresh controller at the same spot and loading the saved data. Then 100 + 101
        // ticks cover the start tick plus the 200-tick run: 3 + 1 = 4 ingots, with the display
        // cleared.
        controller = place(0, 32400);
        machine().loadNBTData(saved);
        tick(101);
        assertEquals(4, output.mInventory[0].field_77994_a);
        assertNull(pedestal().func_70301_a(0));
    }
}
