// Stand-in for Enhanced Loot Bags: loot table set.
package eu.usrv.enhancedlootbags.core.serializer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import cpw.mods.fml.common.registry.GameRegistry;

public class LootGroups {

    private final List<LootGroup> lootTable = new ArrayList<>();

    public List<LootGroup> getLootTable() {
        return lootTable;
    }

    public static class LootGroup {

        private final int groupID;
        private final List<Drop> drops = new ArrayList<>();
        private int maxWeight;

        public LootGroup(int groupID) {
            this.groupID = groupID;
        }

        public int getGroupID() {
            return groupID;
        }

        public List<Drop> getDrops() {
            return drops;
        }

        public int getMaxWeight() {
            return maxWeight;
        }

        public void updateMaxWeight() {
            int weight = 0;
            for (Drop drop : drops) weight += drop.getChance();
            maxWeight = weight;
        }

        public static class Drop {

            private final String itemName;
            private final String identifier;
            private final String nbtTag;
            private final int amount;
            private final boolean randomAmount;
            private final int chance;
            private final int limitedDropCount;
            private final String itemDropGroup;

            public Drop(String itemName, String identifier, String nbtTag, int amount, boolean randomAmount,
                int chance, int limitedDropCount, String itemDropGroup) {
                this.itemName = itemName;
                this.identifier = identifier;
                this.nbtTag = nbtTag;
                this.amount = amount;
                this.randomAmount = randomAmount;
                this.chance = chance;
                this.limitedDropCount = limitedDropCount;
                this.itemDropGroup = itemDropGroup;
            }

            public String getItemName() {
                return itemName;
            }

            public String getIdentifier() {
                return identifier;
            }

            public String getNBTTag() {
                return nbtTag;
            }

            public int getAmount() {
                return amount;
            }

            public boolean getIsRandomAmount() {
                return randomAmount;
            }

            public int getChance() {
                return chance;
            }

            public int getLimitedDropCount() {
                return limitedDropCount;
            }

            public String getItemDropGroup() {
                return itemDropGroup;
            }

            public ItemStack getItemStack() {
                return getItemStack(amount);
            }

            public ItemStack getItemStack(int size) {
                String[] parts = itemName.split(":");
                if (parts.length < 2) return null;
                Item item = GameRegistry.findItem(parts[0], parts[1]);
                if (item == null) return null;
                return new ItemStack(item, size, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            }
        }
    }
}
