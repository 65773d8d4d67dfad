/*
 * Adds polyphenylene sulfide foil to assembler and cable recipes for the listed wire materials and
 * sizes. transform first filters on recipe map, prefix and material. It then filters on shape: at
 * least two item inputs, one output that is not itself a wire, exactly one fluid, and no PPS foil
 * already present, which keeps a second pass from adding foil twice. The foil count comes first
 * from a circuit-24 rubber recipe and, failing that, from a dielectric-dust recipe. The foil is
 * then spliced into the builder's inputs and the audit is told.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.objects.ItemData;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditHandle;

public final class ProcessingWireRecipeTransformer {

    /**
     * Wire recipes of any material outside this list are returned untouched.
     */
    private static final List<Materials> TARGET_MATERIALS = Arrays.asList(
        Materials.RedstoneAlloy,
        Materials.ElectricalSteel,
        Materials.EnergeticAlloy,
        Materials.Nichrome,
        Materials.Steel,
        Materials.BlackSteel,
        Materials.Titanium,
        Materials.Aluminium,
        Materials.TPV,
        Materials.VibrantAlloy);
    private static final List<OrePrefixes> WIRE_PREFIXES = Arrays.asList(
        OrePrefixes.wireGt01,
        OrePrefixes.wireGt02,
        OrePrefixes.wireGt04,
        OrePrefixes.wireGt08,
        OrePrefixes.wireGt12,
        OrePrefixes.wireGt16);

    private ProcessingWireRecipeTransformer() {}

    public static GTRecipeBuilder transform(GTRecipeBuilder builder, IRecipeMap map, OrePrefixes prefix,
        Materials material, AuditHandle audit) {
        if ((map != RecipeMaps.assemblerRecipes && map != RecipeMaps.cableRecipes)
            || !WIRE_PREFIXES.contains(prefix)
            || !TARGET_MATERIALS.contains(material)) {
            return builder;
        }

        ItemStack[] inputs = builder.getItemInputsBasic();
        ItemStack[] outputs = builder.getItemOutputs();
        FluidStack[] fluids = builder.getFluidInputs();
        // outputs[0] is read only after hasUsableItemShape has confirmed a single non-null output,
        // relying on short-circuit evaluation.
        if (!hasUsableItemShape(inputs, outputs) || isWireOutput(outputs[0]) || !hasSingleFluid(fluids)
            || containsPpsFoil(inputs)) {
            return builder;
        }

        // The direct form puts the foil just before the trailing circuit. If it yields nothing,
        // the dielectric form is tried and the foil goes after the last input.
        long amount = directRecipePpsAmount(inputs, fluids[0]);
        int insertionIndex = inputs.length - 1;
        if (amount <= 0) {
            amount = dielectricRecipePpsAmount(inputs, outputs, fluids[0]);
            insertionIndex = inputs.length;
        }
        if (amount > 0) {
            insertPpsFoil(builder, inputs, insertionIndex, amount);
            audit.recipeModified();
        }
        return builder;
    }

    /**
     * Four cables with 2 PVC dust and 288 of synthetic rubber give 8 foil; one cable with 3 small
     * dust and 108 of rubber gives 3 foil.
     */
    private static long dielectricRecipePpsAmount(ItemStack[] inputs, ItemStack[] outputs, FluidStack fluid) {
        if (isFourCableDielectricRecipe(inputs, outputs, fluid)) {
            return (long) inputs[1].field_77994_a * 4L;
        }
        if (isSingleCableDielectricRecipe(inputs, outputs, fluid)) {
            return inputs[1].field_77994_a;
        }
        return 0L;
    }

    private static boolean hasUsableItemShape(ItemStack[] inputs, ItemStack[] outputs) {
        return inputs != null && inputs.length >= 2
            && inputs[0] != null
            && outputs != null
            && outputs.length == 1
            && outputs[0] != null;
    }

    private static boolean hasSingleFluid(FluidStack[] fluids) {
        return fluids != null && fluids.length == 1 && fluids[0] != null;
    }

    private static boolean isWireOutput(ItemStack output) {
        ItemData data = GTOreDictUnificator.getAssociation(output);
        return data != null && WIRE_PREFIXES.contains(data.mPrefix);
    }

    /**
     * Requires circuit configuration 24 as the last input, then tries molten rubber at 144 per
     * foil, styrene-butadiene at 108 and silicone at 72. For example, 216 of styrene-butadiene
     * gives 2 foil, while 200 of rubber gives 0 because it is not a multiple of 144.
     */
    private static long directRecipePpsAmount(ItemStack[] inputs, FluidStack fluid) {
        if (!isCircuit(inputs[inputs.length - 1], 24)) {
            return 0L;
        }
        long amount = amountFromFluid(fluid, Materials.Rubber.getMolten(1L), 144L);
        if (amount > 0) {
            return amount;
        }
        amount = amountFromFluid(fluid, Materials.StyreneButadieneRubber.getMolten(1L), 108L);
        if (amount > 0) {
            return amount;
        }
        return amountFromFluid(fluid, Materials.RubberSilicone.getMolten(1L), 72L);
    }

    /**
     * The fluid must equal the dust count times 144.
     */
    private static boolean isFourCableDielectricRecipe(ItemStack[] inputs, ItemStack[] outputs, FluidStack fluid) {
        return inputs.length == 2
            && inputs[0].field_77994_a == 4
            && outputs[0].field_77994_a == 4
            && isDielectric(inputs[1], OrePrefixes.dust)
            && isSyntheticRubber(fluid)
            && fluid.amount == inputs[1].field_77994_a * 144;
    }

    /**
     * The fluid must equal the small-dust count times 36.
     */
    private static boolean isSingleCableDielectricRecipe(ItemStack[] inputs, ItemStack[] outputs, FluidStack fluid) {
        return inputs.length == 2
            && inputs[0].field_77994_a == 1
            && outputs[0].field_77994_a == 1
            && isDielectric(inputs[1], OrePrefixes.dustSmall)
            && isSyntheticRubber(fluid)
            && fluid.amount == inputs[1].field_77994_a * 36;
    }

    /**
     * Accepts only polyvinyl chloride or polydimethylsiloxane, in exactly the given prefix.
     */
    private static boolean isDielectric(ItemStack stack, OrePrefixes prefix) {
        ItemData data = GTOreDictUnificator.getAssociation(stack);
        if (data == null || data.mPrefix != prefix || data.mMaterial == null) {
            return false;
        }
        Materials material = data.mMaterial.mMaterial;
        return material == Materials.PolyvinylChloride || material == Materials.Polydimethylsiloxane;
    }

    /**
     * Plain rubber is excluded, so dielectric recipes using it get no foil.
     */
    private static boolean isSyntheticRubber(FluidStack fluid) {
        return fluidMatches(fluid, Materials.StyreneButadieneRubber.getMolten(1L))
            || fluidMatches(fluid, Materials.RubberSilicone.getMolten(1L));
    }

    private static boolean containsPpsFoil(ItemStack[] inputs) {
        for (ItemStack input : inputs) {
            ItemData data = GTOreDictUnificator.getAssociation(input);
            if (data != null && data.mPrefix == OrePrefixes.foil
                && data.mMaterial != null
                && data.mMaterial.mMaterial == Materials.PolyphenyleneSulfide) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns how many whole foils the fluid pays for. A different fluid, a non-positive amount or
     * a remainder gives 0, which callers treat as no match.
     */
    private static long amountFromFluid(FluidStack actual, FluidStack expected, long amountPerFoil) {
        if (!fluidMatches(actual, expected) || actual.amount <= 0 || actual.amount % amountPerFoil != 0L) {
            return 0L;
        }
        return actual.amount / amountPerFoil;
    }

    private static boolean fluidMatches(FluidStack actual, FluidStack expected) {
        return actual != null && expected != null && actual.isFluidEqual(expected);
    }

    private static boolean isCircuit(ItemStack stack, int configuration) {
        ItemStack circuit = GTUtility.getIntegratedCircuit(configuration);
        return stack != null && circuit != null && circuit.func_77969_a(stack);
    }

    /**
     * Inputs [wire, circuit] with index 1 become [wire, foil, circuit]; an index equal to the
     * length appends. The builder's inputs are replaced by the new array.
     */
    private static void insertPpsFoil(GTRecipeBuilder builder, ItemStack[] inputs, int index, long amount) {
        ItemStack[] newInputs = new ItemStack[inputs.length + 1];
        System.arraycopy(inputs, 0, newInputs, 0, index);
        newInputs[index] = ppsFoil(amount);
        System.arraycopy(inputs, index, newInputs, index + 1, inputs.length - index);
        builder.itemInputs(newInputs);
    }

    private static ItemStack ppsFoil(long amount) {
        return GTOreDictUnificator.get(OrePrefixes.foil, Materials.PolyphenyleneSulfide, amount);
    }
}
