/*
 * Drives the mod's startup and server lifecycle from the FML events. Pre-init initializes sync,
 * configuration, telemetry and teams and registers content; init and post-init add the Brainrotter
 * machine and the casing groups. Load-complete runs a long ordered chain of verification and
 * recipe steps, then judges the audit report. The post-init step and each load-complete step pass
 * through runStartupStep, which lets registry validation failures pass with a warning only in the
 * development environment. Any failure from the chain or the audit is wrapped into one prefixed
 * IllegalStateException and handed to handleIntegrityFailure, which subclasses can override.
 * Server start and stop bring the per-world services up and tear them down.
 */
package pl.garbenia.gtnhextranerf;

import com.cleanroommc.modularui.widget.Widget;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import gregtech.api.GregTechAPI;

import net.minecraftforge.common.MinecraftForge;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.items.BlightedSoybean;
import pl.garbenia.gtnhextranerf.items.MagicnetizedRods;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;
import pl.garbenia.gtnhextranerf.loader.LootLoader;
import pl.garbenia.gtnhextranerf.loader.RecipeLoader;
import pl.garbenia.gtnhextranerf.loot.runtime.LootAllowanceSync;
import pl.garbenia.gtnhextranerf.loot.runtime.ServerLootRuntime;
import pl.garbenia.gtnhextranerf.machines.Brainrotter;
import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;
import pl.garbenia.gtnhextranerf.machines.RawMachineCasings;
import pl.garbenia.gtnhextranerf.materials.NerfMaterials;
import pl.garbenia.gtnhextranerf.progression.CertificationCost;
import pl.garbenia.gtnhextranerf.progression.ElectricalSafety;
import pl.garbenia.gtnhextranerf.progression.EnergyHatchCertification;
import pl.garbenia.gtnhextranerf.progression.ProgressionCertificates;
import pl.garbenia.gtnhextranerf.progression.ProgressionServerTasks;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;
import pl.garbenia.gtnhextranerf.progression.SteamSafety;
import pl.garbenia.gtnhextranerf.progression.exam.CertificationExams;
import pl.garbenia.gtnhextranerf.progression.exam.ExamSyncHandler;
import pl.garbenia.gtnhextranerf.recipes.MetalDuplication;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.crafting.ArcaneWorkbenchSync;
import pl.garbenia.gtnhextranerf.teams.TeamCommand;
import pl.garbenia.gtnhextranerf.teams.TeamTracking;
import pl.garbenia.gtnhextranerf.telemetry.ConsentGui;
import pl.garbenia.gtnhextranerf.telemetry.ConsentPrompt;
import pl.garbenia.gtnhextranerf.telemetry.ServerTelemetry;
import pl.garbenia.gtnhextranerf.telemetry.TelemetryCommand;
import pl.garbenia.gtnhextranerf.update.UpdateChecker;

public class CommonProxy {

    /**
     * Marker for the combined failure message; a detail that already begins with it is used as is,
     * so an integrity failure is never prefixed twice.
     */
    private static final String INTEGRITY_FAILURE_PREFIX = "GTNH Extra Nerf integrity check failed:";

    public void preInit(FMLPreInitializationEvent event) {
        LootAllowanceSync.initialize();
        Config.synchronizeConfiguration(event.getSuggestedConfigurationFile());
        // Telemetry and team tracking receive the mod's source file and the development flag here,
        // but they are started per server in serverStarting.
        ServerTelemetry.initialize(event.getSourceFile(), GTNHExtraNerf.isDevelopmentEnvironment());
        TeamTracking.initialize(event.getSourceFile(), GTNHExtraNerf.isDevelopmentEnvironment());

        ProgressionMachineNerf.registerRecipeMaps();
        NerfMaterials.registerBlocks();
        RawMachineCasings.register();
        Brainrotter.registerItem();
        BlightedSoybean.register();
        MagicnetizedRods.register();
        FMLCommonHandler.instance()
            .bus()
            .register(ArcaneWorkbenchSync.INSTANCE);
        ComponentLoader.register();
        ProgressionCertificates.register();
        CertificationExams.register(event.getModConfigurationDirectory());
        ConsentGui.register();
        MinecraftForge.EVENT_BUS.register(new EnergyHatchCertification());
        FMLCommonHandler.instance()
            .bus()
            .register(new ProgressionServerTasks());
    }

    public void init(FMLInitializationEvent event) {
        // The Brainrotter item was registered in preInit; its machine is registered only here, one
        // phase later.
        Brainrotter.registerMachine();
    }

    public void postInit(FMLPostInitializationEvent event) {
        // Wrapped in runStartupStep, so a RecipeValidationException from grouping casings only
        // warns in the development environment.
        runStartupStep(RawMachineCasings::registerGroups);
    }

    public void loadComplete(FMLLoadCompleteEvent event) {
        // Defer to GregTech's complete-load hook when it is available.
        if (GregTechAPI.sGTCompleteLoad != null) GregTechAPI.sGTCompleteLoad.add(this::finishRecipeLoading);
        else finishRecipeLoading();
    }

