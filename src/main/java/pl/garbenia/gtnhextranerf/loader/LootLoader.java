/*
 * Applies the loot modules to ELB loot tables in two phases separated by verifyPublished. Before
 * sealing, patch records into the shared startup audit session and counts each load in
 * initialLoads. verifyPublished then seals the loader, expects exactly one such load, checks the
 * ELB version and verifies the published tables. After sealing, each patch call uses its own
 * session, verifies the tables and throws if the report is rejected. developmentUnavailable
 * records a failure that was tolerated in a development environment.
 */
package pl.garbenia.gtnhextranerf.loader;

import cpw.mods.fml.common.Loader;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditSession;
import pl.garbenia.gtnhextranerf.loot.LootModule;
import pl.garbenia.gtnhextranerf.loot.LootPatchRunner;
import pl.garbenia.gtnhextranerf.loot.LootValidationException;
import pl.garbenia.gtnhextranerf.loot.NativeLootTables;
import pl.garbenia.gtnhextranerf.loot.modules.MeControllerLootModule;

/** Runs the loot patch modules against ELB loot tables. */
public final class LootLoader {

    private static final List<LootModule> MODULES = Collections.singletonList(new MeControllerLootModule());
    /**
     * Set by verifyPublished; it switches patch from counting loads to verifying and reporting
     * each reload.
     */
    private static boolean sealed;
    /**
     * Counts patch calls made before sealing, plus any call that stops at a failing module;
     * verifyPublished requires the count to be exactly 1.
     */
    private static int initialLoads;
    private static boolean developmentUnavailable;

    private LootLoader() {}

    /** Applies all modules to the tables; once sealed, also verifies them and reports the audit. */
    public static void patch(LootGroups tables) {
        List<AuditScope> scopes = MODULES.stream().map(LootModule::scope).collect(Collectors.toList());
        scopes.add(AuditScope.VERIFY_NATIVE_LOOT_TABLES);
        // A sealed reload gets a new session covering every module scope plus
        // VERIFY_NATIVE_LOOT_TABLES, so its report can be finished within this call.
        AuditSession session = sealed ? new AuditSession(scopes) : AuditManager.session();
        try {
            for (LootModule module : MODULES) {
                if (!LootPatchRunner.apply(
                        module, tables, session, !sealed && GTNHExtraNerf.isDevelopmentEnvironment())) {
                    // A false result stops at the first failing module. It skips the weight
                    // refresh and, when sealed, also skips the verification and the report.
                    developmentUnavailable = true;
                    initialLoads++;
                    GTNHExtraNerf.LOG.warn(
                            "Development loot validation failed for {}. Restored native tables; "
                                    + "continuing startup with lootbag opening disabled. See the startup audit for details.",
                            module.scope());
                    return;
                }
            }
            // Reached only after every module has applied successfully.
            NativeLootTables.refreshWeights(tables);
            if (sealed) {
                session.run(AuditScope.VERIFY_NATIVE_LOOT_TABLES, audit -> verify(tables));
                AuditReport report = session.finish();
                if (!report.accepted()) {
                    throw new IllegalStateException(report.failureReport());
                }
                GTNHExtraNerf.LOG.info("Reloaded native loot tables: {}", report.summary());
            } else {
                initialLoads++;
            }
        } catch (RuntimeException failure) {
            // Only a sealed call attaches its session's failure report as a suppressed exception;
            // before sealing, the exception propagates alone.
            if (sealed) {
                failure.addSuppressed(new IllegalStateException(session.finish().failureReport()));
            }
            throw failure;
        }
    }

    /** Seals the loader and verifies the tables currently held by ELB; never applies another patch. */
    public static void verifyPublished() {
        // Sealed first, so even after the early return below, later patch calls take the verifying
        // path.
        sealed = true;
        // A tolerated failure is recorded as an audit failure, and the tables are not verified.
        if (developmentUnavailable()) {
            AuditManager.run(
                    AuditScope.VERIFY_NATIVE_LOOT_TABLES,
                    audit -> audit.failure(
                            new LootValidationException("Development loot patch failed; lootbag opening disabled")));
            return;
        }
        try {
            AuditManager.run(AuditScope.VERIFY_NATIVE_LOOT_TABLES, audit -> {
                // A count of 0 means the load hook never ran, and 2 or more means it ran
                // repeatedly. Either case throws IllegalStateException, which the catch below does
                // not handle.
                if (initialLoads != 1) {
                    throw new IllegalStateException("Expected one native loot load hook; got " + initialLoads);
                }
                String version = Loader.instance().getIndexedModList().get("enhancedlootbags")
                        .getVersion();
                // Any ELB version other than exactly "1.3.5" is rejected.
                if (!"1.3.5".equals(version)) {
                    throw new LootValidationException("Unsupported ELB " + version);
                }
                verify(EnhancedLootBags.LootGroupHandler.getLootGroups());
            });
        } catch (LootValidationException failure) {
            // Outside a development environment the LootValidationException propagates. In
            // development it sets the flag, lootbag opening is disabled and startup continues.
            if (!GTNHExtraNerf.isDevelopmentEnvironment()) {
                throw failure;
            }
            developmentUnavailable = true;
            GTNHExtraNerf.LOG.warn("Development loot verification failed; lootbag opening disabled", failure);
        }
    }

    public static boolean developmentUnavailable() {
        // The flag only counts in a development environment, so outside one this always returns
        // false.
        return developmentUnavailable && GTNHExtraNerf.isDevelopmentEnvironment();
    }

    /** Verifies all module and native loot table invariants. */
    public static void verify(LootGroups tables) {
        for (LootModule module : MODULES) {
            module.verify(tables);
        }
        NativeLootTables.verifyWeights(tables);
        for (LootGroups.LootGroup group : tables.getLootTable()) {
            for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
                // Only drops whose item equals MeControllerLootModule.ITEM are checked further.
                if (!NativeLootTables.item(drop).equals(MeControllerLootModule.ITEM)) {
                    continue;
                }
                ItemStack stack = drop.getItemStack();
                // Such a drop needs a non-null stack with field_77994_a of exactly 1 and
                // func_77960_j() of 0. Its item must also map, through Item.field_150901_e, to the
                // module item's registry name. Failing any of these throws; e.g. a stack of 2
                // fails.
                if (stack == null
                        || stack.field_77994_a != 1
                        || stack.func_77960_j() != 0
                        || !MeControllerLootModule.ITEM
                                .registryName()
                                .equals(Item.field_150901_e.func_148750_c(stack.func_77973_b()))) {
                    throw new LootValidationException("Native controller reward cannot be materialized correctly");
                }
            }
        }
    }
}
