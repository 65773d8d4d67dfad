// Stand-in for Enhanced Loot Bags: mod class; registers the loot bag item, loads the loot tables from its config file (writing the defaults first), adds its NEI page on the client and registers /lootbag.
package eu.usrv.enhancedlootbags;

import codechicken.nei.api.API;
import codechicken.nei.event.NEIConfigsLoadedEvent;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.FMLLaunchHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import net.minecraftforge.common.MinecraftForge;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;
import eu.usrv.enhancedlootbags.core.items.ItemLootBag;
import eu.usrv.enhancedlootbags.integration.nei.LootBagRecipeHandler;
import eu.usrv.enhancedlootbags.server.LootBagCommand;

@Mod(modid = "enhancedlootbags", version = "1.3.5")
public class EnhancedLootBags {

    public static LootGroupsHandler LootGroupHandler =
        new LootGroupsHandler(new File("config", "EnhancedLootBags/LootBags.xml"));

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) throws IOException {
        GameRegistry.registerItem(new ItemLootBag(), "lootbag");
        File tables = new File(event.getModConfigurationDirectory(), "EnhancedLootBags/LootBags.xml");
        if (!tables.isFile()) {
            Files.createDirectories(tables.getParentFile().toPath());
            try (InputStream defaults = EnhancedLootBags.class.getResourceAsStream("/hostdata/LootBags.xml")) {
                Files.copy(defaults, tables.toPath());
            }
        }
        LootGroupHandler = new LootGroupsHandler(tables);
        LootGroupHandler.reload();
        if (FMLLaunchHandler.side().isClient()) MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void configsLoaded(NEIConfigsLoadedEvent event) {
        LootBagRecipeHandler page = new LootBagRecipeHandler();
        API.registerRecipeHandler(page);
        API.registerUsageHandler(page);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new LootBagCommand());
    }
}
