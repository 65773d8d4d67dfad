/*
 * Adds client-only behaviour on top of CommonProxy. Pre-init registers the loot allowance preview
 * and may queue a development preview of the startup error screen. Init adds the certificate
 * command, a renderer for each component item, and the NEI and main-menu integrations when those
 * mods are present. The callbacks that the common proxy leaves empty are filled in here to open
 * URLs, NEI certificate pages and exams, to receive loot allowance updates and to build the
 * drawing canvas. An integrity failure on the client goes to the startup error screen instead of
 * being thrown.
 */
package pl.garbenia.gtnhextranerf;

import codechicken.nei.recipe.GuiCraftingRecipe;

import com.cleanroommc.modularui.widget.Widget;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.awt.Desktop;
import java.net.URI;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import pl.garbenia.gtnhextranerf.client.BrainrotTooltips;
import pl.garbenia.gtnhextranerf.client.ClientStartupErrors;
import pl.garbenia.gtnhextranerf.client.ComponentItemRenderer;
import pl.garbenia.gtnhextranerf.client.MainMenuBranding;
import pl.garbenia.gtnhextranerf.client.StartupErrorRequest;
import pl.garbenia.gtnhextranerf.client.gui.DrawingExamWidget;
import pl.garbenia.gtnhextranerf.client.nei.LootAllowancePreview;
import pl.garbenia.gtnhextranerf.client.nei.NEIExtraNerfConfig;
import pl.garbenia.gtnhextranerf.components.ComponentItem;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;
import pl.garbenia.gtnhextranerf.progression.EnergyHatchCertification;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;
import pl.garbenia.gtnhextranerf.progression.exam.CertificationExams;
import pl.garbenia.gtnhextranerf.progression.exam.ExamSyncHandler;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        // The preview goes on the FML bus, not the Forge event bus, and is registered before the
        // common content registration has finished.
        FMLCommonHandler.instance()
            .bus()
            .register(LootAllowancePreview.INSTANCE);
        // Queue the development preview of the startup error screen, if requested.
        StartupErrorRequest.developmentPreview(
                GTNHExtraNerf.isDevelopmentEnvironment(),
                Boolean.getBoolean(StartupErrorRequest.DEV_PREVIEW_PROPERTY))
            .ifPresent(ClientStartupErrors::request);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        ClientCommandHandler.instance.func_71560_a(new EnergyHatchCertification.OpenCertificateCommand());
        for (ComponentItem item : ComponentLoader.components()
            .items())
            MinecraftForgeClient.registerItemRenderer(item, new ComponentItemRenderer(item));
        // The NEI handler is registered only when NotEnoughItems is loaded, and showCertificate
        // checks for it again before opening an NEI page.
        if (Loader.isModLoaded("NotEnoughItems")) {
            MinecraftForge.EVENT_BUS.register(new NEIExtraNerfConfig());
        }
        BrainrotTooltips.register();
        if (Loader.isModLoaded("custommainmenu")) {
            MinecraftForge.EVENT_BUS.register(new MainMenuBranding());
        }
    }

    /**
     * Replaces the common behaviour of raising the failure with FML and throwing it;
     * finishRecipeLoading then returns normally and the error is shown on the startup error
     * screen.
     */
    @Override
    protected void handleIntegrityFailure(RuntimeException failure) {
        ClientStartupErrors.request(StartupErrorRequest.failure(failure));
    }

    @Override
    public void openUrl(String url) {
        try {
            // Throwable is caught, so a malformed URL or a desktop that cannot browse also takes
            // the fallback path, which calls GuiScreen.func_146275_d and logs that the URL was
            // copied to the clipboard.
            Desktop.getDesktop().browse(new URI(url));
        } catch (Throwable failure) {
            GuiScreen.func_146275_d(url);
            GTNHExtraNerf.LOG.info("Could not open {}; copied it to the clipboard", url);
        }
    }

    @Override
    public void showCertificate(ProgressionTier tier) {
        // Without NotEnoughItems this does nothing; tier.id() selects the page inside the
        // certification handler.
        if (Loader.isModLoaded("NotEnoughItems"))
            GuiCraftingRecipe
                .openRecipeGui(NEIExtraNerfConfig.CertificationHandler.ID, tier.id());
    }

    @Override
    public void receiveControllerAllowance(int remaining, MessageContext context) {
        LootAllowancePreview.receive(context.getClientHandler().func_147298_b(), remaining);
    }

    @Override
    public void openExam(ProgressionTier tier) {
        CertificationExams.factory(tier).openClient();
    }

    @Override
    public Widget<?> createExamCanvas(ExamSyncHandler exam) {
        return new DrawingExamWidget(exam);
    }
}
