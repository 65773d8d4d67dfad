// Stand-in for FML's FMLLaunchHandler: the side this launch runs.
package cpw.mods.fml.relauncher;

public class FMLLaunchHandler {

    private static Side side = Side.SERVER;

    public static Side side() {
        return side;
    }

    /** Set by the launcher before anything loads. */
    public static void setSide(Side launched) {
        side = launched;
    }
}
