// Stand-in for FML: the client's loading steps; a mod's custom loading error is shown when loading finishes.
package cpw.mods.fml.client;

import cpw.mods.fml.common.Loader;

import java.io.File;

import net.minecraft.client.Minecraft;

public class FMLClientHandler {

    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    private Minecraft client;
    private CustomModLoadingErrorDisplayException customError;

    public static FMLClientHandler instance() {
        return INSTANCE;
    }

    /** Loads the mods; a custom loading error a mod throws is kept for the end of loading. */
    public void beginMinecraftLoading(Minecraft minecraft, File gameDir) {
        client = minecraft;
        try {
            Loader.instance().loadMods(gameDir);
        } catch (CustomModLoadingErrorDisplayException error) {
            customError = error;
        }
    }

    /** Ends loading: a kept custom error's screen is shown in place of the game. */
    public void finishMinecraftLoading() {
        if (customError != null) client.func_147108_a(new GuiCustomModLoadingErrorScreen(customError));
    }
}
