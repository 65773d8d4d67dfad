/*
 * Declares each switchable group of mixin classes as one enum constant, built with the GTNHMixins
 * MixinBuilder. Each constant names its mixin classes as common (applied on both sides) or
 * client-only, lists the mods that must be present and the mods that must be absent, and picks the
 * EARLY or LATE phase. Mod conditions come from TargetedMod, so a group is applied only when every
 * required mod is detected and no excluded one is. The library reads each group through
 * getBuilder. Every EARLY entry here has no mod conditions, and every LATE entry requires at least
 * one mod.
 */
package pl.garbenia.gtnhextranerf.mixins;

import com.gtnewhorizon.gtnhmixins.builders.IBaseTransformer.Phase;
import com.gtnewhorizon.gtnhmixins.builders.IMixins;
import com.gtnewhorizon.gtnhmixins.builders.MixinBuilder;

import org.jetbrains.annotations.NotNull;

public enum Mixin implements IMixins {

    /**
     * Both mixin classes in this group share one set of conditions, so they are applied together
     * when GT5U is detected without GT6 and skipped together otherwise. Every entry that requires
     * GT5U also excludes GT6, so none of them is applied once the GT6 core mod or gregapi is
     * found.
     */
    AssemblerOutputs(new MixinBuilder()
        .addCommonMixins(
            "MixinAssemblerOutputs",
            "MixinAssemblerRecipeMap")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)),

    /**
     * Needs only Thaumcraft and excludes nothing, so it is applied whichever GregTech, if any, is
     * installed.
     */
    ArcaneCraftingRemainders(new MixinBuilder()
        .addCommonMixins("MixinArcaneCraftingRemainders")
        .addRequiredMod(TargetedMod.THAUMCRAFT)
        .setPhase(Phase.LATE)
    ),

    /**
     * Requires both GT5U and Thaumcraft; if either is missing the mixin is skipped, and the GT6
     * exclusion still applies on top.
     */
    CrucibleMetalDuplication(new MixinBuilder()
        .addCommonMixins("MixinCrucibleMetalDuplication")
        .addRequiredMod(TargetedMod.GT5U)
        .addRequiredMod(TargetedMod.THAUMCRAFT)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Three required mods: the group is applied only when GT5U, Thaumcraft and Witching Gadgets
     * are all detected and GT6 is not, and its two classes are never applied one without the
     * other.
     */
    MetalTransmutation(new MixinBuilder()
        .addCommonMixins(
            "MixinMetalTransmutation",
            "MixinMetalResearchText")
        .addRequiredMod(TargetedMod.GT5U)
        .addRequiredMod(TargetedMod.THAUMCRAFT)
        .addRequiredMod(TargetedMod.WITCHING_GADGETS)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    IronToSteelTransmutation(new MixinBuilder()
        .addCommonMixins("MixinIronToSteelTransmutation")
        .addRequiredMod(TargetedMod.GT5U)
        .addRequiredMod(TargetedMod.THAUMCRAFT)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    CutterCoolants(new MixinBuilder()
        .addCommonMixins("MixinCutterRecipeRegistration")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Only HarvestCraft is required, with no GregTech condition at all.
     */
    SoybeanCrop(new MixinBuilder()
        .addCommonMixins("MixinSoybeanCrop")
        .addRequiredMod(TargetedMod.HARVESTCRAFT)
        .setPhase(Phase.LATE)
    ),

    SteamInputHatch(new MixinBuilder()
        .addCommonMixins("MixinSteamInputHatch")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Adds Applied Energistics 2 as a second requirement on top of the usual GT5U-without-GT6
     * pair.
     */
    AssemblyLineDimension(new MixinBuilder()
        .addCommonMixins("MixinAssemblyLineDimension")
        .addRequiredMod(TargetedMod.GT5U)
        .addRequiredMod(TargetedMod.APPLIED_ENERGISTICS_2)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    LightningRod(new MixinBuilder()
        .addCommonMixins("MixinLightningRod")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    VoidMinerFluids(new MixinBuilder()
        .addCommonMixins("MixinVoidMinerFluids")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    EnergyPorts(new MixinBuilder()
        .addCommonMixins("MixinEnergyPorts")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    EvergladesMachineBan(new MixinBuilder()
        .addCommonMixins("MixinEvergladesMachineBan")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    MassFabricatorAmplifier(new MixinBuilder()
        .addCommonMixins("MixinMassFabricatorAmplifier")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    CoolantTower(new MixinBuilder()
        .addCommonMixins("MixinCoolantTower")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    PlasmaForgeCoils(new MixinBuilder()
        .addCommonMixins("MixinPlasmaForgeCoils")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * The two ozonation mixins are bundled, so disabling or re-conditioning one means splitting it
     * into its own constant.
     */
    OzonationSafety(new MixinBuilder()
        .addCommonMixins(
            "MixinOzonationSafety",
            "MixinOzonationExplosion")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    LegacyFusionCoils(new MixinBuilder()
        .addCommonMixins("MixinLegacyFusionCoils")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Eight mixin classes sit behind this one entry and are applied or skipped as a unit; giving
     * any of them different conditions needs a separate constant.
     */
    ProgressionCertification(new MixinBuilder()
        .addCommonMixins(
            "MixinProgressionTickGate",
            "MixinWirelessHatchCertification",
            "MixinProgressionMachineStatus",
            "MixinProgressionMachineGui",
            "MixinElectricalCableFire",
            "MixinElectricalMachineExplosion",
            "MixinSteamPipeDamage",
            "MixinSteamExhaustDamage")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    SingleblockPowerFailure(new MixinBuilder()
        .addCommonMixins("MixinSingleblockPowerFailure")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Depends only on Extra Utilities, so it is not affected by the GregTech conditions used
     * elsewhere.
     */
    HungryAxe(new MixinBuilder()
        .addCommonMixins("MixinHealingAxeHunger")
        .addRequiredMod(TargetedMod.EXTRA_UTILITIES)
        .setPhase(Phase.LATE)
    ),

    /**
     * Three mixin classes gated on Enhanced Loot Bags alone.
     */
    LootBags(new MixinBuilder()
        .addCommonMixins(
            "MixinItemLootBag",
            "MixinLootBagCommand",
            "MixinLootGroupsHandler")
        .addRequiredMod(TargetedMod.ENHANCED_LOOT_BAGS)
        .setPhase(Phase.LATE)
    ),

    /**
     * Registered only as a client mixin, so a dedicated server never applies it; it also needs Not
     * Enough Items next to Enhanced Loot Bags.
     */
    LootBagPreview(new MixinBuilder()
        .addClientMixins("MixinLootBagPreview")
        .addRequiredMod(TargetedMod.ENHANCED_LOOT_BAGS)
        .addRequiredMod(TargetedMod.NOT_ENOUGH_ITEMS)
        .setPhase(Phase.LATE)
    ),

    /**
     * One feature split across sides: the first class is a common mixin applied on client and
     * server, the GUI class is client-only. Both need Better Questing and its standard expansion.
     */
    CraftingTaskRetrieval(new MixinBuilder()
        .addCommonMixins("MixinCraftingTaskRetrieval")
        .addClientMixins("MixinCraftingTaskRetrievalGui")
        .addRequiredMod(TargetedMod.BETTER_QUESTING)
        .addRequiredMod(TargetedMod.BQ_STANDARD)
        .setPhase(Phase.LATE)
    ),

    /**
     * EARLY and client-only with no mod conditions, so it is applied on every client and never on
     * a dedicated server.
     */
    StartupErrorScreen(new MixinBuilder()
        .addClientMixins("MixinFMLClientHandler")
        .setPhase(Phase.EARLY)),

    /**
     * Common EARLY entry with no conditions, like the four after it: applied on both sides
     * whatever mods are installed.
     */
    CraftingManagerAccessor(new MixinBuilder()
        .addCommonMixins("MixinCraftingManagerAccessor")
        .setPhase(Phase.EARLY)),

    RecipeAccessor(new MixinBuilder()
        .addCommonMixins("MixinRecipeAccessor")
        .setPhase(Phase.EARLY)),

    ShapedOreRecipeAccessor(new MixinBuilder()
        .addCommonMixins("MixinShapedOreRecipeAccessor")
        .setPhase(Phase.EARLY)),

    SmallOres(new MixinBuilder()
        .addCommonMixins("MixinSmallOres")
        .setPhase(Phase.EARLY)),

    GTBlockFluid(new MixinBuilder()
        .addCommonMixins("MixinLoaderGTBlockFluid")
        .setPhase(Phase.EARLY)),

    /**
     * Requires DREAMCRAFT, which TargetedMod identifies by a core mod class as well as its mod id,
     * alongside GT5U.
     */
    Ae2Crafting(new MixinBuilder()
        .addCommonMixins("MixinAe2Crafting")
        .addRequiredMod(TargetedMod.GT5U)
        .addRequiredMod(TargetedMod.DREAMCRAFT)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Needs only Applied Energistics 2, so unlike the GregTech entries it stays on when GT6 is
     * present.
     */
    WirelessConnectionPower(new MixinBuilder()
        .addCommonMixins("MixinWirelessConnectionPower")
        .addRequiredMod(TargetedMod.APPLIED_ENERGISTICS_2)
        .setPhase(Phase.LATE)
    ),

    MeP2PChannelCapacity(new MixinBuilder()
        .addCommonMixins("MixinMeP2PChannelCapacity")
        .addRequiredMod(TargetedMod.APPLIED_ENERGISTICS_2)
        .setPhase(Phase.LATE)
    ),

    SteamTurbine(new MixinBuilder()
        .addCommonMixins("MixinMTESteamTurbine")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    PlasmaGenerator(new MixinBuilder()
        .addCommonMixins("MixinMTEPlasmaGenerator")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * Four steam-machine mixins share one switch and one condition set.
     */
    SteamOverclock(new MixinBuilder()
        .addCommonMixins(
            "MixinSteamOverclockDescriber",
            "MixinSteamMachineTank",
            "MixinSteamMachineDisplay",
            "MixinSteamMachineGui"
        )
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * The multiblock mixin and its WAILA data mixin are kept in one group so they are always
     * applied together.
     */
    SteamMultiBlock(new MixinBuilder()
        .addCommonMixins(
            "MixinSteamMultiBlock",
            "MixinSteamMultiBlockWailaData"
        )
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    DieselGenerator(new MixinBuilder()
        .addCommonMixins("MixinMTEDieselGenerator")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    GasTurbine(new MixinBuilder()
        .addCommonMixins("MixinMTEGasTurbine")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    LargeChemicalReactor(new MixinBuilder()
        .addCommonMixins("MixinMTELargeChemicalReactor")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    MetaTileEntity(new MixinBuilder()
        .addCommonMixins("MixinMetaTileEntity")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)),

    /**
     * The three configuration-circuit mixins are applied together or not at all.
     */
    ConfigurationCircuitSupport(new MixinBuilder()
        .addCommonMixins(
            "MixinConfigurationCircuitSupport",
            "MixinPhysicalCircuitBlockDrop",
            "MixinPhysicalCircuitExplosionDrop")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    CraftingMaterial(new MixinBuilder()
        .addCommonMixins("MixinCraftingMaterialLoader")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    SemiFluidGen(new MixinBuilder()
        .addCommonMixins("MixinMTESemiFluidGenerator")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    ProcessingWire(new MixinBuilder()
        .addCommonMixins("MixinProcessingWire")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    CircuitAssembler(new MixinBuilder()
        .addCommonMixins("MixinCircuitAssemblerRecipes")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    MetaGeneratedItem01(new MixinBuilder()
        .addCommonMixins("MixinMetaGeneratedItem01")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    MaterialFuelValues(new MixinBuilder()
        .addCommonMixins("MixinMaterialsInit")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    BrainrotMoltenAudit(new MixinBuilder()
        .addCommonMixins("MixinGodforge")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    SafeUnificationAlternatives(new MixinBuilder()
        .addCommonMixins("MixinGTOreDictUnificator")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    ProcessingShaping(new MixinBuilder()
        .addCommonMixins("MixinProcessingShaping")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),

    /**
     * The trailing comma before the semicolon is legal Java, so a new constant can be appended
     * after this one without editing it.
     */
    AssemblyLine(new MixinBuilder()
        .addCommonMixins("MixinAssemblyLineRecipes")
        .addRequiredMod(TargetedMod.GT5U)
        .addExcludedMod(TargetedMod.GT6)
        .setPhase(Phase.LATE)
    ),;

    /**
     * Holds the fully configured builder passed in by each constant's initializer; it is set once
     * and never replaced.
     */
    private final MixinBuilder builder;

    Mixin(MixinBuilder builder) {
        this.builder = builder;
    }

    /**
     * Returns the same builder instance stored at construction on every call; this is how the
     * library reads the mixin list, side, mod conditions and phase of each entry.
     */
    @NotNull
    @Override
    public MixinBuilder getBuilder() {
        return builder;
    }
}
