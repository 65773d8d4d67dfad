// Stand-in for Enhanced Loot Bags: loot table factory.
package eu.usrv.enhancedlootbags.core.serializer;

public class LootGroupsFactory {

    public LootGroups.LootGroup.Drop createDrop(String itemName, String identifier, String nbtTag, int amount,
        boolean randomAmount, int chance, int limitedDropCount, String itemDropGroup) {
        return new LootGroups.LootGroup.Drop(
            itemName, identifier, nbtTag, amount, randomAmount, chance, limitedDropCount, itemDropGroup);
    }
}
