/*
 * Ordered tests that share one temporary run directory and static state: the server, the players
 * and allowances, the list of values recorded by the replaced proxy. The first test writes a
 * journal record with a per-player count, starts the world and checks the patched tables. Later
 * tests open bags, reload tables, restart over a torn journal, use a second world whose item
 * spawns fail, and corrupt a middle record. The tests depend on @Order: each reuses the server,
 * players and allowance list left by the one before, so a test run on its own would find them
 * unset.
 */
package pl.garbenia.gtnhextranerf.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.registry.GameRegistry;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.CommonProxy;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.loot.storage.FileLootLedger;
import pl.garbenia.gtnhextranerf.loot.storage.LootClaim;

/** One world on the stand-in server (a development start: the other areas' audit is only logged), restarted in place. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LootWorldTest {

    /**
     * The controller's registry name, compared against items that were dropped into the world.
     */
    private static final String CONTROLLER = "appliedenergistics2:tile.BlockController";
    private static final String SWITCH = "5a1e8c42-0d36-4f4e-9b0e-2f4f8c1d7a04";
    /**
     * Fixed for the whole class, so the player who joins after each restart is matched to the
     * count written to the journal.
     */
    private static final UUID ALICE = UUID.randomUUID();
    /**
     * Collects every allowance value the replaced proxy receives, across all tests, so later tests
     * can check indexes from earlier ones.
     */
    private static final List<Integer> allowances = new ArrayList<>();

    @TempDir
    static Path run;

    private static DedicatedServer server;
    private static EntityPlayerMP alice, bob;

    /**
     * The world's journal, kept in the data directory of that world.
     */
    private static Path journal(String world) {
        return run.resolve(world).resolve("data/gtnhextranerf/loot/claims.journal");
    }

    /**
     * Builds the server and runs the loader's serverStarting step itself, instead of going through
     * Launch.startServer, and stores it in the shared server field.
     */
    private static DedicatedServer start(String world) {
        DedicatedServer started = new DedicatedServer(run.resolve(world).toFile());
        Loader.instance().serverStarting(started);
        return server = started;
    }

    /** Opens group-38 bags in turn as the host does on right-click; returns the controllers that entered the world. */
    private static int open(int bags, EntityPlayerMP... players) {
        Item item = GameRegistry.findItem("enhancedlootbags", "lootbag");
        server.overworld().field_72996_f.clear();
        for (int i = 0; i < bags; i++) {
            EntityPlayerMP player = players[i % players.length];
            ItemStack bag = new ItemStack(item, 1, 38);
            player.field_71071_by.field_70462_a[0] = bag;
            item.func_77659_a(bag, player.field_70170_p, player);
            assertEquals(0, bag.field_77994_a);
        }
        int controllers = 0;
        for (Entity entity : server.overworld().field_72996_f) {
            ItemStack stack = ((EntityItem) entity).func_92059_d();
            if (CONTROLLER.equals(Item.field_150901_e.func_148750_c(stack.func_77973_b()))) controllers += stack.field_77994_a;
        }
        return controllers;
    }

    /**
     * Finds a group's drop by its item name, or fails with that name.
     */
    private static LootGroups.LootGroup.Drop drop(int group, String item) {
        for (LootGroups.LootGroup.Drop drop : EnhancedLootBags.LootGroupHandler.getGroupByID(group).getDrops())
            if (drop.getItemName().equals(item)) return drop;
        throw new AssertionError(item);
    }

    /**
     * Runs a command line as the player and returns the translation key of the newest chat
     * message.
     */
    private static String answer(EntityPlayerMP player, String line) {
        server.func_71187_D().func_71556_a(player, line);
        return lastChat(player);
    }

    private static String lastChat(EntityPlayerMP player) {
        return ((ChatComponentTranslation) player.receivedChat.get(player.receivedChat.size() - 1)).func_150268_i();
    }

    @Test
    @Order(1)
    void j33j34TheLoadedTablesArePatchedVerifiedAndKeepTheJournalsPlayerCounts() throws Exception {
        // A count ELB kept per player, carried in the world's journal: Alice already had two switches.
        try (FileLootLedger ledger = FileLootLedger.create(journal("world").getParent())) {
            // Writes a claim with the elb-player policy before the server starts, setting the
            // count elb-player/<player>/38/<SWITCH> to 2, so that startup loads it as a per-player
            // count.
            ledger.claim(UUID.randomUUID(), ALICE, "elb-player", new LootPlan(BagVariant.of(38, 0), ledger.snapshot(),
                List.of(new LootReward(ItemKey.of("IC2:reactorHeatSwitchDiamond", 0), 2)),
                LootState.fromConsumed(Map.of("elb-player/" + ALICE + "/38/" + SWITCH, 2L))));
        }
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        server = Launch.startServer(run.resolve("world").toFile());
        // Replaces the proxy so that allowance updates are recorded in the shared list instead of
        // being sent to a client.
        GTNHExtraNerf.proxy = new CommonProxy() {

            @Override
            public void receiveControllerAllowance(int remaining, MessageContext context) {
                allowances.add(remaining);
            }
        };
        // The patch cuts the controller drop to a single item in both groups 37 and 38.
        assertEquals(1, drop(38, CONTROLLER).getAmount());
        assertEquals(1, drop(37, CONTROLLER).getAmount());
        var report = AuditManager.finish();
        // The controller scope counts one modification, and the check of the native tables is
        // accepted.
        assertEquals(1, report.result("MODIFY_ME_CONTROLLER_LOOT").counts().modified());
        assertTrue(report.result("VERIFY_NATIVE_LOOT_TABLES").accepted());
        alice = server.join("Alice", ALICE);
        bob = server.join("Bob", UUID.randomUUID());
        LootGroups.LootGroup good = EnhancedLootBags.LootGroupHandler.getGroupByID(38);
        // The first player's count of 2 comes from the journal, while the second player, unseen
        // before, starts at 0.
        assertEquals(2, EnhancedLootBags.LootGroupHandler.getDropCount(alice, good, drop(38, "IC2:reactorHeatSwitchDiamond")));
        assertEquals(0, EnhancedLootBags.LootGroupHandler.getDropCount(bob, good, drop(38, "IC2:reactorHeatSwitchDiamond")));
    }

    @Test
    @Order(2)
    void j35j36TheSingleControllerGoesToOnePlayerOnceAndEveryClientHearsIt() {
        // Each of the two joins in the first test recorded an allowance of 1.
        assertEquals(List.of(1, 1), allowances);
        // Across 300 bags shared by both players, exactly one controller enters the world; both
        // clients are then told 0, giving 1, 1, 0, 0.
        assertEquals(1, open(300, alice, bob));
        assertEquals(List.of(1, 1, 0, 0), allowances);
        // A bag that is not in hand is refused and kept.
        ItemStack loose = new ItemStack(GameRegistry.findItem("enhancedlootbags", "lootbag"), 1, 38);
        // This bag was never put in the player's inventory, so using it is refused: it stays at 1,
        // and the player gets the unavailable message.
        loose.func_77973_b().func_77659_a(loose, alice.field_70170_p, alice);
        assertEquals(1, loose.field_77994_a);
        assertEquals("gtnhextranerf.loot.unavailable", lastChat(alice));
    }

    @Test
    @Order(3)
    void j37ReloadAnswersAndEditingIsRefused() throws Exception {
        server.func_71203_ab().func_152605_a(alice.func_146103_bH());
        // Adding loot by command is refused with a key that points to the file, while reload
        // succeeds and applies the patch again, keeping the controller at 1.
        assertEquals("gtnhextranerf.loot.edit_file", answer(alice, "lootbag addloot 38"));
        assertEquals("gtnhextranerf.loot.reload_ok", answer(alice, "lootbag reload"));
        assertEquals(1, drop(38, CONTROLLER).getAmount());
        // Weights that overflow fail the sealed patch; the old tables stay.
        Path tables = run.resolve("config/EnhancedLootBags/LootBags.xml");
        String published = Files.readString(tables);
        // The same overflow used by the patch tests, written into this run's live tables before
        // reloading.
        Files.writeString(tables, published.replace("Chance=\"40\"", "Chance=\"2147483600\""));
        LootGroups before = EnhancedLootBags.LootGroupHandler.getLootGroups();
        assertEquals("gtnhextranerf.loot.reload_failed", answer(alice, "lootbag reload"));
        // The failed reload must leave the same loot groups in place, under equals.
        assertEquals(before, EnhancedLootBags.LootGroupHandler.getLootGroups());
        // The published tables are restored so that later restarts load valid weights.
        Files.writeString(tables, published);
    }

    @Test
    @Order(4)
    void j35ARestartReplaysTheJournalAndTrimsATornLastRecord() throws Exception {
        Launch.stopServer(server);
        // Stopping the server sends -1 to each of the two players still online.
        assertEquals(List.of(1, 1, 0, 0, -1, -1), allowances);
        // The controller's claim ended delivered; only the carried count's record has no delivery.
        try (FileLootLedger ledger = FileLootLedger.open(journal("world").getParent())) {
            // The controller claim ended delivered, so the claim written in the first test is the
            // only unresolved one.
            assertEquals(List.of("elb-player"), ledger.unresolved().stream().map(LootClaim::policy).toList());
        }
        // A crash cut the last record (the delivery outcome: 34 bytes) short.
        long length = Files.size(journal("world"));
        try (FileChannel channel = FileChannel.open(journal("world"), StandardOpenOption.WRITE)) {
            // Cutting 3 bytes tears the last 34-byte record, leaving 31 of its bytes.
            channel.truncate(length - 3);
        }
        start("world");
        // Startup drops the whole torn record: the 31 bytes left of it go, and the file ends 34
        // bytes shorter than before the cut.
        assertEquals(length - 34, Files.size(journal("world")));
        alice = server.join("Alice", ALICE);
        bob = server.join("Bob", UUID.randomUUID());
        // Only the delivery outcome was lost; the controller claim and its consumed unit remain,
        // so 200 more bags give no controller, and both joins are told 0.
        assertEquals(0, open(200, alice, bob));
        assertEquals(List.of(0, 0), allowances.subList(6, 8));
        Launch.stopServer(server);
    }

    @Test
    @Order(5)
    void j35AControllerThatCannotEnterTheWorldIsRecordedFailedAndStaysSpent() throws Exception {
        // A separate world with a fresh journal, so the controller is still available here.
        start("other");
        // A world whose spawnEntityInWorld always refuses, so no dropped item can enter it.
        WorldServer refusing = new WorldServer(server, server.overworld().func_72860_G(), new WorldProvider()) {

            @Override
            public boolean spawnEntityInWorld(Entity entity) {
                return false;
            }
        };
        EntityPlayerMP carol = server.join("Carol", UUID.randomUUID());
        carol.field_70170_p = refusing;
        // Cleared so that the loop below can stop at the first 0, which marks the controller as
        // spent.
        allowances.clear();
        // Opens one bag at a time, up to 300, until a 0 allowance arrives; the returned count is
        // ignored because nothing spawns.
        for (int i = 0; i < 300 && !allowances.contains(0); i++) open(1, carol);
        Launch.stopServer(server);
        try (FileLootLedger ledger = FileLootLedger.open(journal("other").getParent())) {
            // The controller's unit stays consumed even though its claim is recorded as FAILED.
            assertEquals(1, ledger.snapshot().consumedUnits("gtnhextranerf:me_controller"));
            assertEquals(LootClaim.Outcome.FAILED, ledger.unresolved().get(0).outcome());
        }
    }

    @Test
    @Order(6)
    void j35ACorruptMiddleRecordStopsTheWorldsStart() throws Exception {
        byte[] bytes = Files.readAllBytes(journal("world"));
        // Inside the first claim, right after the 41-byte header frame.
        bytes[41 + 20] ^= 1;
        Files.write(journal("world"), bytes);
        // Unlike a torn last record, a corrupt record in the middle is not trimmed: the start
        // fails, and the file keeps its full length.
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> start("world"));
        assertEquals("GTNH Extra Nerf integrity check failed: loot world state", failure.getMessage());
        assertEquals(bytes.length, Files.size(journal("world")));
    }
}
