/*
 * After each ME P2P tunnel part is constructed, removes the dense-capacity flag from its outer
 * network proxy, so that proxy no longer carries the flag.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import appeng.api.networking.GridFlags;
import appeng.me.helpers.AENetworkProxy;
import appeng.parts.p2p.PartP2PTunnelME;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PartP2PTunnelME.class, remap = false)
public abstract class MixinMeP2PChannelCapacity {

    @Shadow
    @Final
    private AENetworkProxy outerProxy;

    @Inject(method = "<init>", at = @At("RETURN"), require = 1)
    private void gtnhextranerf$useStandardChannelCapacity(CallbackInfo callback) {
        // At RETURN the constructor has already assigned outerProxy, so its flag set exists to be
        // changed.
        this.outerProxy.getFlags().remove(GridFlags.DENSE_CAPACITY);
    }
}
