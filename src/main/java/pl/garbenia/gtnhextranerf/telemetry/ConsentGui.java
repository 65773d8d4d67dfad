/*
 * Builds the telemetry consent window as a fixed 320 by 280 panel with a title, an icon, three
 * localized paragraphs, two link buttons and three answer buttons. register must run once before
 * factory is called, and it binds one SimpleGuiFactory to a single holder instance. buildUI
 * creates a ConsentSyncHandler on each side under the same SYNC_ID. The answer buttons send their
 * choice through that handler from client to server, while the link buttons only open a URL
 * through the proxy.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import com.cleanroommc.modularui.api.IGuiHolder;
import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.drawable.UITexture;
import com.cleanroommc.modularui.factory.GuiData;
import com.cleanroommc.modularui.factory.SimpleGuiFactory;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.UISettings;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widgets.ButtonWidget;
import com.cleanroommc.modularui.widgets.TextWidget;

import net.minecraft.entity.player.EntityPlayerMP;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

public final class ConsentGui implements IGuiHolder<GuiData> {

    public static final String FACTORY_ID = "gtnhextranerf.telemetry_consent";

    public static final String PRIVACY_URL = "https://stats-portal.example/privacy";

    static final int WIDTH = 320;

    static final int HEIGHT = 280;

    /**
     * Leaves a 10-pixel margin on each side: text starts at x 10 and spans 300 pixels, ending at
     * 310 of 320.
     */
    private static final int TEXT_WIDTH = WIDTH - 20;

    private static final int LINK_COLOR = 0xFF246AC1;

    private static final UITexture UFO = UITexture.fullImage("gtnhextranerf", "items/ufo_assembly");

    private static SimpleGuiFactory factory;

    private ConsentGui() {}

    public static void register() {
        // The order is enforced both ways: a second register throws, and calling factory before
        // register throws.
        if (factory != null) throw new IllegalStateException("The consent window is already registered");
        factory = new SimpleGuiFactory(FACTORY_ID, new ConsentGui());
    }

    public static SimpleGuiFactory factory() {
        if (factory == null) throw new IllegalStateException("The consent window has not been registered");
        return factory;
    }

    @Override
    public ModularPanel buildUI(GuiData data, PanelSyncManager syncManager, UISettings settings) {
        // No recipe viewer overlay on this window.
        settings.getRecipeViewerSettings()
            .disable();

        // The client handler has no player, while the server handler keeps the opening player so
        // it knows whose answer arrives.
        @SuppressWarnings("unchecked")
        ConsentSyncHandler consent = syncManager.isClient() ? new ConsentSyncHandler()
            : new ConsentSyncHandler((EntityPlayerMP) data.getPlayer());
        // Both sides register under the same SYNC_ID, which is how a client press reaches the
        // matching server handler.
        syncManager.syncValue(ConsentSyncHandler.SYNC_ID, consent);

        ModularPanel panel = ModularPanel.defaultPanel("telemetry_consent", WIDTH, HEIGHT);

        // A width of WIDTH - 58 = 262 ends the title at x 272, before the 32-pixel icon placed at
        // x 278.
        panel.child(
            IKey.lang("gtnhextranerf.consent.title")
                .asWidget()
                .pos(10, 8)
                .size(WIDTH - 58, 12));
        panel.child(
            new Widget<>().pos(WIDTH - 42, 4)
                .size(32)
                .background(UFO));

        // Each block starts 4 pixels below the one above: 40 + 58 = 98 gives 102, 102 + 38 = 140
        // gives 144, and 144 + 38 = 182 gives 186 for the links.
        panel.child(paragraph("gtnhextranerf.consent.minimal", 40, 58));
        panel.child(paragraph("gtnhextranerf.consent.team", 102, 38));
        panel.child(paragraph("gtnhextranerf.consent.scope", 144, 38));
        panel.child(link("gtnhextranerf.consent.link.privacy", PRIVACY_URL, 10, 186));
        // Each link is TEXT_WIDTH / 2 - 5 = 145 wide, so the first spans x 10 to 155 and this one
        // spans x 165 to 310.
        panel.child(
            link(
                "gtnhextranerf.consent.link.team",
                "https://stats-portal.example/team-tracking",
                WIDTH / 2 + 5,
                186));

        // The buttons are 20 high and spaced 24 apart, at 206, 230 and 254, so the last one ends
        // at 274, inside the 280-pixel panel.
        panel.child(choice("gtnhextranerf.consent.decline", ConsentPrompt.DECLINE, consent, syncManager, 206));
        panel.child(choice("gtnhextranerf.consent.send_minimal", ConsentPrompt.MINIMAL, consent, syncManager, 230));
        panel.child(choice("gtnhextranerf.consent.send_team", ConsentPrompt.TEAM, consent, syncManager, 254));
        return panel;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static TextWidget<?> paragraph(String key, int top, int height) {
        // Limiting maxWidth to the box width makes long translations wrap inside the box rather
        // than run past it.
        return (TextWidget<?>) IKey.lang(key)
            .asWidget()
            .pos(10, top)
            .size(TEXT_WIDTH, height)
            .maxWidth(TEXT_WIDTH);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static ButtonWidget<?> link(String key, String url, int left, int top) {
        // Empty normal and hover backgrounds leave only the underlined, coloured text, so the
        // button looks like a link.
        return (ButtonWidget<?>) new ButtonWidget().pos(left, top)
            .size(TEXT_WIDTH / 2 - 5, 12)
            .background(IDrawable.EMPTY)
            .hoverBackground(IDrawable.EMPTY)
            .overlay(
                IKey.lang(key)
                    .style(IKey.UNDERLINE)
                    .color(LINK_COLOR)
                    .shadow(false))
            .onMousePressed(button -> {
                // Only mouse button 0 is handled; any other button returns false, so the press is
                // left unconsumed.
                if (button != 0) return false;
                GTNHExtraNerf.proxy.openUrl(url);
                return true;
            });
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static ButtonWidget<?> choice(String key, int choice, ConsentSyncHandler consent, PanelSyncManager sync,
        int top) {
        return (ButtonWidget<?>) new ButtonWidget().pos(10, top)
            .size(TEXT_WIDTH, 20)
            .overlay(IKey.lang(key))
            .onMousePressed(button -> {
                // Only the client sends a choice; on the server the press is not handled, because
                // the answer arrives through the sync handler instead.
                if (button != 0 || !sync.isClient()) return false;
                consent.choose(choice);
                return true;
            });
    }

}
