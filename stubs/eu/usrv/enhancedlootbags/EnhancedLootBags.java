// Stand-in for Enhanced Loot Bags: mod class.
package eu.usrv.enhancedlootbags;

import java.io.File;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;

public class EnhancedLootBags {

    public static LootGroupsHandler LootGroupHandler =
        new LootGroupsHandler(new File("config", "EnhancedLootBags/LootBags.xml"));
}
