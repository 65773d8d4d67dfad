/*
 * Checks how missing certifications hold back GregTech machines. An LV machine does no work until
 * both STEAM and LV are certified. A locked energy hatch refuses energy and keeps its stored EU
 * aside. Placing or touching a locked hatch sends a chat warning that links to the certificate
 * command. The machine screens built with ModularUI 1 and ModularUI 2 both show the missing tier.
 * Every test starts from a new ProgressionData record and certifies tiers itself. Most effects are
 * only seen after the next machine update, server tick or window sync.
 */
package pl.garbenia.gtnhextranerf.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.progression.ProgressionTier.*;

import com.cleanroommc.modularui.factory.SimpleGuiFactory;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.widget.ParentWidget;
import com.cleanroommc.modularui.widget.Widget;
import com.gtnewhorizons.modularui.api.math.Size;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.api.widget.Interactable.ClickResult;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.gui.modularui.GTUITextures;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.metatileentity.implementations.MTEWirelessEnergy;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.common.gui.modularui.singleblock.base.MTEBasicMachineBaseGui;
import gregtech.common.misc.WirelessNetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.DevelopmentHost;

class MachineGatingTest extends DevelopmentHost {

    @BeforeEach
    void freshRecord() {
        world.field_72988_C.func_75745_a(ProgressionData.NAME, new ProgressionData());
    }

    /**
     * Builds a BaseMetaTileEntity with the given meta-tile id and hands it to the world at (x, 64,
     * 0); each test uses its own x.
     */
    static BaseMetaTileEntity place(World world, int x, int id) {
        BaseMetaTileEntity tile = new BaseMetaTileEntity();
        tile.setMetaTileID((short) id);
        world.func_147455_a(x, 64, 0, tile);
        return tile;
    }

    /**
     * Certifies the given tiers in argument order in the shared test world.
     */
    static void certify(ProgressionTier... tiers) {
        for (ProgressionTier tier : tiers) MachineProgression.certify(world, tier);
    }

