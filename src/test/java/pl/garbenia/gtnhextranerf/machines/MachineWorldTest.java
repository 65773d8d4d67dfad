/*
 * Places machines by metatileentity id, either in a server overworld or in anonymous World
 * subclasses over a given provider. It then drives them through their own update, processing,
 * energy and structure calls. place puts each tile four blocks apart along x at y 64, z 40, using
 * the shared counter next. hatch builds a detached input hatch already holding a fluid, and fluid
 * registers a new fluid name and returns a stack of it. structureErrors adds one energy hatch to
 * the input bus, output bus and energy hatch lists, runs checkMachine, and returns the error keys.
 * The last two tests exercise AE2 parts directly, without a world.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.networking.GridFlags;
import appeng.me.helpers.AENetworkProxy;
import appeng.parts.p2p.PartP2PTunnelME;
import appeng.spatial.StorageWorldProvider;
import appeng.tile.networking.TileWirelessBase;

import bartworks.system.material.WerkstoffLoader;

import bwcrossmod.galacticgreg.MTEVoidMinerBase;

import goodgenerator.blocks.tileEntity.MTECoolantTower;

import gregtech.api.casing.Casings;
import gregtech.api.enums.HeatingCoilLevel;
import gregtech.api.enums.Materials;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.metatileentity.implementations.MTEHatch;
import gregtech.api.metatileentity.implementations.MTEHatchEnergy;
import gregtech.api.metatileentity.implementations.MTEHatchInput;
import gregtech.api.metatileentity.implementations.MTEMultiBlockBase;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.structure.error.StructureError;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.common.tileentities.machines.multi.MTEPlasmaForge;
import gregtech.common.tileentities.machines.multi.purification.MTEPurificationUnitOzonation;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

import toxiceverglades.world.WorldProviderMod;

/** The machines placed in a stand-in world and run through the host's own calls. */
class MachineWorldTest {

    @TempDir
    static Path run;
    static World world;
    /**
     * Shared by all tests and only incremented, so tiles placed in the same world never overlap.
     */
    static int next;

