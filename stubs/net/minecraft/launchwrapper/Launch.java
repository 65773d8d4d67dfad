// Stand-in for LaunchWrapper's Launch: the launch properties the mod reads, and the launch's side and mods.
package net.minecraft.launchwrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import codechicken.nei.recipe.GuiCraftingRecipe;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.GuiUsageRecipe;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.gui.GuiCustom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiErrorScreen;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.oredict.OreDictionary;

public class Launch {

    /** The host's mods (mod ids) that a launch loads unless it leaves them out. */
    public static final List<String> HOST_MODS = List.of(
        "gregtech", "miscutils", "bartworks", "tectech", "goodgenerator", "ggfab", "gtnhlanth",
        "galacticgreg", "gtnhintergalactic", "appliedenergistics2", "ae2fc", "Thaumcraft", "ThaumicExploration",
        "NotEnoughItems", "CodeChickenCore", "modularui", "modularui2", "structurelib", "gtnhlib", "gtnhmixins",
        "enhancedlootbags", "YAMCore", "betterquesting", "bq_standard", "dreamcraft", "Railcraft", "chisel",
        "custommainmenu", "chromatictooltips", "ExtraUtilities", "harvestcraft", "WitchingGadgets", "toxiceverglades",
        "TConstruct", "EMT", "IC2", "Forestry", "Botania", "cropsnh", "ThermalFoundation");

    /** Launch properties; "fml.deobfuscatedEnvironment" is true only in a development start. */
    public static Map<String, Object> blackboard = new HashMap<>();

    public static final Set<String> loadedMods = new LinkedHashSet<>(HOST_MODS);

