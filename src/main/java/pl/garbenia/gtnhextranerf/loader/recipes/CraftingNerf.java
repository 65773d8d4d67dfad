/*
 * Collects hand-crafting recipe patches and registers each one with a RecipeRegistry under its own
 * AuditScope; each patch later runs against a RecipeContext. Most patches first build a
 * CraftingDefinition that describes an existing recipe. They then derive the new recipe from it
 * through toBuilder(), so only the rebound slots or output differ, and hand both to replaceOne.
 * The other patches add a recipe, remove one or change an output count. Item lookups whose result
 * is checked go through requiredItem. That method throws RecipeValidationException naming the
 * scope, so a patch never builds a recipe around a null stack.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import bartworks.system.material.WerkstoffLoader;

import com.dreammaster.scripts.IngredientFactory;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.ToolDictNames;
import gregtech.api.util.GTOreDictUnificator;

import gtPlusPlus.core.material.MaterialsAlloy;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.items.MagicnetizedRods;
import pl.garbenia.gtnhextranerf.machines.RawMachineCasings;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeItems;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingDefinition;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingIngredient;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeBuilder;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeType;

/**
 * Holds no fields, and each patch is a static method that reads only its RecipeContext argument.
 */
public final class CraftingNerf implements RecipeModule {

    @Override
    public void register(RecipeRegistry registry) {
        // Each entry pairs an AuditScope with a method reference. Patches that resolve items pass
        // the same scope constant to ore or requiredItem, so failure messages name the patch they
        // belong to. Keep both uses in step when changing a scope.
        registry.register(AuditScope.MODIFY_HV_MOTOR_HAND_CRAFTING, CraftingNerf::hvMotor);
        registry.register(AuditScope.MODIFY_MV_MOTOR_HAND_CRAFTING, CraftingNerf::mvMotor);
        registry.register(AuditScope.ADD_LV_FLORAL_FERTILIZER, CraftingNerf::floralFertilizer);
        registry.register(AuditScope.REDUCE_BRONZE_DUST_HAND_CRAFTING_OUTPUT, CraftingNerf::bronzeDust);
        registry.register(AuditScope.MODIFY_LARGE_CHEMICAL_REACTOR_HAND_CRAFTING, CraftingNerf::largeChemicalReactor);
        registry.register(AuditScope.MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING, CraftingNerf::lvCircuitAssembler);
        registry.register(AuditScope.MODIFY_FLINT_AND_STEEL_HAND_CRAFTING, CraftingNerf::flintAndSteel);
        registry.register(AuditScope.MODIFY_TOOL_STATION_SLAB_HAND_CRAFTING, CraftingNerf::toolStationSlab);
        registry.register(AuditScope.REPLACE_MACHINE_CASING_HAND_CRAFTING, CraftingNerf::machineCasings);
        registry.register(AuditScope.REMOVE_GOOD_CIRCUIT_HAND_CRAFTING, CraftingNerf::removeGoodCircuitHandCrafting);
        registry.register(AuditScope.MODIFY_DIAMOND_SAWBLADE_HAND_CRAFTING, CraftingNerf::diamondSawblade);
        registry.register(
            AuditScope.REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING,
            CraftingNerf::removeMvEnergyHatchHandCrafting);
    }

    /**
     * Adds a brand-new shaped recipe and replaces nothing. The grid holds six F, two A (above and
     * below the centre) and one P, and it yields six of the output item.
     */
    private static void floralFertilizer(RecipeContext recipes) {
        recipes.crafting()
            .addOne(
                CraftingRecipeBuilder.shaped()
                    .pattern("FAF", "FPF", "FAF")
                    .ingredient('P', RecipeItems.requireModItem(Mods.NewHorizonsCoreMod, "TwilightCrystal", 1, 0))
                    .ingredient('A', RecipeItems.requireModItem(Mods.Thaumcraft, "ItemResource", 1, 0))
                    .ingredient('F', RecipeItems.requireModItem(Mods.CropsNH, "fertilizer", 1, 0))
                    .output(RecipeItems.requireModItem(Mods.Botania, "fertilizer", 6, 0))
                    .build());
    }