    @BeforeAll
    static void start() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        world = Launch.startServer(run.resolve("world").toFile()).overworld();
    }

    static BaseMetaTileEntity place(World in, int id) {
        BaseMetaTileEntity tile = new BaseMetaTileEntity();
        tile.setMetaTileID((short) id);
        in.func_147455_a(next++ * 4, 64, 40, tile);
        return tile;
    }

    static World dimension(WorldProvider provider) {
        // An empty anonymous subclass lets World be built with the given provider; its first
        // argument is null.
        return new World(null, provider, false) {};
    }

    static MTEHatch hatch(FluidStack fluid) {
        MTEHatch hatch = new MTEHatchInput("test.hatch", 3, null, null);
        hatch.mFluid = fluid;
        return hatch;
    }

    static FluidStack fluid(String name, int amount) {
        // Each call in this class passes a distinct name, and the registered fluid is then looked
        // up by that name.
        FluidRegistry.registerFluid(new Fluid(name));
        return new FluidStack(FluidRegistry.getFluid(name), amount);
    }

    static List<String> structureErrors(BaseMetaTileEntity tile) {
        MTEMultiBlockBase machine = (MTEMultiBlockBase) tile.getMetaTileEntity();
        MTEHatch hatch = new MTEHatchEnergy("test.energy", 3, null, null);
        machine.mInputBusses.add(hatch);
        machine.mOutputBusses.add(hatch);
        machine.mEnergyHatches.add(hatch);
        List<StructureError> errors = new ArrayList<>();
        machine.checkMachine(tile, null, errors);
        return errors.stream().map(StructureError::getKey).toList();
    }

    @Test
    void assemblyLinesOnlyFormInsideSpatialStorage() {
        for (int id : new int[] { 20060, 20061 }) {
            // In the overworld each controller reports exactly the unfluix_world error; in a
            // StorageWorldProvider world it reports none.
            assertEquals(List.of("gtnhextranerf.structure_error.unfluix_world"), structureErrors(place(world, id)));
            assertEquals(List.of(), structureErrors(place(dimension(new StorageWorldProvider()), id)));
        }
    }

    @Test
    void aLightningRodUnderSixteenFencesStrikesAndLosesAFence() {
        BaseMetaTileEntity rod = place(world, 20050);
        // Sixteen fence blocks from y 65 to 80 directly above the rod.
        for (int y = 65; y <= 80; y++) world.setBlock(rod.xCoord, y, rod.zCoord, Casings.IronFence.getBlock());
        world.setThundering(true);
        int fences = 16;
        // The cap is 256 * 200 = 51,200 ticks; the loop stops as soon as the fence count leaves
        // 16.
        for (int tick = 0; tick < 256 * 200 && fences == 16; tick++) {
            rod.updateEntityProfiled();
            fences = 0;
            for (int y = 65; y <= 80; y++) if (world.func_147439_a(rod.xCoord, y, rod.zCoord) == Casings.IronFence.getBlock()) fences++;
        }
        world.setThundering(false);
        // Exactly one fence is lost, the rod holds 10,000,000 EU, and the world's list checked
        // here is no longer empty.
        assertEquals(15, fences);
        assertEquals(10_000_000, rod.getStoredEU());
        assertFalse(world.field_73007_j.isEmpty());
        rod.updateEntityProfiled();
        // The next update takes 100,001 EU: 10,000,000 - 100,001 = 9,899,999.
        assertEquals(10_000_000 - 100_001, rod.getStoredEU());
    }

    @Test
    void voidMinersPayTenfoldNeonAtTheFirstTier() {
        MTEVoidMinerBase miner = (MTEVoidMinerBase) place(world, 20091).getMetaTileEntity();
        MTEHatch neon = hatch(WerkstoffLoader.Neon.getFluidOrGas(100));
        miner.mInputHatches.add(neon);
        miner.checkProcessing();
        // One processing check draws 10 of the 100 litres of neon.
        assertEquals(90, neon.mFluid.amount);
    }

    @Test
    void machinesInTheEvergladesBlowUpOnTheirFirstTick() {
        World everglades = dimension(new WorldProviderMod());
        BaseMetaTileEntity banned = place(everglades, 20021);
        banned.updateEntityProfiled();
        // After one update in the everglades world the tile is gone; the same id placed in the
        // overworld stays.
        assertNull(everglades.getTileEntity(banned.xCoord, 64, 40));
        BaseMetaTileEntity safe = place(world, 20021);
        safe.updateEntityProfiled();
        assertNotNull(world.getTileEntity(safe.xCoord, 64, 40));
    }

    @Test
    void aMassFabricatorRunsOnlyWithUuAmplifier() {
        for (ProgressionTier tier : new ProgressionTier[] { ProgressionTier.STEAM, ProgressionTier.LV })
            MachineProgression.certify(world, tier);
        BaseMetaTileEntity tile = place(world, 20041);
        MTEBasicMachine fabricator = (MTEBasicMachine) tile.getMetaTileEntity();
        tile.setStoredEU(2000);
        tile.updateEntityProfiled();
        // With 2000 EU but no fluid, no run starts. Ten litres of UU amplifier let a 200-tick run
        // start.
        assertEquals(0, fabricator.mMaxProgresstime);
        fabricator.mFluid = Materials.UUAmplifier.getFluid(10);
        tile.updateEntityProfiled();
        assertEquals(200, fabricator.mMaxProgresstime);
    }

    @Test
    void theCoolantTowerRunsItsRecipeMapOnPower() {
        FluidStack hot = fluid("test.hotcoolant", 1000);
        GTRecipeBuilder.builder().fluidInputs(hot).fluidOutputs(fluid("test.coldcoolant", 1000)).duration(20).eut(120)
            .addTo(ProgressionMachineNerf.COOLANT_RECIPES);
        BaseMetaTileEntity tile = place(world, 20100);
        MTECoolantTower tower = (MTECoolantTower) tile.getMetaTileEntity();
        tower.mInputHatches.add(hatch(hot.copy()));
        tower.mEnergyHatches.add(new MTEHatchEnergy("test.energy", 2, null, null));
        assertTrue(tower.checkProcessing_EM().wasSuccessful());
        // The negative value marks consumption; after one running tick, 1000 - 120 = 880 EU is
        // left.
        assertEquals(-120, tower.lEUt);
        tile.increaseStoredEnergyUnits(1000, true);
        assertTrue(tower.onRunningTick(null));
        assertEquals(880, tile.getStoredEU());
    }

    @Test
    void aPlasmaForgeBelowUxvCoilsReportsTheCoilError() {
        BaseMetaTileEntity tile = place(world, 20062);
        MTEPlasmaForge forge = (MTEPlasmaForge) tile.getMetaTileEntity();
        forge.setCoilLevel(HeatingCoilLevel.UMV);
        // UMV coils give only the stinky_coils error, and UXV coils give none.
        assertEquals(List.of("gtnhextranerf.structure_error.stinky_coils"), structureErrors(tile));
        forge.setCoilLevel(HeatingCoilLevel.UXV);
        assertEquals(List.of(), structureErrors(tile));
    }

    @Test
    void theOzonatorTakesAMillionLitresAndExplodesPastThemWithoutItsLostHatches() {
        BaseMetaTileEntity tile = place(world, 20063);
        MTEPurificationUnitOzonation unit = (MTEPurificationUnitOzonation) tile.getMetaTileEntity();
        String tooltip = String.join("\n", unit.getPrimaryDescription());
        // The tooltip must mention the 1,000,000 figure and smaller gains, and must not contain
        // the "every doubling of" wording.
        assertTrue(tooltip.contains("1,000,000") && tooltip.contains("smaller gains") && !tooltip.contains("every doubling of"));
        MTEHatch ozone = hatch(Materials.Ozone.getGas(1_000_000));
        unit.mInputHatches.add(ozone);
        assertTrue(unit.checkProcessing().wasSuccessful());
        // One litre above 1,000,000 makes processing fail, and the tile is removed from the world.
        ozone.mFluid.amount++;
        assertFalse(unit.checkProcessing().wasSuccessful());
        assertNull(world.getTileEntity(tile.xCoord, 64, 40));
    }

    @Test
    void singleBlockTransformersAndBuckConvertersTakeNoEnergyButDistributorsDo() {
        for (int id : new int[] { 20021, 20031 }) {
            BaseMetaTileEntity closed = place(world, id);
            // Both ids refuse energy from the north and demand 0, while id 20081 accepts it.
            assertFalse(closed.inputEnergyFrom(ForgeDirection.NORTH, true));
            assertEquals(0.0, closed.demandedEnergyUnits());
        }
        assertTrue(place(world, 20081).inputEnergyFrom(ForgeDirection.NORTH, true));
    }

    @Test
    void theLargeChemicalReactorOverclocksByThreeAndShowsItsOwnPage() {
        FluidStack reagent = fluid("test.reagent", 100);
        GTRecipeBuilder.builder().fluidInputs(reagent).fluidOutputs(fluid("test.product", 100)).duration(900).eut(30)
            .addTo(RecipeMaps.chemicalReactorRecipes);
        MTEMultiBlockBase reactor = (MTEMultiBlockBase) place(world, 20064).getMetaTileEntity();
        reactor.mEnergyHatches.add(new MTEHatchEnergy("test.energy", 3, null, null));
        reactor.mInputHatches.add(hatch(reagent.copy()));
        assertTrue(reactor.checkProcessing().wasSuccessful());
        // A 900-tick, 30 EU/t recipe with this energy hatch runs in 100 ticks, that is 900 / 3 /
        // 3.
        assertEquals(100, reactor.mMaxProgresstime);
        assertTrue(String.join("\n", reactor.getPrimaryDescription()).contains("divides the recipe time by 3"));
    }

    @Test
    void wirelessConnectorsDrawTheSquareOfTheirSquaredDistanceUpToACap() {
        TileWirelessBase near = new TileWirelessBase(), far = new TileWirelessBase(), origin = new TileWirelessBase();
        // Origin keeps its default 0. Near at 10 has squared distance 100, and 100 squared is
        // 10,000. Far at 100 would give 100,000,000, but the total is 10,010,000, so far is capped
        // at 10,000,000.
        near.field_145851_c = 10;
        far.field_145851_c = 100;
        origin.addConnection(near);
        assertEquals(10_000.0, origin.getPowerDraw());
        origin.addConnection(far);
        assertEquals(10_010_000.0, origin.getPowerDraw());
    }

    @Test
    void meP2PTunnelsLoseDenseCapacity() throws ReflectiveOperationException {
        // Reflection reads the tunnel's private outerProxy field from a part built with null, then
        // checks that its flags lack DENSE_CAPACITY.
        Field outer = PartP2PTunnelME.class.getDeclaredField("outerProxy");
        outer.setAccessible(true);
        AENetworkProxy proxy = (AENetworkProxy) outer.get(new PartP2PTunnelME(null));
        assertFalse(proxy.getFlags().contains(GridFlags.DENSE_CAPACITY));
    }
}
