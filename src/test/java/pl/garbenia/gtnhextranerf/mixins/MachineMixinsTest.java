/*
 * Runs GregTech single-block machines, generators and steam multiblocks in the development host's
 * world and asserts what the mixins change. These are: a machine that loses power voids its
 * running recipe; generator efficiency follows tier; steam machines pay five times the steam, and
 * tank, tooltip and GUI all show it; and circuits below HV are real items that drop. Before each
 * test the progression data is reset and steam and LV are certified again. place() puts a machine
 * block at (x, 64, 0) and attaches a fresh tile entity carrying the given id. Tests use separate x
 * positions, and drops() empties the world's item entities so each check sees only its own drops.
 */
package pl.garbenia.gtnhextranerf.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cleanroommc.modularui.factory.SimpleGuiFactory;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.utils.item.IItemHandler;
import com.cleanroommc.modularui.value.sync.LongSyncValue;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widgets.slot.ItemSlot;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;
import gregtech.api.metatileentity.implementations.MTEHatchInput;
import gregtech.api.objects.overclockdescriber.SteamOverclockDescriber;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;
import gregtech.common.gui.modularui.singleblock.MTEBasicMachineBronzeGui;
import gregtech.common.gui.modularui.singleblock.base.MTEBasicMachineBaseGui;
import gregtech.common.tileentities.generators.MTEDieselGenerator;
import gregtech.common.tileentities.generators.MTEGasTurbine;
import gregtech.common.tileentities.generators.MTEPlasmaGenerator;
import gregtech.common.tileentities.generators.MTESteamTurbine;
import gregtech.common.tileentities.machines.multi.steam.MTESteamWaterPump;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base.MTESteamMultiBlockBase;
import gtPlusPlus.xmod.gregtech.common.tileentities.generators.MTESemiFluidGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.DevelopmentHost;
import pl.garbenia.gtnhextranerf.mixins.support.GeneratorEfficiency;
import pl.garbenia.gtnhextranerf.mixins.support.PhysicalCircuitItemStackHandler;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionData;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

/** GT's single-block machines, generators and steam multiblocks in a stand-in world, with the mod's mixins. */
class MachineMixinsTest extends DevelopmentHost {

    /** A machine explosion revokes LV, so each test starts with steam and LV certified afresh. */
    @BeforeEach
    void certify() {
        // A fresh ProgressionData is stored under its NAME first, so certification writes into
        // empty data rather than into whatever an earlier test left.
        world.field_72988_C.func_75745_a(ProgressionData.NAME, new ProgressionData());
        MachineProgression.certify(world, ProgressionTier.STEAM);
        MachineProgression.certify(world, ProgressionTier.LV);
    }

    /** A GT machine block with the prototype's machine at (x, 64, 0). */
    static BaseMetaTileEntity place(int x, int id) {
        // The machine block is placed before the tile entity is attached at the same spot, and the
        // meta tile id is set before the tile enters the world.
        world.func_147465_d(x, 64, 0, GregTechAPI.sBlockMachines, 0, 3);
        BaseMetaTileEntity tile = new BaseMetaTileEntity();
        tile.setMetaTileID((short) id);
        world.func_147455_a(x, 64, 0, tile);
        return tile;
    }

    static IMetaTileEntity machine(int x, int id) {
        return place(x, id).getMetaTileEntity();
    }

