/*
 * Enforces a global item limit on loot bag openings for one running server, backed by a file
 * ledger in the world save. start opens or creates the ledger and stop closes it; only one runtime
 * is active at a time. open wraps the native opening and records an Opening. While that is set,
 * the native code's calls to allowed, claim and spawned check the limit, reserve ledger claims and
 * count spawned items. When the opening ends, each claim is recorded as delivered or not. Any
 * failure marks the runtime failed, which disables openings for the rest of its life.
 */
package pl.garbenia.gtnhextranerf.loot.runtime;

import cpw.mods.fml.common.Loader;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.loader.LootLoader;
import pl.garbenia.gtnhextranerf.loot.BagVariant;
import pl.garbenia.gtnhextranerf.loot.GlobalItemLimit;
import pl.garbenia.gtnhextranerf.loot.GlobalLootLimits;
import pl.garbenia.gtnhextranerf.loot.ItemKey;
import pl.garbenia.gtnhextranerf.loot.LootReward;
import pl.garbenia.gtnhextranerf.loot.NativeLootTables;
import pl.garbenia.gtnhextranerf.loot.modules.MeControllerLootModule;
import pl.garbenia.gtnhextranerf.loot.storage.FileLootLedger;

public final class ServerLootRuntime {

    private static ServerLootRuntime active;

    /**
     * Captured at construction. Every entry point rejects other threads, so the unsynchronized
     * fields are only touched on this thread.
     */
    private final Thread owner = Thread.currentThread();
    private final MinecraftServer server;
    private final FileLootLedger ledger;
    private final GlobalLootLimits limits;
    /**
     * Non-null only while a native opening runs; it also refuses a nested opening.
     */
    private Opening opening;
    /**
     * Once set it stays set for this runtime: openings are refused, and the allowance preview
     * reports -1.
     */
    private boolean failed;

    private ServerLootRuntime(MinecraftServer server, FileLootLedger ledger) {
        this.server = server;
        this.ledger = ledger;
        limits = new GlobalLootLimits(
            ledger,
            new GlobalItemLimit(
                MeControllerLootModule.LIMIT_ID,
                MeControllerLootModule.ITEM,
                MeControllerLootModule.GLOBAL_ALLOWANCE));
    }

