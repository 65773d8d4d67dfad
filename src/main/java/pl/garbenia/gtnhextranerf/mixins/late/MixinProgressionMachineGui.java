/*
 * Hooks the newer ModularUI GUI of GT basic machines so that the error widget is wrapped in a
 * CertificateStatusPanel when the machine needs a certificate. The mixin extends
 * MTETieredMachineBlockBaseGui so that it can read the machine field.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.Widget;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.common.gui.modularui.singleblock.base.MTEBasicMachineBaseGui;
import gregtech.common.gui.modularui.singleblock.base.MTETieredMachineBlockBaseGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.progression.CertificateStatusPanel;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;

/**
 * Wraps the error widget of GT's basic machine GUI with the certificate status for machines that need one.
 */
@Mixin(value = MTEBasicMachineBaseGui.class, remap = false)
public abstract class MixinProgressionMachineGui extends MTETieredMachineBlockBaseGui<MTEBasicMachine> {

    /**
     * This constructor only makes the subclass compile; the merged code does not use it.
     */
    protected MixinProgressionMachineGui(MTEBasicMachine machine) {
        super(machine);
    }

    @ModifyReturnValue(
            method = "createErrorWidget",
            at = @At("RETURN"),
            require = 1,
            allow = 1)
    private Widget<?> gtnhextranerf$certificateStatus(Widget<?> ordinaryError, ModularPanel panel,
            PanelSyncManager syncManager) {
        // Machines with no required tier keep GT's widget exactly as it was built.
        if (MachineProgression.requiredTier(this.machine) == null) return ordinaryError;
        // The missing tier is passed as a supplier, so the panel can read it again later rather
        // than keep the value from construction time. A tier is shown through the proxy's
        // showCertificate.
        return new CertificateStatusPanel(
                ordinaryError,
                syncManager,
                () -> MachineProgression.missingTier(this.machine),
                tier -> GTNHExtraNerf.proxy.showCertificate(tier));
    }
}
