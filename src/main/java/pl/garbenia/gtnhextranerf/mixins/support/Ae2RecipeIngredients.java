/*
 * Rewrites titanium ingredients of Applied Energistics 2 recipes into their TPV equivalents.
 * crafting is the entry point for input arrays. It first checks the output's registering mod with
 * isAe2. It then swaps each titanium ore-dictionary name, ItemData or ItemStack for the TPV
 * version of the same prefix, and reports the change to the audit handle. tpvFluid does the same
 * mapping for fluid stacks. A missing TPV counterpart throws RecipeValidationException instead of
 * producing a recipe that names an absent item.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditHandle;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class Ae2RecipeIngredients {

    private Ae2RecipeIngredients() {}

    /**
     * True only when the output's item is registered under the AE2 mod id; a null stack or a null
     * func_77973_b gives false.
     */
    public static boolean isAe2(ItemStack output) {
        if (output == null || output.func_77973_b() == null) {
            return false;
        }
        GameRegistry.UniqueIdentifier id = GameRegistry.findUniqueIdentifierFor(output.func_77973_b());
        return id != null && Mods.AppliedEnergistics2.ID.equals(id.modId);
    }

    public static boolean isTitanium(ItemStack stack) {
        return titanium(GTOreDictUnificator.getAssociation(stack));
    }

    /**
     * Needs both a prefix and a material association, so material data without a shape never
     * counts as titanium.
     */
    private static boolean titanium(ItemData data) {
        return data != null && data.mPrefix != null && data.mMaterial != null
            && data.mMaterial.mMaterial == Materials.Titanium;
    }

    /**
     * Keeps the original's ore prefix and field_77994_a but swaps the material to TPV, so N
     * titanium items of a shape become N TPV items of the same shape.
     */
    public static ItemStack tpvItem(ItemStack original) {
        ItemStack replacement = GTOreDictUnificator.get(
            GTOreDictUnificator.getAssociation(original).mPrefix,
            Materials.TPV,
            original.field_77994_a);
        if (replacement == null) {
            throw new RecipeValidationException("Missing TPV component for AE2 recipe");
        }
        // Any NBT compound on the titanium input is carried onto the TPV stack.
        if (original.func_77942_o()) {
            replacement.func_77982_d((NBTTagCompound) original.func_77978_p()
                .func_74737_b());
        }
        return replacement;
    }

    /**
     * Throws when nothing is registered under the TPV name, so a recipe is never pointed at an
     * empty ore name.
     */
    private static String tpvOre(OrePrefixes prefix) {
        String name = prefix.get(Materials.TPV)
            .toString();
        if (GTOreDictUnificator.getFirstOre(name, 1L) == null) {
            throw new RecipeValidationException("Missing TPV component: " + name);
        }
        return name;
    }

    /**
     * Maps each of Titanium's four fluid forms (molten, fluid, gas, plasma) to TPV's matching form
     * and keeps the amount; a null input or any other fluid returns null, meaning no mapping
     * applies.
     */
    public static FluidStack tpvFluid(FluidStack input) {
        if (input == null || input.getFluid() == null) {
            return null;
        }
        Fluid original = input.getFluid();
        Fluid replacement;
        if (original == Materials.Titanium.mStandardMoltenFluid) {
            replacement = Materials.TPV.mStandardMoltenFluid;
        } else if (original == Materials.Titanium.mFluid) {
            replacement = Materials.TPV.mFluid;
        } else if (original == Materials.Titanium.mGas) {
            replacement = Materials.TPV.mGas;
        } else if (original == Materials.Titanium.mPlasma) {
            replacement = Materials.TPV.mPlasma;
        } else {
            return null;
        }
        // Titanium has this form but TPV does not.
        if (replacement == null) {
            throw new RecipeValidationException(
                "Missing corresponding TPV fluid for " + original.getName());
        }
        FluidStack result = new FluidStack(replacement, input.amount);
        if (input.tag != null) {
            result.tag = (NBTTagCompound) input.tag.func_74737_b();
        }
        return result;
    }

    public static Object[] crafting(ItemStack output, Object[] inputs, AuditHandle audit) {
        if (!isAe2(output)) {
            return inputs;
        }
        // Copy-on-write: the array is cloned only at the first replacement, so the caller's array
        // is not written to and an untouched recipe returns the same instance.
        Object[] replacement = null;
        for (int i = 0; i < inputs.length; i++) {
            Object input = inputs[i];
            Object changed = input;
            // A string counts only when it equals the Titanium name for its detected prefix, so
            // other materials under the same prefix pass through.
            if (input instanceof String inputText) {
                OrePrefixes prefix = OrePrefixes.getOrePrefix(inputText);
                if (prefix != null && prefix.get(Materials.Titanium)
                    .toString()
                    .equals(input)) {
                    changed = tpvOre(prefix);
                }
            } else if (input instanceof ItemData data && titanium(data)) {
                changed = tpvOre(data.mPrefix);
            } else if (input instanceof ItemStack itemInput && isTitanium(itemInput)) {
                changed = tpvItem(itemInput);
            }
            if (changed != input) {
                if (replacement == null) {
                    replacement = inputs.clone();
                }
                replacement[i] = changed;
            }
        }
        if (replacement == null) {
            return inputs;
        }
        // The audit is told only when at least one ingredient changed.
        audit.recipeModified();
        return replacement;
    }
}
