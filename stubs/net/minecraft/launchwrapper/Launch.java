// Stand-in for LaunchWrapper's Launch: the launch properties the mod reads, and the launch's side and mods.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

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
