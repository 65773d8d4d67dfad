// Stand-in for LaunchWrapper's Launch: the launch properties the mod reads, and the launch's side and mods.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraft.server.dedicated.DedicatedServer;

public class Launch {

    /** The host's mods (mod ids) that a launch loads unless it leaves them out. */
    public static final List<String> HOST_MODS = List.of(
        "gregtech", "miscutils", "bartworks", "tectech", "goodgenerator", "ggfab", "gtnhlanth",
        "galacticgreg", "gtnhintergalactic", "appliedenergistics2", "ae2fc", "Thaumcraft", "ThaumicExploration",
        "NotEnoughItems", "CodeChickenCore", "modularui", "modularui2", "structurelib", "gtnhlib", "gtnhmixins",
        "enhancedlootbags", "YAMCore", "betterquesting", "bq_standard", "dreamcraft", "Railcraft", "chisel",
        "custommainmenu", "chromatictooltips", "ExtraUtilities", "harvestcraft", "WitchingGadgets", "toxiceverglades",
        "TConstruct", "EMT", "IC2", "Forestry", "Botania", "cropsnh");

    /** Launch properties; "fml.deobfuscatedEnvironment" is true only in a development start. */
    public static Map<String, Object> blackboard = new HashMap<>();

    public static final Set<String> loadedMods = new LinkedHashSet<>(HOST_MODS);

    /**
     * The launcher (stubs/launch.sh): loads the mods, starts a dedicated server on the world folder
     * given, reads console commands until `stop`, then exits 0; a start that fails exits 1.
     */
    public static void main(String[] arguments) {
        File world = new File(arguments.length > 0 ? arguments[0] : "run/world");
        try {
            DedicatedServer server = startServer(world);
            server.run();
            stopServer(server);
        } catch (Throwable failure) {
            System.err.println("The start stopped:");
            failure.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /** Loads the mods, creates the server with its overworld and fires server starting. */
    public static DedicatedServer startServer(File world) {
        Loader.instance().loadMods(world.getAbsoluteFile().getParentFile());
        DedicatedServer server = new DedicatedServer(world);
        Loader.instance().serverStarting(server);
        return server;
    }

    /** Fires server stopped and saves the world's data. */
    public static void stopServer(DedicatedServer server) {
        Loader.instance().serverStopped();
        server.save();
    }

    /** Reads the agent's arguments: "client", "dev", "without=ModA+ModB". */
    static void configure(String arguments) {
        blackboard.put("fml.deobfuscatedEnvironment", false);
        for (String argument : arguments.split(",")) {
            if (argument.equals("client")) FMLLaunchHandler.setSide(Side.CLIENT);
            else if (argument.equals("dev")) blackboard.put("fml.deobfuscatedEnvironment", true);
            else if (argument.startsWith("without=")) loadedMods.removeAll(List.of(argument.substring(8).split("\\+")));
        }
    }

    /** Core mods that come with the loaded mods. */
    static Set<String> loadedCoreMods() {
        Set<String> coreMods = new LinkedHashSet<>();
        for (ModSources.Source source : ModSources.sources()) coreMods.add(source.corePlugin());
        if (loadedMods.contains("dreamcraft")) coreMods.add("com.dreammaster.coremod.DreamCoreMod");
        return coreMods;
    }
}