    /**
     * The original definition describes the existing GT shaped motor recipe so that replaceOne can
     * find it. The replacement rebinds only the centre rod I; the cable, wire and outer rods are
     * inherited.
     */
    private static void mvMotor(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("CWR", "WIW", "RWC")
            .ingredient('C', "cableGt01AnyCopper")
            .ingredient('W', "wireGt02Cupronickel")
            .ingredient('R', "stickAluminium")
            .ingredient('I', "stickSteelMagnetic")
            .output(ItemList.Electric_Motor_MV.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .removable(false)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient('I', MagicnetizedRods.manasteel())
                    .build());
    }

    /**
     * Follows the same pattern as mvMotor with HV-tier cable, wire and rods. Only the centre
     * magnetic rod is swapped.
     */
    private static void hvMotor(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("CWR", "WIW", "RWC")
            .ingredient('C', "cableGt02Silver")
            .ingredient('W', "wireGt04Electrum")
            .ingredient('R', "stickStainlessSteel")
            .ingredient('I', "stickSteelMagnetic")
            .output(ItemList.Electric_Motor_HV.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .removable(false)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient('I', MagicnetizedRods.voidMetal())
                    .build());
    }

    /**
     * Keeps the shapeless recipe of three copper dusts plus one tin dust, but asks outputAmount to
     * set the result to 1, down from the 3 bronze dust the definition lists.
     */
    private static void bronzeDust(RecipeContext recipes) {
        // inputs() here receives concrete stacks. The oredict name is therefore resolved up front
        // to its first registered item, and the same stack is passed three times below.
        ItemStack copper = ore(
            AuditScope.REDUCE_BRONZE_DUST_HAND_CRAFTING_OUTPUT,
            OrePrefixes.dust.get(Materials.AnyCopper)
                .toString());
        ItemStack tin = ore(
            AuditScope.REDUCE_BRONZE_DUST_HAND_CRAFTING_OUTPUT,
            OrePrefixes.dust.get(Materials.Tin)
                .toString());
        recipes.crafting()
            .outputAmount(
                CraftingRecipeBuilder.shapeless()
                    .inputs(copper, copper, copper, tin)
                    .output(
                        GTOreDictUnificator
                            .get(OrePrefixes.dust, Materials.Bronze, 3))
                    .matchType(CraftingRecipeType.GT_SHAPELESS)
                    .build(),
                1);
    }