    /**
     * Does nothing without Enhanced Loot Bags. When LootLoader reports development unavailable,
     * the world runs without lootbag opening and only a warning is logged.
     */
    public static void start(MinecraftServer server) {
        if (!Loader.isModLoaded("enhancedlootbags")) return;
        if (LootLoader.developmentUnavailable()) {
            GTNHExtraNerf.LOG.warn(
                "Development world started without lootbag opening: startup loot validation failed");
            return;
        }
        // Calling start twice without stop in between is an error.
        if (active != null) throw new IllegalStateException("Previous loot runtime was not closed");
        FileLootLedger ledger = null;
        try {
            LootLoader.verify(EnhancedLootBags.LootGroupHandler.getLootGroups());
            Path directory = DimensionManager.getCurrentSaveRootDirectory()
                .toPath()
                .resolve("data/gtnhextranerf/loot");
            ledger = Files.exists(directory) ? FileLootLedger.open(directory) : FileLootLedger.create(directory);
            // A cut-off journal tail is logged but does not stop startup.
            if (ledger.discardedTail() > 0) GTNHExtraNerf.LOG.warn(
                "Loot journal ended in an unfinished record ({} bytes, from a crash or a backup taken mid-write); it was cut off",
                ledger.discardedTail());
            ((NativeLootStorage) EnhancedLootBags.LootGroupHandler).resetNativeLootStorage();
            // active is published only after every step succeeded, so a failure leaves no runtime;
            // the broadcast then pushes the fresh allowance.
            active = new ServerLootRuntime(server, ledger);
            LootAllowanceSync.broadcast();
        } catch (IOException | RuntimeException failure) {
            // On any failure an opened ledger is closed, with a close error attached as
            // suppressed, and the failure is rethrown as IllegalStateException.
            if (ledger != null) {
                try {
                    ledger.close();
                } catch (IOException closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
            }
            throw new IllegalStateException("GTNH Extra Nerf integrity check failed: loot world state", failure);
        }
    }

    public static void stop() {
        ServerLootRuntime previous = active;
        // Cleared before broadcasting, so clients receive -1 (unknown) instead of a stale count.
        active = null;
        LootAllowanceSync.broadcast();
        if (previous != null) {
            ((NativeLootStorage) EnhancedLootBags.LootGroupHandler).resetNativeLootStorage();
            try {
                previous.ledger.close();
            } catch (IOException failure) {
                GTNHExtraNerf.LOG.error("Cannot close global loot ledger", failure);
            }
        }
    }

    /**
     * Returns the stack to leave in the player's hand; when refused, the bag is returned unchanged
     * along with a chat message.
     */
    public static ItemStack open(ItemStack bag, World world, EntityPlayer player, Supplier<ItemStack> nativeOpening) {
        // Client side and creative sneak-use go straight to the native behaviour
        if (world.field_72995_K || player.field_71075_bZ.field_75098_d && player.func_70093_af())
            return nativeOpening.get();
        ServerLootRuntime runtime = active;
        // Refuses when there is no healthy runtime, when the server or thread differs, or when an
        // opening is already running. It also refuses when the player's world or state does not
        // fit, or when the held stack is not this bag or is empty.
        if (runtime == null || runtime.failed
            || runtime.server != MinecraftServer.func_71276_C()
            || Thread.currentThread() != runtime.owner
            || runtime.opening != null
            || player.field_70170_p != world
            || player.field_70128_L
            || player.func_70694_bm() != bag
            || bag.field_77994_a <= 0) {
            player.func_145747_a(new ChatComponentTranslation("gtnhextranerf.loot.unavailable"));
            return bag;
        }
        // The enchantment level read as fortune is clamped to 0..3 (a level of 5 is stored as 3).
        // It is combined with the bag's metadata into the variant recorded with claims.
        int fortune = EnchantmentHelper.func_77506_a(Enchantment.field_77346_s.field_77352_x, bag);
        runtime.opening = new Opening(
            player.func_110124_au(),
            BagVariant.of(bag.func_77960_j(), Math.min(3, Math.max(0, fortune))));
        try {
            return nativeOpening.get();
        } catch (RuntimeException failure) {
            runtime.failed = true;
            LootAllowanceSync.broadcast();
            GTNHExtraNerf.LOG.error("Native loot opening failed; disabled for this server session", failure);
            player.func_145747_a(new ChatComponentTranslation("gtnhextranerf.loot.unavailable"));
            return bag;
        } finally {
            // Runs on success and failure. Each claim counts as delivered only if spawned credited
            // its full amount; a claim of 4 with 3 credited is reported as undelivered.
            try {
                for (Issued issued : runtime.opening.issued) runtime.limits.outcome(
                    issued.id,
                    issued.delivered == issued.amount);
            } catch (IOException | RuntimeException failure) {
                runtime.failed = true;
                LootAllowanceSync.broadcast();
                // If recording fails, the spent allowance is not returned and the runtime is
                // disabled.
                GTNHExtraNerf.LOG.error("Cannot record global loot delivery; allowance remains spent", failure);
            } finally {
                // Always cleared, so a later opening is not refused as nested.
                runtime.opening = null;
            }
        }
    }

    /**
     * A random-amount drop is checked against one unit and a fixed drop against its full amount.
     */
    public static boolean allowed(LootGroups.LootGroup.Drop drop) {
        ServerLootRuntime runtime = current();
        return runtime.limits.available(NativeLootTables.item(drop), drop.getIsRandomAmount() ? 1 : drop.getAmount());
    }

    /**
     * Items without a limit pass through with no ledger entry. An empty Optional from the ledger
     * makes this return null instead of the stack.
     */
    public static ItemStack claim(LootGroups.LootGroup.Drop drop, ItemStack stack) {
        if (stack == null) return null;
        ServerLootRuntime runtime = current();
        ItemKey item = key(stack);
        if (!runtime.limits.limited(item)) return stack;
        try {
            Optional<UUID> id = runtime.limits.claim(
                runtime.opening.player,
                runtime.opening.bag,
                new LootReward(
                    item,
                    stack.field_77994_a,
                    drop.getNBTTag() == null ? "" : drop.getNBTTag(),
                    stack.func_77976_d()));
            if (!id.isPresent()) return null;
            // Remembered so that open can later report whether the claimed count reached the
            // world.
            runtime.opening.issued.add(new Issued(id.get(), item, stack.field_77994_a));
            LootAllowanceSync.broadcast();
            return stack;
        } catch (IOException failure) {
            throw new IllegalStateException("Cannot persist global loot claim", failure);
        }
    }

    /**
     * Only accepted spawns count. Credit goes to matching claims in list order. For example,
     * claims of 2 and 3 and a spawned stack of 4 end as 2/2 and 2/3. Items beyond every claim's
     * remainder are not recorded.
     */
    public static void spawned(EntityItem entity, boolean accepted) {
        if (!accepted) return;
        ServerLootRuntime runtime = current();
        ItemStack stack = entity.func_92059_d();
        ItemKey key = key(stack);
        int remaining = stack.field_77994_a;
        // Credit the spawned items to the claims of the same item that are still undelivered
        for (Issued issued : runtime.opening.issued) {
            if (issued.item.equals(key)) {
                int count = Math.min(remaining, issued.amount - issued.delivered);
                issued.delivered += count;
                remaining -= count;
            }
        }
    }

    public static int previousPlayerCount(EntityPlayer player, LootGroups.LootGroup group,
        LootGroups.LootGroup.Drop drop) {
        // Returns 0 without a usable runtime, on a client world or off the owner thread.
        ServerLootRuntime runtime = active;
        if (runtime == null || runtime.failed
            || player.field_70170_p.field_72995_K
            || Thread.currentThread() != runtime.owner) return 0;
        // The ledger key joins the player id, group id and drop identifier; the count is capped at
        // Integer.MAX_VALUE before narrowing.
        long count = runtime.ledger.snapshot()
            .consumedUnits(
                "elb-player/" + player.func_110124_au() + "/" + group.getGroupID() + "/" + drop.getIdentifier());
        return (int) Math.min(Integer.MAX_VALUE, count);
    }

    /**
     * Returns -1 when unknown. Otherwise it returns the allowance minus consumed units, floored at
     * 0, so an allowance of 1 with 1 used gives 0.
     */
    public static int controllerAllowance() {
        ServerLootRuntime runtime = active;
        if (runtime == null || runtime.failed || Thread.currentThread() != runtime.owner) return -1;
        try {
            long used = runtime.ledger.snapshot()
                .consumedUnits(MeControllerLootModule.LIMIT_ID);
            return (int) Math.max(0, MeControllerLootModule.GLOBAL_ALLOWANCE - used);
        } catch (RuntimeException failure) {
            GTNHExtraNerf.LOG.warn("Cannot read global loot allowance for preview", failure);
            return -1;
        }
    }

    /**
     * Guards the callbacks that only make sense inside open; any other call throws.
     */
    private static ServerLootRuntime current() {
        ServerLootRuntime runtime = active;
        if (runtime == null || runtime.failed || runtime.opening == null || Thread.currentThread() != runtime.owner) {
            throw new IllegalStateException("Global loot access outside native opening");
        }
        return runtime;
    }

    /**
     * Builds the key from the item's registry name and the stack's metadata value.
     */
    private static ItemKey key(ItemStack stack) {
        return ItemKey.of(
            Item.field_150901_e.func_148750_c(stack.func_77973_b()),
            stack.func_77960_j());
    }

    /**
     * Per-opening state: the player, the bag variant and the claims made so far.
     */
    private static final class Opening {

        final UUID player;
        final BagVariant bag;
        final List<Issued> issued = new ArrayList<>();

        Opening(UUID player, BagVariant bag) {
            this.player = player;
            this.bag = bag;
        }
    }

    /**
     * One ledger claim. delivered grows as matching items spawn and must equal amount for the
     * claim to count as delivered.
     */
    private static final class Issued {

        final UUID id;
        final ItemKey item;
        final int amount;
        int delivered;

        Issued(UUID id, ItemKey item, int amount) {
            this.id = id;
            this.item = item;
            this.amount = amount;
        }
    }
}