    /**
     * The launcher (stubs/launch.sh): loads the mods, starts a dedicated server on the world folder
     * given, reads console commands until `stop`, then exits 0; a start that fails exits 1. On the
     * client side it starts the client on the folder's parent and reads the player's input (see
     * Client.run); a start that ends on an error screen exits 1.
     */
    public static void main(String[] arguments) {
        File world = new File(arguments.length > 0 ? arguments[0] : "run/world");
        try {
            if (FMLLaunchHandler.side().isClient()) {
                System.exit(Client.run(startClient(world.getAbsoluteFile().getParentFile())) ? 0 : 1);
            }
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

    /**
     * Starts the client on the game folder (config/ in it): loads the mods with the client proxy,
     * runs FML's finish-loading step, which shows a mod's loading error screen, and otherwise
     * shows the main menu.
     */
    public static Minecraft startClient(File gameDir) {
        return Client.start(gameDir);
    }

    /** Draws the client's current screen and gives the text drawn, without formatting codes. */
    public static List<String> drawScreen() {
        return Client.drawScreen();
    }

    /** Runs a client command as the player; the chat it answers goes to standard output. */
    public static int clientCommand(String line) {
        return ClientCommandHandler.instance.func_71556_a(Client.PLAYER, line);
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

    /** The client side of the launcher; loaded only by a client launch. */
    private static final class Client {

        /** Custom Main Menu's main menu, kept for the run as that mod keeps it. */
        private static final GuiConfig MAIN_MENU = new GuiConfig("mainmenu");

        /** The player, who is no operator: commands of level 0 only; chat is printed. */
        private static final ICommandSender PLAYER = new ICommandSender() {

            @Override
            public String func_70005_c_() {
                return "Player";
            }

            @Override
            public void func_145747_a(IChatComponent message) {
                System.out.println(message.func_150260_c());
            }

            @Override
            public boolean func_70003_b(int level, String command) {
                return level <= 0;
            }
        };

        static Minecraft start(File gameDir) {
            Minecraft minecraft = new Minecraft(854, 480);
            FMLClientHandler.instance().beginMinecraftLoading(minecraft, gameDir);
            FMLClientHandler.instance().finishMinecraftLoading();
            if (minecraft.field_71462_r == null) showMainMenu(minecraft);
            return minecraft;
        }

        static void showMainMenu(Minecraft minecraft) {
            if (Loader.isModLoaded("custommainmenu")) minecraft.func_147108_a(new GuiCustom(MAIN_MENU));
        }

        static List<String> drawScreen() {
            Minecraft minecraft = Minecraft.func_71410_x();
            minecraft.field_71466_p.drawnStrings.clear();
            if (minecraft.field_71462_r != null) minecraft.field_71462_r.func_73863_a(0, 0, 0F);
            return drawnText(minecraft.field_71466_p);
        }

        private static List<String> drawnText(FontRenderer font) {
            return font.drawnStrings.stream().map(line -> line.replaceAll("\u00a7.", "")).filter(line -> !line.isBlank())
                .toList();
        }

        /**
         * Prints the screen; unless loading ended on an error screen, reads the player's input:
         * client commands (`/extranerf-certificate lv`), `click` (left click on the screen),
         * `hover <item>` (an item's tooltip), `recipe <item>` and `usage <item>` (NEI's lookups),
         * `menu` (the main menu); a screen they open is printed. `quit` or the end of the input
         * ends it. False for an error screen. An item is an ore name or `modid:name[:meta]`.
         */
        static boolean run(Minecraft minecraft) throws IOException {
            drawScreen().forEach(System.out::println);
            if (minecraft.field_71462_r instanceof GuiErrorScreen) return false;
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = input.readLine()) != null && !line.trim().equals("quit");) {
                line = line.trim();
                GuiScreen screen = minecraft.field_71462_r;
                if (line.startsWith("/")) clientCommand(line);
                else if (line.equals("click") && screen != null) screen.func_73864_a(0, 0, 0);
                else if (line.equals("menu")) showMainMenu(minecraft);
                else if (line.startsWith("hover ") && screen != null) {
                    hover(minecraft, screen, line.substring(6).trim());
                    continue;
                } else if (line.startsWith("recipe ") || line.startsWith("usage ")) {
                    lookUp(minecraft, line.startsWith("usage "), line.substring(line.indexOf(' ') + 1).trim());
                    continue;
                } else {
                    System.out.println("Input: /<client command>, click, hover <item>, recipe <item>, usage <item>, menu, quit");
                    continue;
                }
                if (minecraft.field_71462_r != screen) drawScreen().forEach(System.out::println);
            }
            return true;
        }

        /** The first item under an ore name, or the item of a registry name `modid:name[:meta]`; null if none. */
        private static ItemStack item(String name) {
            String[] parts = name.split(":");
            Item item = parts.length > 1 ? GameRegistry.findItem(parts[0], parts[1]) : null;
            if (item != null && (parts.length < 3 || parts[2].matches("\\d+")))
                return new ItemStack(item, 1, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            List<ItemStack> items = OreDictionary.getOres(name);
            if (!items.isEmpty()) return items.get(0);
            System.out.println("No item is registered as " + name);
            return null;
        }

        /** Opens NEI's recipe or usage lookup for the item and prints each page of its tabs; the first stays shown. */
        private static void lookUp(Minecraft minecraft, boolean usage, String name) {
            ItemStack item = item(name);
            if (item == null) return;
            if (!(usage ? GuiUsageRecipe.openRecipeGui("item", item) : GuiCraftingRecipe.openRecipeGui("item", item))) {
                System.out.println("No " + (usage ? "usages" : "recipes") + " found for " + item.func_82833_r());
                return;
            }
            GuiRecipe<?> gui = (GuiRecipe<?>) minecraft.field_71462_r;
            for (gui.recipetype = 0; gui.recipetype < gui.currenthandlers.size(); gui.recipetype++)
                for (gui.page = 0; gui.page < gui.currenthandlers.get(gui.recipetype).numRecipes(); gui.page++)
                    drawScreen().forEach(System.out::println);
            gui.recipetype = 0;
            gui.page = 0;
        }

        /** Prints the item's tooltip on the screen, and the image it draws, if any. */
        private static void hover(Minecraft minecraft, GuiScreen screen, String name) {
            ItemStack item = item(name);
            if (item == null) return;
            TextureManager textures = minecraft.func_110434_K();
            textures.func_110577_a(null);
            minecraft.field_71466_p.drawnStrings.clear();
            screen.func_146285_a(item, screen.field_146294_l / 2, screen.field_146295_m / 2);
            drawnText(minecraft.field_71466_p).forEach(System.out::println);
            if (textures.boundTexture() != null) System.out.println("[image " + textures.boundTexture() + "]");
        }
    }
}
