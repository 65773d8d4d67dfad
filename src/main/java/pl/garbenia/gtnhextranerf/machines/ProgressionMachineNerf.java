/*
 * Load-time audits that confirm this mod's changes to GregTech-family machines are in place. Each
 * verify method runs inside AuditManager.run under its own AuditScope. It inspects registered
 * prototypes in GregTechAPI.METATILEENTITIES, or whole classes, for the empty marker interfaces
 * declared at the end of the class. The first failed condition throws RecipeValidationException
 * through check or prototype, so audit.success() is reached only when every condition holds.
 * Shared helpers turn a controller item into its prototype by damage value and read the mod's
 * en_US.lang resource for required strings, and COOLANT_RECIPES is a static recipe map that
 * registerRecipeMaps names.
 */
package pl.garbenia.gtnhextranerf.machines;

import bartworks.common.tileentities.multis.MTEManualTrafo;
import bartworks.common.tileentities.tiered.MTEEnergyDistributor;
import bartworks.system.material.WerkstoffLoader;

import bwcrossmod.galacticgreg.MTEVoidMinerBase;
import bwcrossmod.galacticgreg.VoidMinerUtility;

import com.gtnewhorizon.gtnhlib.util.numberformatting.NumberFormatUtil;

import ggfab.mte.MTEAdvAssLine;

import goodgenerator.blocks.tileEntity.MTECoolantTower;
import goodgenerator.blocks.tileEntity.base.MTELargeFusionComputer;
import goodgenerator.loader.Loaders;
import goodgenerator.util.ItemRefer;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.MetaTileEntityIDs;
import gregtech.api.enums.Mods;
import gregtech.api.interfaces.ISecondaryDescribable;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.implementations.MTETransformer;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;
import gregtech.api.util.GTLanguageManager;
import gregtech.common.tileentities.generators.MTELightningRod;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;
import gregtech.common.tileentities.machines.multi.MTEAssemblyLine;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer;

import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

import tectech.thing.metaTileEntity.single.MTEBuckConverter;

import toxiceverglades.dimension.DimensionEverglades;
import toxiceverglades.world.WorldProviderMod;

public final class ProgressionMachineNerf {

    /**
     * Safety figure the Ozonation unit's tooltip must show; verifyOzone formats it with
     * NumberFormatUtil before searching the tooltip for it.
     */
    public static final int OZONE_LIMIT = 1_000_000;
    /**
     * Exact maxEUStore that every registered Lightning Rod must report for verifyLightningRods to
     * pass.
     */
    public static final long LIGHTNING_ROD_BUFFER = 10_000_000L;
    /**
     * Lang key that verifyPlasmaForge requires to be present in en_US.lang; any value, even a
     * blank one, passes there.
     */
    public static final String PLASMA_COIL_ERROR_KEY = "gtnhextranerf.structure_error.stinky_coils";
    /**
     * Lang key checked through verifyGuiText, which also rejects a blank value.
     */
    public static final String SPATIAL_ASSEMBLY_ERROR_KEY = "gtnhextranerf.structure_error.unfluix_world";
    /**
     * By the builder's item-in, item-out, fluid-in, fluid-out order, this allows no item inputs,
     * one item output, one fluid input and two fluid outputs, and needs at least one fluid input.
     * verifyCoolantTower compares the tower's map to this exact instance with ==, so an equal but
     * separate map would fail.
     */
    public static final RecipeMap<RecipeMapBackend> COOLANT_RECIPES = RecipeMapBuilder
        .of("gtnhextranerf.recipe.coolant_tower").maxIO(0, 1, 1, 2).minInputs(0, 1)
        .neiHandlerInfo(info -> info.setDisplayStack(ItemRefer.Coolant_Tower.get(1))).build();

    /**
     * Adds the English display name under the map's unlocalized name; the map itself is already
     * built when the class loads.
     */
    public static void registerRecipeMaps() {
        GTLanguageManager.addStringLocalization(COOLANT_RECIPES.unlocalizedName, "Coolant Tower");
    }

    /**
     * Holds only static members and nested interfaces, so it is never instantiated.
     */
    private ProgressionMachineNerf() {}

