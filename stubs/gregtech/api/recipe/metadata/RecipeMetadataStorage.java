// Stand-in for GregTech 5U: metadata values of a recipe.
package gregtech.api.recipe.metadata;

import gregtech.api.recipe.RecipeMetadataKey;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RecipeMetadataStorage {

    private final Map<RecipeMetadataKey<?>, Object> metadata = new LinkedHashMap<>();

    public <T> void store(RecipeMetadataKey<T> key, T value) {
        metadata.put(key, key.cast(value));
    }

    public void storeRaw(RecipeMetadataKey<?> key, Object value) {
        metadata.put(key, key.cast(value));
    }

    public <T> T getMetadataOrDefault(RecipeMetadataKey<T> key, T defaultValue) {
        Object value = metadata.get(key);
        return value == null ? defaultValue : key.cast(value);
    }

    public Set<Map.Entry<RecipeMetadataKey<?>, Object>> getEntries() {
        return Collections.unmodifiableSet(metadata.entrySet());
    }
}