    /**
     * All steps share one try, so the first step that throws skips every later one; the failure is
     * kept rather than rethrown, so the audit still finishes and its report is still logged.
     */
    private void finishRecipeLoading() {
        Throwable startupFailure = null;
        try {
            runStartupStep(NerfMaterials::verify);
            runStartupStep(ProgressionCertificates::verify);
            runStartupStep(EnergyHatchCertification::verify);
            runStartupStep(ElectricalSafety::verify);
            runStartupStep(SteamSafety::verify);
            runStartupStep(CertificationExams::verify);
            runStartupStep(CertificationCost::verify);
            runStartupStep(MagicnetizedRods::registerArcaneRecipe);
            // Steps under an AuditScope run only when that scope is active; the others always run.
            if (AuditScope.MODIFY_OTHER_METAL_TRANSMUTATIONS.isActive())
                runStartupStep(MetalDuplication::verify);
            runStartupStep(RecipeLoader::run);
            runStartupStep(RawMachineCasings::verify);
            runStartupStep(ProgressionMachineNerf::verifyFusion);
            runStartupStep(ProgressionMachineNerf::verifyOzone);
            runStartupStep(ProgressionMachineNerf::verifyPlasmaForge);
            runStartupStep(ProgressionMachineNerf::verifyCoolantTower);
            runStartupStep(ProgressionMachineNerf::verifyMassFabricators);
            runStartupStep(ProgressionMachineNerf::verifyEverglades);
            runStartupStep(ProgressionMachineNerf::verifyTransformerPorts);
            runStartupStep(ProgressionMachineNerf::verifyVoidMinerFluids);
            runStartupStep(ProgressionMachineNerf::verifyLightningRods);
            if (AuditScope.VERIFY_ASSEMBLY_LINE_SPATIAL_DIMENSION.isActive())
                runStartupStep(ProgressionMachineNerf::verifySpatialAssemblyLines);
            runStartupStep(Brainrotter::verify);
            if (AuditScope.VERIFY_NATIVE_LOOT_TABLES.isActive())
                runStartupStep(LootLoader::verifyPublished);
        } catch (RuntimeException | Error failure) {
            startupFailure = failure;
        }

        AuditReport report = null;
        try {
            // The audit is finished even after a step failure; if finishing also throws, the first
            // failure is kept and the later one is attached to it as suppressed.
            report = AuditManager.finish();
        } catch (RuntimeException | Error finishFailure) {
            if (startupFailure == null) startupFailure = finishFailure;
            else startupFailure.addSuppressed(finishFailure);
        }

        if (report != null) {
            // The summary is logged as info only when the audit accepted and nothing failed; an
            // accepted report after a failed step is logged as a warning.
            if (report.accepted() && startupFailure == null) {
                GTNHExtraNerf.LOG.info(report.summary());
            } else {
                GTNHExtraNerf.LOG.warn(report.summary());
                if (!report.accepted()) {
                    GTNHExtraNerf.LOG.warn(report.failureReport());
                    // A rejected audit becomes a failure only outside the development environment
                    // and only when no earlier failure exists; in development it is just logged.
                    if (!GTNHExtraNerf.isDevelopmentEnvironment() && startupFailure == null)
                        startupFailure = new IllegalStateException(report.failureReport());
                }
            }
        }

        if (startupFailure != null) {
            // Example: a failure with the message "bad casing" becomes the prefix followed by "\n-
            // bad casing"; a null message uses the exception class name instead, and the original
            // failure is kept as the cause.
            String detail = startupFailure.getMessage() == null ? startupFailure.getClass().getName()
                : startupFailure.getMessage();
            RuntimeException integrityFailure = new IllegalStateException(
                    detail.startsWith(INTEGRITY_FAILURE_PREFIX) ? detail
                            : INTEGRITY_FAILURE_PREFIX + "\n- " + detail,
                    startupFailure);
            GTNHExtraNerf.LOG.fatal(integrityFailure.getMessage(), integrityFailure);
            handleIntegrityFailure(integrityFailure);
        }
    }

    /**
     * Only RecipeValidationException gets the development leniency: outside development it
     * propagates to the caller's catch, while inside it is logged and the caller moves on to its
     * next step. Any other exception always propagates.
     */
    private static void runStartupStep(Runnable step) {
        try {
            step.run();
        } catch (RecipeValidationException failure) {
            if (!GTNHExtraNerf.isDevelopmentEnvironment()) throw failure;
            GTNHExtraNerf.LOG.warn("Development registry validation failed; continuing startup", failure);
        }
    }

    /**
     * Reports the failure to FML and then throws it; ClientProxy overrides this to show the
     * startup error screen instead.
     */
    protected void handleIntegrityFailure(RuntimeException failure) {
        FMLCommonHandler.instance()
            .raiseException(failure, failure.getMessage(), true);
        throw failure;
    }

    public void serverStarting(FMLServerStartingEvent event) {
        ServerLootRuntime.start(event.getServer());
        // Config.loadWorld throws when the overworld is missing, which stops the services below it
        // from starting.
        Config.loadWorld();
        ServerTelemetry.startServer(event.getServer());
        TeamTracking.start(event.getServer());
        ConsentPrompt.start(event.getServer(), GTNHExtraNerf.isDevelopmentEnvironment());
        UpdateChecker.start(Tags.VERSION);
        event.registerServerCommand(new TelemetryCommand());
        event.registerServerCommand(new TeamCommand());
    }

    public void serverStopped(FMLServerStoppedEvent event) {
        // The finally block runs the remaining teardown even when stopping the loot runtime
        // throws; Config.unloadWorld comes last and turns every reporting flag off.
        try {
            ServerLootRuntime.stop();
        } finally {
            ConsentPrompt.stop();
            ServerTelemetry.stopServer();
            TeamTracking.stop();
            UpdateChecker.stop();
            ProgressionServerTasks.reset();
            ArcaneWorkbenchSync.reset();
            Config.unloadWorld();
        }
    }

    /**
     * These callbacks do nothing here; ClientProxy overrides them.
     */
    public void openUrl(String url) {}

    public void showCertificate(ProgressionTier tier) {}

    public void receiveControllerAllowance(int remaining, MessageContext context) {}

    public void openExam(ProgressionTier tier) {}

    public Widget<?> createExamCanvas(ExamSyncHandler exam) {
        // Returns an undecorated 270 by 138 widget; ClientProxy returns a DrawingExamWidget
        // instead.
        return new Widget().size(270, 138);
    }
}