    /**
     * Checks in two layers: first that both Assembly Line classes implement the hook, then that
     * each registered prototype of either kind does. The two flags require at least one normal and
     * one advanced registration. Finally the Spatial GUI error text must exist and be non-blank.
     */
    public static void verifySpatialAssemblyLines() {
        AuditManager.run(AuditScope.VERIFY_ASSEMBLY_LINE_SPATIAL_DIMENSION, audit -> {
            check(
                SpatialAssemblyHook.class.isAssignableFrom(MTEAssemblyLine.class)
                    && SpatialAssemblyHook.class.isAssignableFrom(MTEAdvAssLine.class),
                "Assembly Line Spatial hooks are missing");
            boolean normal = false;
            boolean advanced = false;
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES) {
                if (prototype instanceof MTEAssemblyLine || prototype instanceof MTEAdvAssLine) {
                    check(
                        prototype instanceof SpatialAssemblyHook,
                        "Registered Assembly Line lacks its Spatial hook");
                    // |= keeps a flag true once any matching prototype has been seen, so later
                    // entries cannot reset it.
                    normal |= prototype instanceof MTEAssemblyLine;
                    advanced |= prototype instanceof MTEAdvAssLine;
                }
            }
            check(normal && advanced, "Normal or Advanced Assembly Line registration is missing");
            verifyGuiText(SPATIAL_ASSEMBLY_ERROR_KEY);
            audit.success();
        });
    }

    /**
     * Each registered rod must carry the hook, store exactly LIGHTNING_ROD_BUFFER, and still
     * output 512 amps at the voltage GTValues.V gives for its own mTier. Exactly three
     * registrations are required.
     */
    public static void verifyLightningRods() {
        AuditManager.run(AuditScope.VERIFY_LIGHTNING_RODS, audit -> {
            check(
                LightningRodHook.class.isAssignableFrom(MTELightningRod.class),
                "Lightning Rod generation hook is missing");
            int rods = 0;
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES) {
                if (prototype instanceof MTELightningRod rod) {
                    check(
                        rod instanceof LightningRodHook,
                        "Registered Lightning Rod is missing the generation hook");
                    check(rod.maxEUStore() == LIGHTNING_ROD_BUFFER, "Lightning Rod storage was not reduced");
                    check(
                        rod.maxAmperesOut() == 512 && rod.maxEUOutput() == GTValues.V[rod.mTier],
                        "Lightning Rod output rating changed");
                    rods++;
                }
            }
            // Equality, not a minimum: a fourth registered rod fails the audit just as a missing
            // one would.
            check(rods == 3, "Expected three native Lightning Rod registrations");
            audit.success();
        });
    }

    /**
     * Checks the hook on the Void Miner base class and on each registered prototype, requires at
     * least three miners, and then requires NOBLE_GASSES to list Neon, Krypton, Xenon and
     * Oganesson in that order.
     */
    public static void verifyVoidMinerFluids() {
        AuditManager.run(AuditScope.VERIFY_VOID_MINER_GAS_USAGE, audit -> {
            check(
                VoidMinerFluidHook.class.isAssignableFrom(MTEVoidMinerBase.class),
                "Void Miner gas consumption hook is missing");
            int miners = 0;
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES) {
                if (prototype instanceof MTEVoidMinerBase) {
                    check(
                        prototype instanceof VoidMinerFluidHook,
                        "Registered Void Miner lacks its gas consumption hook");
                    miners++;
                }
            }
            check(miners >= 3, "Native Void Miner registrations are missing");
            FluidStack[] expected = {
                WerkstoffLoader.Neon.getFluidOrGas(1),
                WerkstoffLoader.Krypton.getFluidOrGas(1),
                WerkstoffLoader.Xenon.getFluidOrGas(1),
                WerkstoffLoader.Oganesson.getFluidOrGas(1) };
            // Comparing lengths first keeps the indexed loop below within NOBLE_GASSES and catches
            // extra entries the loop would not reach.
            check(VoidMinerUtility.NOBLE_GASSES.length == expected.length, "Native Void Miner gas list changed");
            for (int gas = 0; gas < expected.length; gas++) {
                // isFluidEqual compares the fluid and its NBT tag but not the amount, so the 1 mB
                // amounts above do not affect the match.
                check(
                    expected[gas].isFluidEqual(VoidMinerUtility.NOBLE_GASSES[gas]),
                    "Native Void Miner gas order changed");
            }
            audit.success();
        });
    }

    /**
     * True for every buck converter and for every MTETransformer except energy distributors.
     * verifyTransformerPorts uses it both to count the banned machines and to prove the Manual
     * Transformer falls outside the ban.
     */
    public static boolean isDisabledTransformer(IMetaTileEntity machine) {
        return machine instanceof MTEBuckConverter
            || (machine instanceof MTETransformer && !(machine instanceof MTEEnergyDistributor));
    }

    /**
     * The hook is checked on BaseMetaTileEntity rather than on the transformer classes. The scan
     * then needs at least one banned transformer and one banned buck converter, and the Manual
     * Transformer slot must hold an MTEManualTrafo that the ban does not match.
     */
    public static void verifyTransformerPorts() {
        AuditManager.run(AuditScope.VERIFY_SINGLEBLOCK_TRANSFORMER_PORTS, audit -> {
            check(
                TransformerPortHook.class.isAssignableFrom(BaseMetaTileEntity.class),
                "Singleblock transformer port hook is missing");
            int transformers = 0;
            int converters = 0;
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES) {
                if (isDisabledTransformer(prototype)) {
                    // isDisabledTransformer accepts either kind, so this branch sorts the matches;
                    // everything else it accepts is a plain transformer.
                    if (prototype instanceof MTEBuckConverter) {
                        converters++;
                    } else {
                        transformers++;
                    }
                }
            }
            check(transformers > 0 && converters > 0, "Native transformer or buck-converter registrations are missing");
            // Read straight from the fixed ManualTrafo ID slot; a null or different entry fails
            // the instanceof test below.
            IMetaTileEntity manual = GregTechAPI.METATILEENTITIES[MetaTileEntityIDs.ManualTrafo.ID];
            check(
                manual instanceof MTEManualTrafo && !isDisabledTransformer(manual),
                "Manual Transformer is missing or included in the singleblock ban");
            audit.success();
        });
    }

    /**
     * The tick hook is required whether or not the Everglades module is loaded. The dimension
     * checks run only when it is: the dimension ID must be registered, and a provider built for it
     * must be the module's WorldProviderMod.
     */
    public static void verifyEverglades() {
        AuditManager.run(AuditScope.VERIFY_EVERGLADES_MACHINE_BAN, audit -> {
            check(
                EvergladesSafetyHook.class.isAssignableFrom(BaseMetaTileEntity.class),
                "Everglades machine tick hook is missing");
            if (Mods.GTPlusPlusEverglades.isModLoaded()) {
                check(
                    DimensionManager.isDimensionRegistered(DimensionEverglades.DIMID),
                    "Everglades dimension is not registered");
                check(
                    DimensionManager.createProviderFor(DimensionEverglades.DIMID) instanceof WorldProviderMod,
                    "Everglades runtime dimension does not use its native provider");
            }
            audit.success();
        });
    }

    /**
     * The native amplifier cost per UU-Matter must be above zero, every registered Mass Fabricator
     * prototype must carry the guard hook, and at least one must exist.
     */
    public static void verifyMassFabricators() {
        AuditManager.run(AuditScope.VERIFY_MASS_FABRICATOR_AMPLIFIER, audit -> {
            check(MTEMassfabricator.sUUAperUUM > 0, "Native amplifier consumption must be positive");
            int found = 0;
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES) {
                if (prototype instanceof MTEMassfabricator) {
                    found++;
                    check(prototype instanceof MassFabricatorHook, "Mass Fabricator amplifier guard is missing");
                }
            }
            check(found > 0, "No native Mass Fabricator prototypes registered");
            audit.success();
        });
    }

    /**
     * Resolves the tower through its controller item, then requires the processing hook, this
     * mod's recipe map, void protection for both items and fluids, and NEI registration enabled on
     * the map's frontend.
     */
    public static void verifyCoolantTower() {
        AuditManager.run(AuditScope.VERIFY_COOLANT_TOWER, audit -> {
            IMetaTileEntity prototype = prototype(ItemRefer.Coolant_Tower.get(1));
            check(prototype instanceof CoolantTowerHook, "Coolant Tower processing hook is missing");
            check(
                ((MTECoolantTower) prototype).getRecipeMap() == COOLANT_RECIPES,
                "Coolant Tower recipe map is missing");
            MTECoolantTower tower = (MTECoolantTower) prototype;
            check(
                tower.protectsExcessItem() && tower.protectsExcessFluid(),
                "Mapped cooling can void required outputs");
            check(COOLANT_RECIPES.getFrontend().getNEIProperties().registerNEI, "Coolant Tower NEI registration is disabled");
            audit.success();
        });
    }

    /**
     * Requires the coil hook on the Plasma Forge prototype, then loads en_US.lang as UTF-8
     * Properties and requires the coil error key. Both resources are closed by the nested
     * try-with-resources, the reader first.
     */
    public static void verifyPlasmaForge() {
        AuditManager.run(AuditScope.VERIFY_PLASMA_FORGE_COILS, audit -> {
            check(
                prototype(ItemList.Machine_Multi_PlasmaForge.get(1L)) instanceof PlasmaCoilHook,
                "Plasma Forge coil gate hook is missing");
            try (java.io.InputStream resource = ProgressionMachineNerf.class
                .getResourceAsStream("/assets/gtnhextranerf/lang/en_US.lang")) {
                // A null resource throws RecipeValidationException, which is not an IOException,
                // so it passes the catch below unchanged.
                check(resource != null, "Missing default controller error localization");
                try (java.io.InputStreamReader reader = new java.io.InputStreamReader(
                    resource,
                    java.nio.charset.StandardCharsets.UTF_8)) {
                    java.util.Properties text = new java.util.Properties();
                    text.load(reader);
                    check(
                        text.getProperty(PLASMA_COIL_ERROR_KEY) != null,
                        "Missing Plasma Forge coil error text");
                }
            } catch (java.io.IOException failure) {
                // Only read failures are wrapped here, with the original exception kept as the
                // cause.
                throw new RecipeValidationException("Could not load controller error localization", failure);
            }
            audit.success();
        });
    }

    /**
     * The Ozonation unit must carry both safety hooks. Its primary description must contain
     * OZONE_LIMIT as NumberFormatUtil formats it, and must not contain the phrase "every doubling
     * of". Reading the description casts the prototype to ISecondaryDescribable.
     */
    public static void verifyOzone() {
        AuditManager.run(AuditScope.VERIFY_OZONE_SAFETY, audit -> {
            IMetaTileEntity machine = prototype(ItemList.Machine_Multi_PurificationUnitOzonation.get(1L));
            check(machine instanceof OzoneSafetyHook, "Ozonator safety hook is missing");
            check(machine instanceof OzoneExplosionHook, "Ozonator explosion safety hook is missing");
            // Joining with newlines lets contains search every tooltip line at once; a phrase
            // split across two lines would not match.
            String tooltip = String.join("\n", ((ISecondaryDescribable) machine).getPrimaryDescription());
            check(
                tooltip.contains(NumberFormatUtil.formatNumber(OZONE_LIMIT)),
                "Ozonator tooltip still has its old safety limit");
            check(
                !tooltip.contains("every doubling of"),
                "Ozonator tooltip still promises exact doubling");
            audit.success();
        });
    }

    /**
     * Legacy controllers ZPM, UV, UV2 and UV3 are paired by index with their ordinary casings.
     * Each must use BEC casing meta 1 as its coil, name that coil in its structure tooltip and
     * keep its paired casing. The LuV MK1 keeps GregTech casing meta 15, and the five Compact
     * Fusion controllers must each use the compact coil at their own meta.
     */
    public static void verifyFusion() {
        AuditManager.run(AuditScope.VERIFY_LEGACY_FUSION_COILS, audit -> {
            check(GregTechAPI.sBlockCasingsBEC != null, "Missing BEC casing block");
            ItemStack[] controllers = { ItemList.FusionComputer_ZPMV.get(1L), ItemList.FusionComputer_UV.get(1L),
                GregtechItemList.FusionComputer_UV2.get(1L), GregtechItemList.FusionComputer_UV3.get(1L) };
            ItemStack[] casings = { ItemList.Casing_Fusion.get(1L), ItemList.Casing_Fusion2.get(1L),
                GregtechItemList.Casing_Fusion_External.get(1L), GregtechItemList.Casing_Fusion_External2.get(1L) };
            // controllers and casings must stay the same length and order. The label i + 2 calls
            // the first entry MK2: for i = 0 the ZPM controller is reported as "MK2".
            for (int i = 0; i < controllers.length; i++) {
                IMetaTileEntity prototype = prototype(controllers[i]);
                check(prototype instanceof MTEFusionComputer, "Missing legacy fusion prototype");
                MTEFusionComputer fusion = (MTEFusionComputer) prototype;
                check(
                    fusion.getFusionCoil() == GregTechAPI.sBlockCasingsBEC && fusion.getFusionCoilMeta() == 1,
                    "Legacy fusion MK" + (i + 2) + " did not acquire BEC isolation coils");
                // Display name of the BEC block's meta 1 item. The structure tooltip must contain
                // this name, so renaming the coil block also changes what the tooltip must show.
                String coilName = new ItemStack(GregTechAPI.sBlockCasingsBEC, 1, 1).func_82833_r();
                check(
                    String.join("\n", fusion.getSecondaryDescription()).contains(coilName),
                    "Legacy fusion structure tooltip does not name its actual coil block");
                check(
                    fusion.getCasing() == Block.func_149634_a(casings[i].func_77973_b())
                        && fusion.getCasingMeta() == casings[i].func_77960_j(),
                    "Legacy fusion MK" + (i + 2) + " ordinary casing changed");
            }
            MTEFusionComputer mk1 = (MTEFusionComputer) prototype(ItemList.FusionComputer_LuV.get(1L));
            check(
                mk1.getFusionCoil() == GregTechAPI.sBlockCasings1 && mk1.getFusionCoilMeta() == 15,
                "MK1 fusion coil changed");
            ItemStack[] compact = { ItemRefer.Compact_Fusion_MK1.get(1), ItemRefer.Compact_Fusion_MK2.get(1),
                ItemRefer.Compact_Fusion_MK3.get(1), ItemRefer.Compact_Fusion_MK4.get(1),
                ItemRefer.Compact_Fusion_MK5.get(1) };
            for (int i = 0; i < compact.length; i++) {
                IMetaTileEntity prototype = prototype(compact[i]);
                check(prototype instanceof MTELargeFusionComputer, "Missing Compact fusion prototype");
                MTELargeFusionComputer fusion = (MTELargeFusionComputer) prototype;
                // Coil meta follows the index: Compact MK3 is at i = 2 and needs coil meta 2.
                check(
                    fusion.getCoilBlock() == Loaders.compactFusionCoil && fusion.getCoilMeta() == i,
                    "Compact fusion MK" + (i + 1) + " coil changed");
            }
            audit.success();
        });
    }

    /**
     * A controller's item damage is its MetaTileEntity ID. It is bounds-checked against the
     * registry before indexing, so a null stack or a damage of -1 or at least the registry length
     * gives "Invalid", while a valid but empty slot gives "Missing".
     */
    private static IMetaTileEntity prototype(ItemStack controller) {
        if (controller == null || controller.func_77960_j() < 0
            || controller.func_77960_j() >= GregTechAPI.METATILEENTITIES.length) {
            throw new RecipeValidationException("Invalid machine controller registry entry");
        }
        IMetaTileEntity prototype = GregTechAPI.METATILEENTITIES[controller.func_77960_j()];
        if (prototype == null) {
            throw new RecipeValidationException("Missing machine prototype");
        }
        return prototype;
    }

    /**
     * Loads en_US.lang as UTF-8 Properties and requires the key to map to text that is not blank
     * after trimming. A missing resource or blank value fails through check, and a read error is
     * wrapped with the key in its message.
     */
    private static void verifyGuiText(String key) {
        java.util.Properties text = new java.util.Properties();
        try (java.io.InputStream source = ProgressionMachineNerf.class
            .getResourceAsStream("/assets/gtnhextranerf/lang/en_US.lang")) {
            check(source != null, "Missing machine error localization");
            text.load(new java.io.InputStreamReader(source, java.nio.charset.StandardCharsets.UTF_8));
            String value = text.getProperty(key);
            check(value != null && !value.trim().isEmpty(), "Missing machine GUI error text: " + key);
        } catch (java.io.IOException failure) {
            throw new RecipeValidationException("Cannot read machine GUI error localization: " + key, failure);
        }
    }

    /**
     * Single failure path for the audits; throwing aborts the enclosing audit lambda before
     * audit.success().
     */
    private static void check(boolean valid, String message) {
        if (!valid) {
            throw new RecipeValidationException(message);
        }
    }

    /**
     * Marker interfaces with no members; the verifiers only test whether machine classes or
     * registered prototypes implement them.
     */
    public interface SpatialAssemblyHook {}

    public interface LightningRodHook {}

    public interface VoidMinerFluidHook {}

    public interface TransformerPortHook {}

    public interface EvergladesSafetyHook {}

    public interface MassFabricatorHook {}

    public interface CoolantTowerHook {}

    public interface PlasmaCoilHook {}

    public interface OzoneExplosionHook {}

    public interface OzoneSafetyHook {}
}
