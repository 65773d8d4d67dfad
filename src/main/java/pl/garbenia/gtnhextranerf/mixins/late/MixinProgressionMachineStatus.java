/*
 * Makes GT basic machines implement ProgressionMachine and shows a missing certificate in their
 * older ModularUI status area and in their error text. On the server, the missing tier comes from
 * MachineProgression.missingTier. On the client, it is read from a field filled by an
 * IntegerSyncer that createErrorStatusArea attaches. The redirect and the RETURN injection in
 * createErrorStatusArea must stay together: the first builds a CertificateStatusWidget, and the
 * second casts the returned widget back to that type. Error descriptions get the certificate
 * message placed in front of GT's own lines.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.common.widget.DrawableWidget;
import com.gtnewhorizons.modularui.common.widget.FakeSyncWidget;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.api.metatileentity.implementations.MTEBasicMachine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.StatCollector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.progression.CertificateStatusWidget;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionMachine;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

@Mixin(value = MTEBasicMachine.class, remap = false)
public abstract class MixinProgressionMachineStatus implements ProgressionMachine {

    /**
     * The client's copy of the missing tier, stored as a sync id. Only the syncer writes it, and
     * it holds the Java default of 0 until the first sync arrives.
     */
    @Unique
    private int gtnhextranerf$missingCertificate;

    @Override
    public ProgressionTier requiredCertificate() {
        MTEBasicMachine machine = (MTEBasicMachine) (Object) this;
        // A machine without a base tile counts as server side and computes the tier directly.
        boolean client = machine.getBaseMetaTileEntity() != null
                && machine.getBaseMetaTileEntity().isClientSide();
        return client
                ? ProgressionTier.fromSyncId(this.gtnhextranerf$missingCertificate)
                : MachineProgression.missingTier(machine);
    }

    @Override
    public boolean isCertificationMissing() {
        // Goes through requiredCertificate, so on the client the answer follows the last synced
        // value.
        return this.requiredCertificate() != null;
    }

    @Redirect(
            method = "createErrorStatusArea",
            at = @At(
                    value = "NEW",
                    target = "com/gtnewhorizons/modularui/common/widget/DrawableWidget"),
            require = 1,
            allow = 1)
    private DrawableWidget gtnhextranerf$clickableStatus() {
        // Every DrawableWidget built at this point becomes a CertificateStatusWidget, even for
        // machines that need no certificate. With allow = 1, only a single construction site may
        // match.
        return new CertificateStatusWidget(this);
    }

    @Inject(
            method = "createErrorStatusArea",
            at = @At("RETURN"),
            require = 1,
            allow = 1)
    private void gtnhextranerf$syncCertificate(ModularWindow.Builder builder, IDrawable picture,
            CallbackInfoReturnable<DrawableWidget> callback) {
        // Machines with no required tier get no syncer, so their field stays at its default. The
        // cast below depends on the redirect having built the returned widget.
        if (MachineProgression.requiredTier((MTEBasicMachine) (Object) this) == null) return;

        ((CertificateStatusWidget) callback.getReturnValue())
                .setCertificateDrawable(picture);
        ((DrawableWidget) callback.getReturnValue())
                .attachSyncer(
                        new FakeSyncWidget.IntegerSyncer(
                                () -> ProgressionTier.toSyncId(
                                        MachineProgression.missingTier((MTEBasicMachine) (Object) this)),
                                value -> this.gtnhextranerf$missingCertificate = value),
                        builder,
                        (widget, value) -> widget.notifyTooltipChange());
    }

    /**
     * The same message is added to both description methods. With require and allow set to 2,
     * exactly these two must match.
     */
    @ModifyReturnValue(
            method = {"getErrorDescriptions", "getErrorDescriptionsShift"},
            at = @At("RETURN"),
            require = 2,
            allow = 2)
    private List<String> gtnhextranerf$certificateMessage(List<String> original) {
        // When nothing is missing, GT's list is returned untouched.
        if (!this.isCertificationMissing()) return original;
        List<String> result = new ArrayList<>();
        // The certificate line comes first. For a tier whose id is x, the translated key is
        // gtnhextranerf.progression.x.error.
        result.add(StatCollector.func_74838_a(
                "gtnhextranerf.progression." + this.requiredCertificate().id() + ".error"));
        result.addAll(original);
        return result;
    }
}
