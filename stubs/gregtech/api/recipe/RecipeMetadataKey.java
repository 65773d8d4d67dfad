// Stand-in for GregTech 5U: recipe metadata key.
package gregtech.api.recipe;

public abstract class RecipeMetadataKey<T> {

    private final Class<T> type;
    private final String identifier;

    protected RecipeMetadataKey(Class<T> type, String identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    public T cast(Object value) {
        return type.cast(value);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
