/*
 * Holds at most one pending startup error request and throws it as an error-screen exception when
 * raisePending is called.
 */
package pl.garbenia.gtnhextranerf.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientStartupErrors {
    private static StartupErrorRequest pending;

    private ClientStartupErrors() {}

    public static void request(StartupErrorRequest request) {
        // A stored preview can be replaced, but a stored real failure is kept.
        if (pending == null || pending.isPreview()) pending = request;
    }

    public static void raisePending() {
        if (pending == null) return;
        StartupErrorRequest request = pending;
        // Cleared before throwing, so a second call does nothing.
        pending = null;
        throw new StartupErrorDisplay(request);
    }
}