    /**
     * Describes a vertical G/F/S column built with universalShaped and no explicit matchType. The
     * replacement swaps the small steel gear and the small spring for a full steel gear and
     * spring; the middle item is unchanged.
     */
    private static void flintAndSteel(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.universalShaped()
            .pattern(" G ", " F ", " S ")
            .ingredient('G', "gearGtSmallSteel")
            .ingredient('F', new ItemStack(Items.field_151145_ak))
            .ingredient('S', "springSmallSteel")
            .output(new ItemStack(Items.field_151033_d))
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient('G', "gearSteel")
                    .ingredient('S', "springSteel")
                    .build());
    }

    /**
     * Turns the two-ingredient shapeless recipe (saw plus tool station) into a three-ingredient
     * one that also needs an LV circuit.
     */
    private static void toolStationSlab(RecipeContext recipes) {
        AuditScope scope = AuditScope.MODIFY_TOOL_STATION_SLAB_HAND_CRAFTING;
        // CraftingSlab is fetched at meta 1 and ToolStationBlock at meta 0. Each result is
        // null-checked through requiredItem before use.
        ItemStack slab = requiredItem(
            scope,
            IngredientFactory.getModItem(Mods.TinkerConstruct.ID, "CraftingSlab", 1, 1));
        ItemStack station = requiredItem(
            scope,
            IngredientFactory.getModItem(Mods.TinkerConstruct.ID, "ToolStationBlock", 1, 0));
        // The saw and station ingredients are built once and reused, so the matched definition and
        // the replacement list identical entries. The saw is an ore ingredient keyed by the enum
        // constant's name.
        CraftingIngredient saw = CraftingIngredient.ore(ToolDictNames.craftingToolSaw.name());
        CraftingIngredient stationInput = CraftingIngredient.item(station);
        CraftingDefinition original = CraftingRecipeBuilder.universalShapeless()
            .ingredients(saw, stationInput)
            .output(slab)
            .matchType(CraftingRecipeType.UNIVERSAL_SHAPELESS)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredients(
                        saw,
                        stationInput,
                        CraftingIngredient.ore(
                            OrePrefixes.circuit.get(Materials.LV)
                                .toString()))
                    .build());
    }

    /**
     * Applies the same casing patch to ten tiers, from ULV to MAX. LuV takes its material from the
     * bartworks Werkstoff through getGTMaterial(), because it has no entry in the Materials enum
     * used for the other tiers.
     */
    private static void machineCasings(RecipeContext recipes) {
        machineCasing(recipes, Materials.WroughtIron, ItemList.Casing_ULV);
        machineCasing(recipes, Materials.Steel, ItemList.Casing_LV);
        machineCasing(recipes, Materials.Aluminium, ItemList.Casing_MV);
        machineCasing(recipes, Materials.StainlessSteel, ItemList.Casing_HV);
        machineCasing(recipes, Materials.Titanium, ItemList.Casing_EV);
        machineCasing(recipes, Materials.TungstenSteel, ItemList.Casing_IV);
        machineCasing(recipes, WerkstoffLoader.RhodiumPlatedPalladium.getGTMaterial(), ItemList.Casing_LuV);
        machineCasing(recipes, Materials.Iridium, ItemList.Casing_ZPM);
        machineCasing(recipes, Materials.Osmium, ItemList.Casing_UV);
        machineCasing(recipes, Materials.Neutronium, ItemList.Casing_MAX);
    }

    /**
     * Matches the recipe with eight plates around a wrench for the given tier. The replacement
     * requires eight double plates, and its output is RawMachineCasings.productionOutput of the
     * casing stack instead of the casing itself.
     */
    private static void machineCasing(RecipeContext recipes, Materials material, ItemList casing) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("PPP", "PWP", "PPP")
            .ingredient('P', GTOreDictUnificator.get(OrePrefixes.plate, material, 1))
            .ingredient('W', ToolDictNames.craftingToolWrench.name())
            .output(casing.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .removable(false)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient('P', GTOreDictUnificator.get(OrePrefixes.plateDouble, material, 1))
                    .output(RawMachineCasings.productionOutput(casing.get(1)))
                    .build());
    }

    /**
     * The match uses concrete first-ore stacks for C and W, resolved and null-checked through
     * ore().
     */
    private static void lvCircuitAssembler(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("ACE", "VMV", "WCW")
            .ingredient('A', ItemList.Robot_Arm_LV.get(1))
            .ingredient(
                'C',
                ore(
                    AuditScope.MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING,
                    OrePrefixes.circuit.get(Materials.MV)
                        .toString()))
            .ingredient('E', ItemList.Emitter_LV.get(1))
            .ingredient('V', ItemList.Conveyor_Module_LV.get(1))
            .ingredient('M', ItemList.Hull_LV.get(1))
            .ingredient(
                'W',
                ore(
                    AuditScope.MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING,
                    OrePrefixes.cableGt01.get(Materials.Tin)
                        .toString()))
            .output(ItemList.Machine_LV_CircuitAssembler.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .removable(false)
            .build();
        // Rebinding C changes both C cells of the "ACE", "VMV", "WCW" grid at once, lowering the
        // two MV circuits to the LV circuit oredict name.
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient(
                        'C',
                        OrePrefixes.circuit.get(Materials.LV)
                            .toString())
                    .build());
    }

    /**
     * Removes the recipe and adds no replacement. The grid needs two copper wires, one steel item
     * casing, three IC2 circuit parts, one phenolic good board and two diodes.
     */
    private static void removeGoodCircuitHandCrafting(RecipeContext recipes) {
        AuditScope scope = AuditScope.REMOVE_GOOD_CIRCUIT_HAND_CRAFTING;
        recipes.crafting()
            .removeOne(
                CraftingRecipeBuilder.shaped()
                    .pattern("WSW", "CBC", "DCD")
                    .ingredient(
                        'W',
                        OrePrefixes.wireGt01.get(Materials.Copper)
                            .toString())
                    .ingredient(
                        'S',
                        OrePrefixes.itemCasing.get(Materials.Steel)
                            .toString())
                    .ingredient(
                        'C',
                        requiredItem(
                            scope,
                            IngredientFactory.getModItem(Mods.IndustrialCraft2.ID, "itemPartCircuit", 1, 0)))
                    .ingredient('B', ItemList.Circuit_Board_Phenolic_Good.get(1))
                    .ingredient('D', ItemList.Circuit_Parts_Diode.get(1))
                    .output(ItemList.Circuit_Good.get(1))
                    .build());
    }

    /**
     * The grid is four small diamond dusts around a gear. The replacement keeps the dusts and
     * rebinds G from the cobalt brass gear name to a concrete Bloodsteel gear stack from
     * MaterialsAlloy.
     */
    private static void diamondSawblade(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern(" D ", "DGD", " D ")
            .ingredient(
                'D',
                OrePrefixes.dustSmall.get(Materials.Diamond)
                    .toString())
            .ingredient(
                'G',
                OrePrefixes.gear.get(Materials.CobaltBrass)
                    .toString())
            .output(ItemList.Component_Sawblade_Diamond.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient('G', MaterialsAlloy.BLOODSTEEL.getGear(1))
                    .build());
    }

    /**
     * Removes the shaped MV energy hatch recipe outright with no replacement. It needs two ULPIC
     * chips, two MV coils, two lubricant cells, one copper cable, the MV hull and an MV pump.
     */
    private static void removeMvEnergyHatchHandCrafting(RecipeContext recipes) {
        recipes.crafting()
            .removeOne(
                CraftingRecipeBuilder.shaped()
                    .pattern("ICL", "WHP", "ICL")
                    .ingredient('I', ItemList.Circuit_Chip_ULPIC.get(1))
                    .ingredient('C', ItemList.MV_Coil.get(1))
                    .ingredient(
                        'L',
                        OrePrefixes.cell.get(Materials.Lubricant)
                            .toString())
                    .ingredient(
                        'W',
                        OrePrefixes.cableGt01.get(Materials.Copper)
                            .toString())
                    .ingredient('H', ItemList.Hull_MV.get(1))
                    .ingredient('P', ItemList.Electric_Pump_MV.get(1))
                    .output(ItemList.Hatch_Energy_MV.get(1))
                    .matchType(CraftingRecipeType.GT_SHAPED)
                    .build());
    }

    /**
     * Raises all four corner circuits (the C cells of "CRC", "PMP", "CBC") from HV to EV. The
     * rotor, the two polytetrafluoroethylene pipes, the HV motor and the hull are inherited.
     */
    private static void largeChemicalReactor(RecipeContext recipes) {
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("CRC", "PMP", "CBC")
            .ingredient(
                'C',
                OrePrefixes.circuit.get(Materials.HV)
                    .toString())
            .ingredient(
                'R',
                OrePrefixes.rotor.get(Materials.StainlessSteel)
                    .toString())
            .ingredient(
                'P',
                OrePrefixes.pipeLarge.get(Materials.Polytetrafluoroethylene)
                    .toString())
            .ingredient('M', ItemList.Electric_Motor_HV.get(1))
            .ingredient('B', ItemList.Hull_HV.get(1))
            .output(ItemList.Machine_Multi_LargeChemicalReactor.get(1))
            .removable(false)
            .build();
        recipes.crafting()
            .replaceOne(
                original,
                original.toBuilder()
                    .ingredient(
                        'C',
                        OrePrefixes.circuit.get(Materials.EV)
                            .toString())
                    .build());
    }

    /**
     * Resolves an oredict name to a one-item stack through getFirstOre, for slots where a concrete
     * ItemStack is wanted. A null result is turned into the scope-specific exception.
     */
    private static ItemStack ore(AuditScope scope, String name) {
        return requiredItem(scope, GTOreDictUnificator.getFirstOre(name, 1));
    }

    /**
     * Serves as the null guard shared by the patches that fetch items by lookup. A non-null item
     * is returned as given, so callers can inline the call.
     */
    private static ItemStack requiredItem(AuditScope scope, ItemStack item) {
        if (item == null) {
            throw new RecipeValidationException("Recipe patch " + scope + " could not resolve a required item");
        }
        return item;
    }

}
