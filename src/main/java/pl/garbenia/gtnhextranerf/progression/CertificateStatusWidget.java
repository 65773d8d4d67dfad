/*
 * Shows a supplied ordinary error icon until the machine reports missing certification, then shows
 * a tier warning instead. A left click opens the certificate view through the mod proxy.
 */
package pl.garbenia.gtnhextranerf.progression;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.drawable.UITexture;
import com.gtnewhorizons.modularui.api.widget.Interactable;
import com.gtnewhorizons.modularui.common.widget.DrawableWidget;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

public final class CertificateStatusWidget extends DrawableWidget implements Interactable {

    private static final UITexture CERTIFICATE_WARNING =
            UITexture.fullImage("gtnhextranerf", "items/progression_certificate_warning");
    private static final UITexture STEAM_WARNING =
            UITexture.fullImage("gtnhextranerf", "items/steam_certificate_warning");
    private final ProgressionMachine machine;

    public CertificateStatusWidget(ProgressionMachine machine) {
        this.machine = machine;
    }

    public void setCertificateDrawable(IDrawable ordinaryError) {
        // The supplier is read again on each draw, so the icon follows the machine's state. STEAM
        // gets its own warning, and every other required tier gets the generic one.
        setDrawable(
                () -> !machine.isCertificationMissing() ? ordinaryError
                        : machine.requiredCertificate() == ProgressionTier.STEAM ? STEAM_WARNING : CERTIFICATE_WARNING);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ClickResult onClick(int buttonId, boolean doubleClick) {
        // The click is ignored unless it is a left click, certification is missing and a required
        // tier is known.
        if (buttonId != 0 || !machine.isCertificationMissing() || machine.requiredCertificate() == null)
            return ClickResult.IGNORE;
        GTNHExtraNerf.proxy.showCertificate(machine.requiredCertificate());
        return ClickResult.ACCEPT;
    }
}