    @Test
    void anLvMachineDoesNotTickUntilSteamAndLvAreCertified() {
        // Adds an iron ingot to iron plate hammer recipe of 20 ticks at 8 EU/t, so a machine that
        // is allowed to run has work to start.
        GTRecipeBuilder.builder().itemInputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 1L))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.plate, Materials.Iron, 1L)).duration(20).eut(8)
            .addTo(RecipeMaps.hammerRecipes);
        BaseMetaTileEntity tile = place(world, 0, 201);
        MTEBasicMachine hammer = (MTEBasicMachine) tile.getMetaTileEntity();
        hammer.mInventory[1] = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 4L);
        tile.setStoredEU(1000);
        // Forced active so that the first update can show an uncertified machine switching itself
        // off.
        tile.setActive(true);
        tile.updateEntityProfiled();
        assertFalse(tile.isActive());
        certify(LV);
        tile.updateEntityProfiled();
        // LV alone is not enough: with STEAM still missing no recipe starts, and the progress time
        // stays 0.
        assertEquals(0, hammer.mMaxProgresstime);
        certify(STEAM);
        tile.updateEntityProfiled();
        // With both tiers certified the same update starts the 20-tick recipe.
        assertEquals(20, hammer.mMaxProgresstime);
        assertTrue(tile.isActive());
    }

    @Test
    void aLockedEnergyHatchClosesItsPortsAndKeepsItsBuffer() {
        BaseMetaTileEntity hatch = place(world, 1, 42);
        MetaTileEntity mv = (MetaTileEntity) hatch.getMetaTileEntity();
        // The hatch can only store energy once the tiers it needs are certified.
        certify(STEAM, LV, MV);
        assertTrue(hatch.increaseStoredEnergyUnits(500, false));
        // Revoking LV alone locks the hatch, because each electric tier also needs every lower
        // tier. The 500 EU is held back rather than lost, so getEUVar reads 0.
        MachineProgression.revoke(world, LV);
        assertEquals(0, mv.getEUVar());
        // While locked, the hatch accepts no input on the north side, demands 0 EU and refuses
        // stored-energy increases.
        assertFalse(hatch.inputEnergyFrom(ForgeDirection.NORTH, true));
        assertEquals(0.0, hatch.demandedEnergyUnits());
        assertFalse(hatch.increaseStoredEnergyUnits(100, false));
        certify(LV);
        // Certifying LV again restores the same 500 EU that was held back.
        assertEquals(500, mv.getEUVar());
        assertTrue(hatch.inputEnergyFrom(ForgeDirection.NORTH, true));

        BaseMetaTileEntity wireless = place(world, 2, 64);
        UUID owner = UUID.randomUUID();
        ((MTEWirelessEnergy) wireless.getMetaTileEntity()).ownerUUID = owner;
        // Puts 1000 EU into the owner's wireless network balance for the hatch to draw from.
        WirelessNetworkManager.addEUToGlobalEnergyMap(owner, 1000);
        wireless.updateEntityProfiled();
        // Still locked, so the update leaves the network balance at 1000.
        assertEquals(1000, WirelessNetworkManager.getUserEU(owner));
        certify(HV, EV);
        wireless.updateEntityProfiled();
        // Once HV and EV are certified, a single update draws the whole 1000 EU.
        assertEquals(0, WirelessNetworkManager.getUserEU(owner));
    }

    @Test
    void placingOrTouchingALockedHatchWarnsWithALinkToTheCertificatePage() {
        EntityPlayerMP player = server.join("Alex", UUID.randomUUID());
        place(world, 3, 42);
        // The place event is posted by hand. The warning comes from a task that runs on the next
        // server tick, which is why the check follows server.tick().
        MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(3, 64, 0, world, player));
        server.tick();
        ChatComponentTranslation warning = (ChatComponentTranslation) player.receivedChat.get(0);
        assertEquals("gtnhextranerf.progression.hatch.disabled", warning.func_150268_i());
        // The link goes to steam because the record is empty, and STEAM is the first tier an
        // electric hatch lacks.
        ClickEvent link = warning.func_150253_a().get(1).func_150256_b().func_150235_h();
        assertEquals("/extranerf-certificate steam", link.func_150668_b());

        // A placement cancelled before the task runs, or a click with an item in hand, stays quiet.
        BlockEvent.PlaceEvent cancelled = new BlockEvent.PlaceEvent(3, 64, 0, world, player);
        MinecraftForge.EVENT_BUS.post(cancelled);
        // Cancelled after posting but before server.tick() runs the queued task, so the task has
        // to drop the warning.
        cancelled.setCanceled(true);
        // The iron ingot in the first inventory slot is the item in hand that keeps the
        // right-click below quiet.
        player.field_71071_by.field_70462_a[0] = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Iron, 1L);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, 3, 64, 0, world));
        server.tick();
        // Still one message: neither the cancelled placement nor the click with an item warned.
        assertEquals(1, player.receivedChat.size());
        player.field_71071_by.field_70462_a[0] = null;
        // The hand is empty again, but the hatch is now unlocked, so this click is quiet for
        // another reason.
        certify(STEAM, LV, MV);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, 3, 64, 0, world));
        server.tick();
        assertEquals(1, player.receivedChat.size());
    }

    @Test
    void theModularUi1WindowShowsTheMissingCertificateUntilItIsEarned() {
        // The same machine is built twice at the same spot, once in the shared server world and
        // once in a separate World for the client half. The client widget only learns the
        // certification state through serverUpdate.
        MTEBasicMachine server = (MTEBasicMachine) place(world, 4, 202).getMetaTileEntity();
        World clientWorld = new World(null, new WorldProvider(), true) {};
        MTEBasicMachine client = (MTEBasicMachine) place(clientWorld, 4, 202).getMetaTileEntity();
        ModularWindow.Builder serverBuilder = ModularWindow.builder(new Size(176, 166));
        ModularWindow.Builder clientBuilder = ModularWindow.builder(new Size(176, 166));
        server.addUIWidgets(serverBuilder);
        client.addUIWidgets(clientBuilder);
        ModularWindow serverWindow = serverBuilder.build(), clientWindow = clientBuilder.build();
        // The first widget that addUIWidgets adds is the certificate status. Before any sync it
        // shows the ordinary stalled-electricity picture.
        CertificateStatusWidget status = (CertificateStatusWidget) clientWindow.getWidgets().get(0);
        assertSame(GTUITextures.PICTURE_STALLED_ELECTRICITY, status.getDrawable());

        // The initial sync carries the missing tier: the picture changes, and the error list
        // starts with the steam error text.
        serverWindow.serverUpdate(clientWindow, true);
        assertNotSame(GTUITextures.PICTURE_STALLED_ELECTRICITY, status.getDrawable());
        assertEquals(StatCollector.func_74838_a("gtnhextranerf.progression.steam.error"),
            client.getErrorDescriptions().get(0));
        // While a tier is missing, only mouse button 0 is accepted; button 1 is ignored.
        assertEquals(ClickResult.IGNORE, status.onClick(1, false));
        assertEquals(ClickResult.ACCEPT, status.onClick(0, false));

        certify(STEAM, LV, MV);
        // After STEAM, LV and MV are certified, an update sync clears the error, restores the
        // plain picture and makes the widget ignore clicks.
        serverWindow.serverUpdate(clientWindow, false);
        assertSame(GTUITextures.PICTURE_STALLED_ELECTRICITY, status.getDrawable());
        assertTrue(client.getErrorDescriptions().isEmpty());
        assertEquals(ClickResult.IGNORE, status.onClick(0, false));
    }

    @Test
    void theModularUi2GuiSwapsTheErrorForTheCertificateButtonWhileATierIsMissing() {
        MTEBasicMachine hammer = (MTEBasicMachine) place(world, 5, 203).getMetaTileEntity();
        List<ModularPanel> halves = new ArrayList<>();
        // The builder runs for each panel built when the GUI opens, and every panel is collected,
        // so halves.get(1) is the second one built.
        SimpleGuiFactory gui = new SimpleGuiFactory("test.hammer", (data, syncManager, settings) -> {
            ModularPanel panel = new MTEBasicMachineBaseGui<>(hammer).build(syncManager);
            halves.add(panel);
            return panel;
        });
        EntityPlayerMP player = server.join("Steve", UUID.randomUUID());
        gui.open(player);
        // In the status area, the first child is the normal error display and the second is the
        // certificate button. With nothing certified, only the button is enabled.
        List<Widget<?>> status = ((ParentWidget<?>) halves.get(1).getChildren().get(0)).getChildren();
        assertFalse(status.get(0).isEnabled());
        assertTrue(status.get(1).isEnabled());
        certify(STEAM, LV, MV, HV);
        // The call on the player's open container is what makes the panel pick up the new
        // certification and swap back to the error display.
        player.field_71070_bA.func_75142_b();
        assertTrue(status.get(0).isEnabled());
        assertFalse(status.get(1).isEnabled());
    }
}
