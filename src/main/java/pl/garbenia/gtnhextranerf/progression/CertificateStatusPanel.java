/*
 * Builds an 18-pixel slot that shows either a supplied ordinary error widget or a clickable
 * certification warning, and one synced integer decides which. The server fills that integer from
 * the tier it reports as missing, and the client only receives it. A change listener switches
 * which child is enabled and refreshes the tooltip. The button opens the page for the missing
 * tier.
 */
package pl.garbenia.gtnhextranerf.progression;

import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.drawable.DynamicDrawable;
import com.cleanroommc.modularui.drawable.UITexture;
import com.cleanroommc.modularui.value.sync.IntSyncValue;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.ParentWidget;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widgets.ButtonWidget;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.util.StatCollector;

public final class CertificateStatusPanel extends ParentWidget<CertificateStatusPanel> {

    public static final String SYNC_ID = "gtnhextranerf.certificate_missing";
    private static final UITexture WARNING =
            UITexture.fullImage("gtnhextranerf", "items/progression_certificate_warning");
    private static final UITexture STEAM_WARNING =
            UITexture.fullImage("gtnhextranerf", "items/steam_certificate_warning");

    public CertificateStatusPanel(
            Widget<?> ordinaryError,
            PanelSyncManager syncManager,
            Supplier<ProgressionTier> serverMissing,
            Consumer<ProgressionTier> openPage) {
        // The server side encodes the missing tier with toSyncId. The client-side getter returns
        // 0, and because client-to-server sync is off that value is never sent upward.
        IntSyncValue missing = new IntSyncValue(() -> syncManager.isClient() ? 0 : ProgressionTier.toSyncId(serverMissing.get()))
                .allowC2S(false);
        syncManager.syncValue(SYNC_ID, missing);

        ParentWidget<?> ordinaryHost = new ParentWidget<>()
                .size(18)
                .child(ordinaryError);

        ButtonWidget<?> certificate = new ButtonWidget<>()
                .size(18)
                .background(IDrawable.EMPTY)
                .disableThemeBackground(true)
                .disableHoverThemeBackground(true)
                .disableHoverBackground()
                .overlay(new DynamicDrawable(() -> ProgressionTier.fromSyncId(missing.getIntValue()) == ProgressionTier.STEAM
                        ? STEAM_WARNING : WARNING))
                .tooltipShowUpTimer(0)
                .tooltipBuilder(tooltip -> {
                    var tier = ProgressionTier.fromSyncId(missing.getIntValue());
                    if (tier != null)
                        tooltip.addLine(StatCollector.func_74838_a("gtnhextranerf.progression." + tier.id() + ".error"));
                })
                .onMousePressed(button -> {
                    var tier = ProgressionTier.fromSyncId(missing.getIntValue());
                    // Only a left click on the client with a decoded tier opens the page. Every
                    // other case returns false, so the press is not consumed.
                    if (button != 0 || !syncManager.isClient() || tier == null) return false;
                    openPage.accept(tier);
                    return true;
                });

        // Exactly one child is enabled: the certificate button whenever the synced value decodes
        // to a tier, and the ordinary error otherwise.
        Runnable updateVisibility = () -> {
            boolean locked = ProgressionTier.fromSyncId(missing.getIntValue()) != null;
            ordinaryHost.setEnabled(!locked);
            certificate.setEnabled(locked);
            certificate.markTooltipDirty();
        };
        missing.changeListener(updateVisibility);
        // Runs once now so the initial state matches the value before any change arrives.
        updateVisibility.run();

        size(18);
        child(ordinaryHost);
        child(certificate);
    }
}
