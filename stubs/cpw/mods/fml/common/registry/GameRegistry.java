// Stand-in for FML: item/block/recipe registry keyed by "modid:name".
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

public class GameRegistry {

    private static final Map<String, Item> items = new LinkedHashMap<>();
    private static final Map<String, Block> blocks = new LinkedHashMap<>();
    private static final Map<Item, UniqueIdentifier> itemNames = new IdentityHashMap<>();

    public static void registerItem(Item item, String name) {
        registerItem(item, name, null);
    }

    public static synchronized Item registerItem(Item item, String name, String modId) {
        UniqueIdentifier id = new UniqueIdentifier(modId == null ? activeModId() : modId, name);
        if (items.containsKey(id.toString())) throw new IllegalArgumentException("Duplicate item name " + id);
        if (itemNames.containsKey(item)) throw new IllegalArgumentException("Item already registered as " + itemNames.get(item));
        items.put(id.toString(), item);
        itemNames.put(item, id);
        Item.field_150901_e.func_82595_a(id.toString(), item);
        return item;
    }

    public static synchronized Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        String id = activeModId() + ":" + name;
        if (blocks.containsKey(id)) throw new IllegalArgumentException("Duplicate block name " + id);
        ItemBlock item;
        try {
            item = itemClass.getConstructor(Block.class).newInstance(block);
        } catch (ReflectiveOperationException failure) {
            throw new RuntimeException("Cannot create item block " + itemClass.getName() + " for " + id, failure);
        }
        blocks.put(id, block);
        Block.field_149771_c.func_82595_a(id, block);
        registerItem(item, name, null);
        return block;
    }

    public static synchronized Item findItem(String modId, String name) {
        // Only names registered through this class are found here, so vanilla items give null; FML
        // looks the name up in the whole item registry.
        return items.get(modId + ":" + name);
    }

    public static synchronized Block findBlock(String modId, String name) {
        // Vanilla blocks give null here, unlike FML, which looks the name up in the whole block
        // registry.
        return blocks.get(modId + ":" + name);
    }

    public static synchronized UniqueIdentifier findUniqueIdentifierFor(Item item) {
        return itemNames.get(item);
    }

    @SuppressWarnings("unchecked")
    public static void addRecipe(IRecipe recipe) {
        CraftingManager.func_77594_a().func_77592_b().add(recipe);
    }

    private static String activeModId() {
        ModContainer active = Loader.instance().activeModContainer();
        return active == null ? "minecraft" : active.getModId();
    }

    public static class UniqueIdentifier {

        public final String modId;
        public final String name;

        public UniqueIdentifier(String modId, String name) {
            this.modId = modId;
            this.name = name;
        }

        @Override
        public String toString() {
            return modId + ":" + name;
        }
    }
}
