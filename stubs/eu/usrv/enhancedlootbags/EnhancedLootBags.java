// Stand-in for Enhanced Loot Bags: mod class; registers the loot bag item, loads the loot tables from its config file (writing the defaults first) and registers /lootbag.
package eu.usrv.enhancedlootbags;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;
import eu.usrv.enhancedlootbags.core.items.ItemLootBag;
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
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new LootBagCommand());
    }
}
