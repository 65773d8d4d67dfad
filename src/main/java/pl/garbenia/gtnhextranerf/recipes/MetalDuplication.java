/*
 * Supplies replacements for crucible recipes that output several nuggets of a metal from a
 * catalyst that accepts that metal. replacement returns two tiny dusts of the metal as the new
 * output, or null when the recipe does not qualify, and scaledAspects quadruples the aspect costs.
 * Callers report each change through registered. verify later replays that count into the audit
 * for the metal-transmutation scope, so registered calls must come before verify to be reported.
 */
package pl.garbenia.gtnhextranerf.recipes;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.SubTag;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

public final class MetalDuplication {

    /**
     * Number of replacements reported through registered; verify reads it but never resets it.
     */
    private static final AtomicInteger MODIFIED = new AtomicInteger();

    private MetalDuplication() {}

    public static ItemStack replacement(
        String research, ItemStack output, Object catalyst, AspectList aspects) {
        // Null means the recipe is left as is: invalid outputs, outputs with field_77994_a of 1 or
        // less, and recipes without a catalyst or aspects never qualify.
        if (!GTUtility.isStackValid(output) || output.field_77994_a <= 1 || catalyst == null
            || aspects == null) {
            return null;
        }
        Materials material = material(output);
        if (material == null || !material.contains(SubTag.METAL)) return null;
        ItemStack nugget = GTOreDictUnificator.get(OrePrefixes.nugget, material, 1L);
        // This CrucibleRecipe is built so its catalystMatches check can be reused on candidate
        // stacks.
        CrucibleRecipe original = new CrucibleRecipe(research, output, catalyst, aspects);
        // The catalyst qualifies if it accepts the output itself, the unified nugget, or any
        // ore-dictionary entry under the material's nugget name; an iron-nugget output with an
        // iron-nugget catalyst already passes the first test.
        boolean compatible = original.catalystMatches(output)
            || (nugget != null && original.catalystMatches(nugget))
            || OreDictionary.getOres(
                OrePrefixes.nugget.get(material)
                    .toString())
                .stream()
                .anyMatch(original::catalystMatches);
        if (!compatible) return null;
        ItemStack dust = GTOreDictUnificator.get(OrePrefixes.dustTiny, material, 2L);
        // A qualifying metal that has no tiny dust is treated as invalid recipe data and throws,
        // rather than leaving the recipe alone.
        if (!GTUtility.isStackValid(dust)) {
            throw new RecipeValidationException("Missing tiny dust for metal duplication: " + material);
        }
        return dust;
    }

    /**
     * Takes the material from the GregTech unification association when its prefix is nugget;
     * otherwise uses the first ore-dictionary name that starts with nugget and whose suffix names
     * a known material. Returns null when neither source gives one.
     */
    private static Materials material(ItemStack output) {
        ItemData data = GTOreDictUnificator.getAssociation(output);
        if (data != null && data.mPrefix == OrePrefixes.nugget && data.mMaterial != null) {
            return data.mMaterial.mMaterial;
        }
        for (int oreId : OreDictionary.getOreIDs(output)) {
            String name = OreDictionary.getOreName(oreId);
            if (name.startsWith("nugget")) {
                // For example, nuggetCopper looks up "Copper". A result of _NULL marks an unknown
                // name, so the search moves on to the next ore name.
                Materials material = Materials.get(name.substring("nugget".length()));
                if (material != Materials._NULL) return material;
            }
        }
        return null;
    }

    /**
     * Builds a new list with every aspect amount times four, so 3 of an aspect becomes 12.
     * multiplyExact throws ArithmeticException on int overflow instead of wrapping.
     */
    public static AspectList scaledAspects(AspectList original) {
        AspectList scaled = new AspectList();
        for (Aspect aspect : original.getAspects()) {
            scaled.add(aspect, Math.multiplyExact(original.getAmount(aspect), 4));
        }
        return scaled;
    }

    public static void registered() {
        MODIFIED.incrementAndGet();
    }

    public static void verify() {
        AuditManager.run(AuditScope.MODIFY_OTHER_METAL_TRANSMUTATIONS, audit -> {
            // One recipeModified call per counted change; a count of zero records nothing.
            for (int count = MODIFIED.get(); count > 0; count--) {
                audit.recipeModified();
            }
        });
    }
}
