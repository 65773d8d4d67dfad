/*
 * Names an exact item as a modid:item registry name plus a concrete metadata value;
 * GlobalLootLimits and LootReward use it to compare items. Construction validates the format, and
 * equality and hashing use both fields, so keys work in maps.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.Objects;

import net.minecraftforge.oredict.OreDictionary;

public final class ItemKey {

    private final String registryName;
    private final int metadata;

    private ItemKey(String registryName, int metadata) {
        Objects.requireNonNull(registryName, "Registry name");
        int separator = registryName.indexOf(':');
        // Exactly one colon with text on both sides. "minecraft:stone" passes, while ":stone",
        // "stone:" and "a:b:c" fail.
        if (separator <= 0 || separator == registryName.length() - 1 || registryName.indexOf(':', separator + 1) >= 0) {
            throw new IllegalArgumentException("Expected modid:item registry name: " + registryName);
        }
        // Negative metadata and OreDictionary.WILDCARD_VALUE are refused, so a key never stands
        // for a range of metadata.
        if (metadata < 0 || metadata == OreDictionary.WILDCARD_VALUE) {
            throw new IllegalArgumentException("Expected exact item metadata");
        }
        this.registryName = registryName;
        this.metadata = metadata;
    }

    public static ItemKey of(String registryName, int metadata) {
        return new ItemKey(registryName, metadata);
    }

    public String registryName() {
        return registryName;
    }

    public int metadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ItemKey key)) return false;
        return metadata == key.metadata && registryName.equals(key.registryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registryName, metadata);
    }

    @Override
    public String toString() {
        // For example "minecraft:wool" with metadata 3 prints as "minecraft:wool:3".
        return registryName + ':' + metadata;
    }
}
