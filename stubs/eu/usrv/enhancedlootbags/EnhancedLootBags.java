// Stand-in for Enhanced Loot Bags: mod class; loads the loot tables from its config file, writing the defaults first.
package eu.usrv.enhancedlootbags;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;

@Mod(modid = "enhancedlootbags", version = "1.3.5")
public class EnhancedLootBags {

    public static LootGroupsHandler LootGroupHandler =
        new LootGroupsHandler(new File("config", "EnhancedLootBags/LootBags.xml"));

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) throws IOException {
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
}
