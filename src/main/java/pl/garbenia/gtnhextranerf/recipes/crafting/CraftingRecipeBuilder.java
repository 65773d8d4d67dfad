/*
 * Builds a crafting recipe definition of one of four kinds. The factory methods fix the kind, and
 * each setter rejects settings that do not apply to it: shaped kinds take a pattern plus symbol
 * bindings, shapeless kinds take an ordered input list. build validates the output and the shape,
 * then freezes everything into a CraftingDefinition. The package-private constructor reverses
 * this, so toBuilder edits a copy of an existing definition.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.item.ItemStack;

/** Builder for a GTNH crafting recipe definition with explicit matching disambiguation. */
public final class CraftingRecipeBuilder {

    /**
     * CraftingRecipeFactory turns SHAPED and SHAPELESS into GT recipe classes, and the UNIVERSAL
     * kinds into the universal recipe classes.
     */
    enum Kind {
        SHAPED,
        SHAPELESS,
        UNIVERSAL,
        UNIVERSAL_SHAPELESS;

        boolean isShapeless() {
            return this == SHAPELESS || this == UNIVERSAL_SHAPELESS;
        }
    }

    final Kind kind;
    /**
     * An empty default makes build reject a shaped recipe whose pattern was never set.
     */
    String[] pattern = new String[0];
    final Map<Character, CraftingIngredient> ingredients = new LinkedHashMap<>();
    final List<CraftingIngredient> inputs = new ArrayList<>();
    ItemStack output;
    /**
     * removable starts true and mirrored starts false; universal kinds cannot change removable.
     */
    boolean removable = true, mirrored;
    /**
     * Null means matching is not restricted to one recipe class.
     */
    CraftingRecipeType matchType;

    private CraftingRecipeBuilder(Kind kind) {
        this.kind = kind;
    }

    CraftingRecipeBuilder(CraftingDefinition source) {
        kind = source.kind;
        pattern = source.pattern.toArray(new String[0]);
        ingredients.putAll(source.ingredients);
        inputs.addAll(source.inputs);
        // source.output() returns func_77946_l of the definition's stack, not the stored field
        // itself.
        output = source.output();
        removable = source.removable;
        mirrored = source.mirrored;
        matchType = source.matchType;
    }

    public static CraftingRecipeBuilder shaped() {
        return new CraftingRecipeBuilder(Kind.SHAPED);
    }

    public static CraftingRecipeBuilder shapeless() {
        return new CraftingRecipeBuilder(Kind.SHAPELESS);
    }

    public static CraftingRecipeBuilder universalShaped() {
        return new CraftingRecipeBuilder(Kind.UNIVERSAL);
    }

    public static CraftingRecipeBuilder universalShapeless() {
        return new CraftingRecipeBuilder(Kind.UNIVERSAL_SHAPELESS);
    }

    public CraftingRecipeBuilder pattern(String... rows) {
        if (kind.isShapeless()) throw new IllegalArgumentException("Shapeless recipes have no pattern");
        // Cloning the array keeps later changes to the caller's array out of the builder.
        pattern = rows.clone();
        return this;
    }

    public CraftingRecipeBuilder ingredient(char symbol, ItemStack item) {
        return ingredient(symbol, CraftingIngredient.item(item));
    }

    public CraftingRecipeBuilder ingredient(char symbol, String oreName) {
        return ingredient(symbol, CraftingIngredient.ore(oreName));
    }

    public CraftingRecipeBuilder ingredient(char symbol, CraftingIngredient value) {
        if (kind.isShapeless() || symbol == ' ') throw new IllegalArgumentException("Invalid pattern binding");
        // Binding a symbol again replaces its value but keeps its first insertion position, and
        // the factory passes bindings on in that order.
        ingredients.put(symbol, Objects.requireNonNull(value, "Ingredient cannot be null"));
        return this;
    }

    public CraftingRecipeBuilder inputs(ItemStack... items) {
        if (!kind.isShapeless()) throw new IllegalArgumentException("Use pattern bindings for shaped recipes");
        // Each call replaces the whole list rather than appending; a null item throws from
        // ItemCraftingIngredient.
        inputs.clear();
        for (ItemStack item : items) inputs.add(CraftingIngredient.item(item));
        return this;
    }

    public CraftingRecipeBuilder ingredients(CraftingIngredient... values) {
        if (!kind.isShapeless()) throw new IllegalArgumentException("Use pattern bindings for shaped recipes");
        inputs.clear();
        for (CraftingIngredient value : values)
            inputs.add(Objects.requireNonNull(value, "Ingredient cannot be null"));
        return this;
    }

    public CraftingRecipeBuilder output(ItemStack item) {
        output = checked(item).func_77946_l();
        return this;
    }

    public CraftingRecipeBuilder removable(boolean value) {
        if (kind == Kind.UNIVERSAL || kind == Kind.UNIVERSAL_SHAPELESS)
            throw new IllegalArgumentException("Universal recipes do not support removable");
        removable = value;
        return this;
    }

    public CraftingRecipeBuilder mirrored(boolean value) {
        // Only the SHAPED path in CraftingRecipeFactory applies mirrored.
        if (kind != Kind.SHAPED) throw new IllegalArgumentException("Mirroring is configurable only for GT shaped recipes");
        mirrored = value;
        return this;
    }

    /** Restricts matching to one recipe class when a query could match several. */
    public CraftingRecipeBuilder matchType(CraftingRecipeType type) {
        matchType = Objects.requireNonNull(type);
        return this;
    }

    public CraftingDefinition build() {
        // Throws if output was never set, since checked rejects null.
        checked(output);
        if (kind.isShapeless()) {
            if (inputs.isEmpty() || inputs.size() > 9) throw new IllegalArgumentException("Expected 1..9 ingredients");
        } else {
            // For example, rows "AB" and "A " have width 2 and use {A, B}. The bindings must be
            // exactly {A, B}: a missing B or an extra C throws, and an all-space pattern throws
            // too.
            if (pattern.length < 1 || pattern.length > 3) throw new IllegalArgumentException("Expected 1..3 pattern rows");
            // A null first row throws NullPointerException rather than IllegalArgumentException.
            int width = Objects.requireNonNull(pattern[0])
                .length();
            if (width < 1 || width > 3) throw new IllegalArgumentException("Expected 1..3 pattern columns");
            Set<Character> used = new HashSet<>();
            for (String row : pattern) {
                if (row == null || row.length() != width) throw new IllegalArgumentException("Pattern must be rectangular");
                for (char symbol : row.toCharArray()) if (symbol != ' ') used.add(symbol);
            }
            if (used.isEmpty() || !used.equals(ingredients.keySet()))
                throw new IllegalArgumentException("Pattern bindings must match used symbols exactly");
        }
        return new CraftingDefinition(this);
    }

    private static ItemStack checked(ItemStack item) {
        if (item == null || item.func_77973_b() == null || item.field_77994_a <= 0)
            throw new IllegalArgumentException("Expected a nonempty item stack");
        return item;
    }
}
