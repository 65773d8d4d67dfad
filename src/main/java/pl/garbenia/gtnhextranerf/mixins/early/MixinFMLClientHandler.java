package pl.garbenia.gtnhextranerf.mixins.early;

import cpw.mods.fml.client.CustomModLoadingErrorDisplayException;
import cpw.mods.fml.client.FMLClientHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.client.ClientStartupErrors;
import pl.garbenia.gtnhextranerf.client.StartupErrorDisplay;

/**
 * When loading finishes, a startup error queued during loading (or the development preview)
 * becomes FML's custom mod-loading error screen. An error FML already holds is left in place.
 */
@Mixin(value = FMLClientHandler.class, remap = false)
public abstract class MixinFMLClientHandler {

    @Shadow
    private CustomModLoadingErrorDisplayException customError;

    @Inject(method = "finishMinecraftLoading", at = @At("HEAD"), require = 1)
    private void gtnhextranerf$raisePendingStartupError(CallbackInfo callback) {
        if (customError != null) return;
        try {
            ClientStartupErrors.raisePending();
        } catch (StartupErrorDisplay display) {
            customError = display;
        }
    }
}