    /**
     * Registers a cheap recipe of known cost: one iron ingot into one iron item of the given
     * prefix, for 20 ticks at the given EU/t.
     */
    static void recipe(RecipeMap<?> map, OrePrefixes output, int eut) {
        GTRecipeBuilder.builder().itemInputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 1))
            .itemOutputs(GTOreDictUnificator.get(output, Materials.Iron, 1)).duration(20).eut(eut).addTo(map);
    }

    static List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<>();
        // Every EntityItem in that world list is collected, then the list is cleared so the next
        // call sees only newer drops.
        for (Entity entity : world.field_72996_f) if (entity instanceof EntityItem item) drops.add(item.func_92059_d());
        world.field_72996_f.clear();
        return drops;
    }

    @Test
    void anLvMachineThatLosesPowerThrowsAwayItsRecipe() {
        // An 8 EU/t recipe lasting 20 ticks, which 100 EU cannot finish.
        recipe(RecipeMaps.hammerRecipes, OrePrefixes.plate, 8);
        BaseMetaTileEntity tile = place(0, 201);
        MTEBasicMachine hammer = (MTEBasicMachine) tile.getMetaTileEntity();
        hammer.mInventory[1] = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 2);
        // 100 EU covers twelve paid ticks of 8 EU (96 EU) with 4 EU left, so power runs out
        // partway through the 20 ticks.
        tile.setStoredEU(100);
        // The recipe starts, then twelve ticks are paid at 8 EU each.
        for (int tick = 0; tick < 13; tick++) tile.updateEntityProfiled();
        assertEquals(12, hammer.mProgresstime);
        assertTrue(tile.isActive());
        // The next tick cannot pay 8 EU from the 4 left, so the machine drops the recipe: no
        // maximum progress, no pending output, and it goes inactive.
        tile.updateEntityProfiled();
        assertEquals(0, hammer.mMaxProgresstime);
        assertNull(hammer.mOutputItems[0]);
        assertFalse(tile.isActive());
        // Of the two ingots, one was taken when the recipe started and is not given back, and
        // nothing reached the output slot.
        assertEquals(1, hammer.mInventory[1].field_77994_a);
        assertNull(hammer.mInventory[2]);
    }

    @Test
    void generatorsReportTheirTierEfficiency() {
        // Each id is cast to the generator class it must build, so a wrong id fails with a cast
        // error before the efficiency is compared.
        assertEquals(20, ((MTEDieselGenerator) machine(1, 7700)).getEfficiency());
        assertEquals(40, ((MTEDieselGenerator) machine(1, 7702)).getEfficiency());
        assertEquals(30, ((MTEGasTurbine) machine(1, 7704)).getEfficiency());
        assertEquals(600 / 30, ((MTESteamTurbine) machine(1, 7707)).getEfficiency());
        // Plasma generators start counting at EV.
        assertEquals(20, ((MTEPlasmaGenerator) machine(1, 7709)).getEfficiency());
        assertEquals(40, ((MTESemiFluidGenerator) machine(1, 7714)).getEfficiency());
        // Past the third tier each tier adds 5.
        assertEquals(50, GeneratorEfficiency.forTier(8, 4));
    }

    @Test
    void aSteamMachinePaysFiveTimesTheSteamAndShowsIt() {
        // A 4 EU/t macerator recipe, which at ten litres per EU costs 40 L of steam a tick.
        recipe(RecipeMaps.maceratorRecipes, OrePrefixes.dust, 4);
        BaseMetaTileEntity tile = place(2, 100);
        MTEBasicMachineBronze macerator = (MTEBasicMachineBronze) tile.getMetaTileEntity();
        // 1000 L of steam is 100 EU: ten litres per EU, and the 924 EU left take 9240 L more.
        FluidStack steam = new FluidStack(FluidRegistry.getFluid("steam"), 1000);
        assertEquals(1000, macerator.fill(ForgeDirection.UNKNOWN, steam, true));
        assertEquals(100, macerator.getEUVar());
        // Passing false makes this a simulated fill, so the tank still holds only the first 1000 L
        // afterwards.
        assertEquals(9240, macerator.fill(ForgeDirection.UNKNOWN, new FluidStack(steam.getFluid(), 20000), false));
        FluidTankInfo tank = macerator.getTankInfo(ForgeDirection.UNKNOWN)[1];
        assertEquals(1000, tank.fluid.amount);
        // Capacity 10240 L is the 1000 L already held plus the 9240 L the tank would still accept.
        assertEquals(10240, tank.capacity);
        // 4 EU/t converts to 40 L of steam, the same ten litres per EU as the tank.
        assertEquals(40, SteamOverclockDescriber.convertEUToSteam(4));

        macerator.mInventory[1] = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 1);
        // The first update starts the recipe and the second pays 4 EU, so 100 − 4 leaves 96 EU.
        tile.updateEntityProfiled();
        tile.updateEntityProfiled();
        assertEquals(96, macerator.getEUVar());
        List<String> tip = new ArrayList<>();
        macerator.getWailaBody(null, tip, new NBTTagCompound());
        // 40 L per tick over 20 ticks shows as 800 L/s.
        assertTrue(tip.contains("Steam: 800 L/s"), tip.toString());

        List<PanelSyncManager> halves = new ArrayList<>();
        // The builder runs for each sync manager that open() creates, and they are collected in
        // order; index 1 is the one read below.
        new SimpleGuiFactory("test.macerator", (data, syncManager, settings) -> {
            halves.add(syncManager);
            return new MTEBasicMachineBronzeGui(macerator).build(syncManager);
        }).open(server.join("Steve", UUID.randomUUID()));
        // 960 L is the 96 EU left times ten litres per EU, and the capacity matches the tank's
        // 10240 L.
        assertEquals(960, ((LongSyncValue) halves.get(1).getSyncHandler("steamAmount")).getLongValue());
        assertEquals(10240, ((LongSyncValue) halves.get(1).getSyncHandler("steamCapacity")).getLongValue());
    }

    @Test
    void steamMultiblocksOtherThanTheWaterPumpBurnFiveTimesTheSteam() {
        // SteamMulti is a bare ordinary steam multiblock, checked beside the water pump, which
        // must keep the normal cost.
        SteamMulti multi = new SteamMulti();
        MTESteamWaterPump pump = new MTESteamWaterPump("pump");
        for (MTESteamMultiBlockBase<?> machine : List.of(multi, pump)) {
            MTEHatchInput hatch = new MTEHatchInput("hatch", 1, null, null);
            hatch.mFluid = new FluidStack(FluidRegistry.getFluid("steam"), 1000);
            machine.mInputHatches.add(hatch);
            // A 32 EU/t cost at full efficiency (10000), paid from the single steam hatch in one
            // running tick.
            machine.lEUt = -32;
            machine.mEfficiency = 10000;
            assertTrue(machine.onRunningTick(null));
        }
        // The ordinary multiblock drains 5 × 32 = 160 L in that tick, while the pump drains only
        // 32 L.
        assertEquals(1000 - 160, multi.mInputHatches.get(0).mFluid.amount);
        assertEquals(1000 - 32, pump.mInputHatches.get(0).mFluid.amount);

        BaseMetaTileEntity tile = new BaseMetaTileEntity();
        tile.setMetaTileEntity(multi);
        tile.setActive(true);
        NBTTagCompound tag = new NBTTagCompound();
        multi.getWailaNBTData(null, tile, tag, world, 0, 0, 0);
        List<String> tip = new ArrayList<>();
        multi.getWailaBody(null, tip, tag);
        // 160 L per tick over 20 ticks gives 3200 L/s. Because the tile was set active, that is
        // the only tooltip line.
        assertEquals(List.of("Steam usage: 3200 L/s"), tip);
    }

    @Test
    void machinesBelowHvTakeARealCircuitThatDropsWhenBrokenOrBlownUp() {
        // A programmed circuit numbered 3, as a stack of five.
        ItemStack circuits = GTUtility.getIntegratedCircuit(3);
        circuits.field_77994_a = 5;
        MTEBasicMachine lv = (MTEBasicMachine) machine(3, 201);
        ModularPanel panel = new MTEBasicMachineBaseGui<>(lv).build(new PanelSyncManager(false));
        IItemHandler slot = ((ItemSlot) panel.getChildren().get(1)).getSlot().getItemHandler();
        // The real-circuit slot of the LV machine keeps one circuit and hands back the other four.
        assertEquals(4, slot.insertItem(0, circuits, false).field_77994_a);
        assertEquals(1, lv.mInventory[0].field_77994_a);
        // A second insert into the occupied slot is refused and hands back the offered stack.
        assertEquals(circuits, slot.insertItem(0, circuits, false));
        world.func_147468_f(3, 64, 0);
        // Breaking the LV machine drops exactly one stack, carrying the circuit's number 3.
        assertEquals(List.of(3), drops().stream().map(ItemStack::func_77960_j).toList());

        IGregTechTileEntity mv = place(4, 202);
        ((MTEBasicMachine) mv.getMetaTileEntity()).mInventory[0] = GTUtility.copyAmount(1, circuits);
        // An MV machine holding one circuit drops it when it explodes, as when broken.
        mv.doExplosion(32);
        assertEquals(1, drops().size());

        // From HV on the slot holds the configuration alone, which breaking the block does not drop.
        MTEBasicMachine hv = (MTEBasicMachine) machine(5, 203);
        panel = new MTEBasicMachineBaseGui<>(hv).build(new PanelSyncManager(false));
        // From HV on, the circuit slot is not backed by the physical-circuit handler.
        assertFalse(((ItemSlot) panel.getChildren().get(1)).getSlot().getItemHandler() instanceof PhysicalCircuitItemStackHandler);
        hv.mInventory[0] = GTUtility.copyAmount(1, circuits);
        world.func_147468_f(5, 64, 0);
        assertTrue(drops().isEmpty());
    }

    /**
     * A minimal concrete steam multiblock for the drain and tooltip checks. newMetaEntity returns
     * a new SteamMulti, and getStructureDefinition returns null.
     */
    static final class SteamMulti extends MTESteamMultiBlockBase<SteamMulti> {

        SteamMulti() {
            super("steam.multi");
        }

        @Override
        public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
            return new SteamMulti();
        }

        @Override
        public IStructureDefinition<SteamMulti> getStructureDefinition() {
            return null;
        }
    }
}
