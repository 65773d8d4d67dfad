/*
 * Declares a fixed set of named audit scopes, each pairing an activation check with the expected
 * modified, added and removed counts for that scope. Every constant resolves to a BooleanSupplier
 * and a Supplier of AuditExpectation through one of four constructors. Because of this, isActive
 * and expectation re-run their lambdas on every call instead of caching a result. Some scopes are
 * gated on other mods being loaded, and a few expectations change their counts with mod presence
 * or with MTEMassfabricator.sRequiresUUA. The enum name doubles as the scope id.
 */
package pl.garbenia.gtnhextranerf.audit;

import gregtech.api.enums.Mods;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import thaumcraft.api.research.ResearchCategories;

/**
 * Constants given only an expectation are always active; constants whose first argument is a
 * BooleanSupplier are active only while it returns true.
 */
public enum AuditScope implements AuditDefinition {

    /**
     * An AuditExpectation passed directly is built once during enum initialisation, and every
     * expectation() call returns that same instance.
     */
    ADD_MAGICNETIZED_MANASTEEL_ROD(AuditExpectation.exact().added(1).build()),
    EXPAND_ASSEMBLER_OUTPUTS(modified(13)),
    ADD_AUTOMATED_MANASTEEL_ROD(AuditExpectation.exact().added(1).build()),
    ADD_MAGICNETIZED_VOID_METAL_ROD(AuditExpectation.exact().added(1).build()),

    MODIFY_HV_MOTOR_HAND_CRAFTING(modified(1)),
    MODIFY_HV_MOTOR_ASSEMBLER(modified(1)),
    MODIFY_MV_MOTOR_HAND_CRAFTING(modified(1)),
    MODIFY_MV_MOTOR_ASSEMBLER(modified(1)),
    ADD_LV_FLORAL_FERTILIZER(AuditExpectation.exact().added(1).build()),

    ADD_LIVINGROCK_PLATE(AuditExpectation.exact().added(1).build()),
    /**
     * The && chain short-circuits, so ResearchCategories.getResearch is only called after both
     * Thaumcraft and WitchingGadgets report loaded, and the lookup runs again on every isActive
     * call.
     */
    MODIFY_METAL_TRANSMUTATION(
        () -> Mods.Thaumcraft.isModLoaded() && Mods.WitchingGadgets.isModLoaded() &&
            ResearchCategories.getResearch("METALLURGICPERFECTION_TRANSMUTATION") != null,
        AuditExpectation.atLeastModified(1)),
    /**
     * A bound method reference: Mods.Thaumcraft is captured at enum initialisation, while
     * isModLoaded is evaluated at each isActive call.
     */
    MODIFY_IRON_TO_STEEL_TRANSMUTATION(Mods.Thaumcraft::isModLoaded, modified(1)),
    MODIFY_OTHER_METAL_TRANSMUTATIONS(
        () -> Mods.Thaumcraft.isModLoaded() && Mods.GregTech.isModLoaded(),
        AuditExpectation.atLeastModified(1)),
    /**
     * exact().build() here calls none of the count setters, unlike modified(1), which sets one
     * count.
     */
    VERIFY_ASSEMBLY_LINE_SPATIAL_DIMENSION(Mods.AppliedEnergistics2::isModLoaded, AuditExpectation.exact().build()),
    VERIFY_LIGHTNING_RODS(AuditExpectation.exact().build()),
    VERIFY_VOID_MINER_GAS_USAGE(AuditExpectation.exact().build()),
    ADD_NAQUADAH_PURIFICATION_WATER(modified(9)),
    VERIFY_LEGACY_FUSION_COILS(AuditExpectation.exact().build()),
    MODIFY_HIGHEST_OZONATION_RECIPE(modified(1)),
    REMOVE_FLOCCULATION_WASTE_RECYCLING(removed(1)),
    VERIFY_OZONE_SAFETY(AuditExpectation.exact().build()),
    MODIFY_HIGH_TIER_HULL_INSULATION(modified(12)),
    /**
     * Counts combine on one builder; this one sets modified to 1 and removed to 7 together.
     */
    MODIFY_AMERICIUM_BOULE(AuditExpectation.exact().modified(1).removed(7).build()),
    MODIFY_PCB_FACTORY_WET_BIO_PLASMA(modified(21)),
    ADD_MINERAL_MIX_TO_RAW_BIO_MEDIUM(modified(3)),
    MODIFY_MUTATED_SOLDER_STAR(modified(1)),
    VERIFY_PLASMA_FORGE_COILS(AuditExpectation.exact().build()),
    ADD_NEPTUNIUM_FLUORIDE_TO_EUROPIUM_BOULE(modified(8)),
    REMOVE_EV_CABLE_ASSEMBLER_RECIPES(AuditExpectation.atLeastRemoved(1)),
    MOVE_RUTHENIUM_TO_COOLANT_TOWER(AuditExpectation.exact().removed(1).added(1).build()),
    VERIFY_COOLANT_TOWER(AuditExpectation.exact().build()),
    /**
     * The Supplier constructor defers the count, so sRequiresUUA is read whenever expectation() is
     * called, giving removed(4) when it is true and removed(5) when it is false.
     */
    REMOVE_UNAMPLIFIED_UU_RECIPES(() -> AuditExpectation.exact()
        .removed(MTEMassfabricator.sRequiresUUA ? 4 : 5)
        .build()),
    VERIFY_MASS_FABRICATOR_AMPLIFIER(AuditExpectation.exact().build()),
    REDIRECT_HIGH_TIER_RAW_CASINGS(Mods.Chisel::isModLoaded, modified(8)),
    VERIFY_RAW_CASING_FINISHING(AuditExpectation.exact().build()),
    VERIFY_EVERGLADES_MACHINE_BAN(AuditExpectation.exact().build()),
    VERIFY_SINGLEBLOCK_TRANSFORMER_PORTS(AuditExpectation.exact().build()),
    REROUTE_TUNGSTEN_STEEL_PRODUCTION(AuditExpectation.exact().modified(4).added(9).build()),
    ADD_BRAINROTTER_RECIPES(AuditExpectation.exact().added(5).build()),
    VERIFY_BRAINROTTER(AuditExpectation.exact().build()),
    VERIFY_BRAINROT_MATERIALS(AuditExpectation.exact().build()),
    VERIFY_PROGRESSION_CERTIFICATES(AuditExpectation.exact().build()),
    VERIFY_ENERGY_HATCH_CERTIFICATION(AuditExpectation.exact().build()),
    VERIFY_ELECTRICAL_SAFETY_HOOKS(AuditExpectation.exact().build()),
    VERIFY_STEAM_SAFETY_HOOKS(AuditExpectation.exact().build()),
    VERIFY_CERTIFICATION_EXAM(AuditExpectation.exact().build()),
    VERIFY_CERTIFICATION_COSTS(AuditExpectation.exact().build()),
    /**
     * This constant and the next share the EnhancedLootBags gate, so without that mod both report
     * inactive.
     */
    MODIFY_ME_CONTROLLER_LOOT(Mods.EnhancedLootBags::isModLoaded, modified(1)),
    VERIFY_NATIVE_LOOT_TABLES(Mods.EnhancedLootBags::isModLoaded, AuditExpectation.exact().build()),
    ADD_PPS_FOIL_TO_CABLE_MACHINE_CRAFTING(AuditExpectation.atLeastModified(1)),

    RING_FROM_LONG_STICK_HAND_CRAFTING(AuditExpectation.atLeastModified(1)),
    SET_SMALL_NAQ_ORE_TO_1(AuditExpectation.atLeastModified(1)),
    SET_GLOWSTONE_BREEDER_REQUIRED_PULSE_TO_1000(modified(1)),
    REDUCE_THORIUM_URANIUM_MOX_CELL_LIFETIME(AuditExpectation.atLeastModified(1)),
    SCALE_NANO_QUANTUM_CIRCUIT_ASSEMBLER_INPUTS(AuditExpectation.exact().modified(4).added(4).build()),
    /**
     * Uses the addedPerModification factory instead of a builder with fixed counts.
     */
    RING_FROM_LONG_STICK_WERKSTOFF_HAND_CRAFTING(AuditExpectation.addedPerModification()),
    SET_DENSE_NETHERITE_ASSEMBLY_LINE_AMOUNT_TO_64(modified(1)),
    REDUCE_BENZENE_FUEL_VALUE_TO_QUARTER(modified(1)),
    REDUCE_PHENOL_FUEL_VALUE_TO_QUARTER(modified(1)),
    REMOVE_IRON_LV_MOTOR_HAND_CRAFTING(removed(1)),
    REMOVE_IRON_LV_MOTOR_ASSEMBLER_RECIPE(removed(1)),
    MARK_STEEL_LV_MOTOR_HAND_CRAFTING_DISMANTLEABLE(AuditExpectation.exact().modified(1).added(1).build()),
    REDUCE_BRONZE_DUST_HAND_CRAFTING_OUTPUT(modified(1)),
    MODIFY_LARGE_CHEMICAL_REACTOR_HAND_CRAFTING(modified(1)),

    /**
     * Three of the four constants from here on are gated on NewHorizonsCoreMod;
     * MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING between them has no gate and stays active.
     */
    MODIFY_FLINT_AND_STEEL_HAND_CRAFTING(Mods.NewHorizonsCoreMod::isModLoaded, modified(1)),
    MODIFY_TOOL_STATION_SLAB_HAND_CRAFTING(Mods.NewHorizonsCoreMod::isModLoaded, modified(1)),
    MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING(modified(1)),
    REMOVE_GOOD_CIRCUIT_HAND_CRAFTING(Mods.NewHorizonsCoreMod::isModLoaded, removed(1)),
    REMOVE_ILMENITE_CHEMICAL_BATH_RECIPES(removed(2)),
    REMOVE_RUBY_JUICE_RECIPES(removed(18)),
    MODIFY_ILMENITE_SLAG_CENTRIFUGE_RECIPE(modified(2)),
    RESTRICT_PRIMITIVE_BLAST_FURNACE_STEEL_FUELS(removed(39)),

    /**
     * Sets all three counts on one expectation: 2 modified, 1 added and 2 removed.
     */
    MODIFY_STEEL_BLAST_FURNACE_RECIPES(AuditExpectation.exact().modified(2).added(1).removed(2).build()),
    MODIFY_ALUMINIUM_BLAST_FURNACE_RECIPES(AuditExpectation.exact().modified(5).removed(15).build()),
    /**
     * Inactive without TinkerConstruct; when active it expects 4 modified and 14 removed.
     */
    MODIFY_TINKERS_ALUMINIUM_BLAST_FURNACE_RECIPES(
        Mods.TinkerConstruct::isModLoaded,
        AuditExpectation.exact().modified(4).removed(14).build()),

    MODIFY_ILMENITE_BLAST_FURNACE_RECIPE(modified(1)),
    MODIFY_TITANIUM_BLAST_FURNACE_RECIPE(modified(1)),
    MODIFY_INDIUM_CONCENTRATE_RECIPES(modified(2)),
    REDUCE_TPV_MIXER_OUTPUT(modified(2)),
    MODIFY_PLUTONIUM_DECAY_RECIPES(AuditExpectation.exact().modified(1).added(1).build()),
    MODIFY_SILICON_LINE_RECIPES(modified(7)),
    FILTER_WATER_CUTTER_VARIANTS(AuditExpectation.atLeastModified(1)),
    MODIFY_LV_OIL_DISTILLERY_RECIPES(modified(3)),
    MODIFY_ENDSTONE_CENTRIFUGE_RECIPE(modified(2)),
    MODIFY_STABALLOY_CENTRIFUGE_RECIPES(Mods.GTPlusPlus::isModLoaded, modified(2)),
    MODIFY_EUROPIUM_AMERICIUM_FUSION_RECIPES(modified(4)),
    MODIFY_AMERICIUM_PLASMA_FUSION_IGNITION(modified(1)),
    MODIFY_QUANTUM_STAR_RECIPE(modified(1)),
    MODIFY_TELLURIUM_BLAST_FURNACE_CHANCE(modified(1)),
    MODIFY_PLATINUM_SLUDGE_RECIPES(modified(3)),
    MODIFY_SAMARIUM_RECIPES(modified(6)),

    MODIFY_EXTREME_HEAT_EXCHANGER_HAND_CRAFTING(AuditExpectation.exact().added(1).removed(1).build()),
    MODIFY_SUPERCONDUCTOR_COIL_RECIPE(modified(2)),
    MODIFY_LARGE_CHEMICAL_REACTOR_ASSEMBLER_RECIPE(modified(1)),
    MODIFY_ELITE_CIRCUIT_RECIPES(AuditExpectation.exact().added(2).removed(6).build()),
    MODIFY_PPIC_WAFER_RECIPES(modified(2)),
    REMOVE_DIODE_ASSEMBLER_RECIPES(removed(4)),
    MODIFY_DIAMOND_SAWBLADE_RECIPE(modified(1)),
    MODIFY_DIAMOND_SAWBLADE_HAND_CRAFTING(modified(1)),
    MODIFY_MACHINE_CASING_RECIPES(modified(10)),
    REPLACE_MACHINE_CASING_HAND_CRAFTING(modified(10)),
    /**
     * All five AE2_ constants share the AppliedEnergistics2 gate, so without that mod all of them
     * report inactive.
     */
    AE2_TPV_CRAFTING(Mods.AppliedEnergistics2::isModLoaded, AuditExpectation.atLeastModified(1)),
    AE2_TPV_MACHINES(Mods.AppliedEnergistics2::isModLoaded, AuditExpectation.atLeastModified(1)),
    AE2_REMOVE_CONTROLLER(Mods.AppliedEnergistics2::isModLoaded, removed(2)),
    AE2_ADD_CONTROLLER_ASSEMBLY_LINE(Mods.AppliedEnergistics2::isModLoaded, AuditExpectation.exact().added(1).build()),
    AE2_SUNNARIUM_PATTERN(Mods.AppliedEnergistics2::isModLoaded, modified(1)),
    /**
     * Active only when all three mods are loaded; evaluation stops at the first one that is
     * missing.
     */
    MODIFY_CRAFTING_INPUT_PROXY_RECIPE(
        () -> Mods.GTNHIntergalactic.isModLoaded() && Mods.AppliedEnergistics2.isModLoaded()
            && Mods.AE2FluidCraft.isModLoaded(),
        modified(1)),
    MODIFY_ADVANCED_CIRCUIT_INPUTS(modified(2)),
    MODIFY_INTEGRATED_LOGIC_CIRCUIT_INPUTS(modified(1)),
    MODIFY_GOOD_CIRCUIT_INPUTS(modified(1)),
    MODIFY_CUPRONICKEL_COIL_INPUTS(modified(2)),
    MODIFY_HEATING_COIL_INPUTS(modified(10)),
    MODIFY_MV_ENERGY_HATCH_INPUTS(modified(1)),
    REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING(removed(1)),
    MODIFY_RAW_NEUTRONIUM_RECIPE(modified(2)),
    MODIFY_INDIUM_COMB_RECIPES(Mods.Forestry::isModLoaded, modified(5)),
    MODIFY_PRASEODYMIUM_CENTRIFUGE_RECIPE(Mods.Forestry::isModLoaded, modified(2)),
    MODIFY_VACUUM_FURNACE_INDIUM_RECIPES(Mods.Forestry::isModLoaded, modified(2)),
    /**
     * Always active, but its count varies: with TinkerConstruct loaded it expects removed(5),
     * otherwise removed(1), and this is re-evaluated at each expectation() call.
     */
    REMOVE_SLIME_EXTRACTOR_RECIPES(() -> AuditExpectation
        .exact()
        .removed(Mods.TinkerConstruct.isModLoaded() ? 5 : 1)
        .build()),
    REMOVE_SLIME_CENTRIFUGE_RECIPES(Mods.TinkerConstruct::isModLoaded, removed(6)),
    /**
     * Needs both TinkerConstruct and GTPlusPlus, whereas the constant above needs only
     * TinkerConstruct.
     */
    REMOVE_SLIME_MULTIBLOCK_CENTRIFUGE_RECIPES(
        () -> Mods.TinkerConstruct.isModLoaded() && Mods.GTPlusPlus.isModLoaded(),
        removed(6)),
    REPLACE_SLIME_STICKY_PISTON_ASSEMBLER_RECIPE(
        Mods.ElectroMagicTools::isModLoaded,
        AuditExpectation.exact().added(1).removed(1).build()),
    REPLACE_SLIME_STICKY_PISTON_HAND_CRAFTING(
        () -> Mods.NewHorizonsCoreMod.isModLoaded() && Mods.ElectroMagicTools.isModLoaded(),
        AuditExpectation.exact().added(1).removed(1).build()),
    /**
     * Gate and count depend on different mods: the scope is active only with NewHorizonsCoreMod
     * and ElectroMagicTools. Added stays at 2, while TinkerConstruct moves the removed count from
     * 2 to 8.
     */
    REPLACE_SLIME_COATED_BOARD_HAND_CRAFTING(
        () -> Mods.NewHorizonsCoreMod.isModLoaded() && Mods.ElectroMagicTools.isModLoaded(),
        () -> AuditExpectation.exact()
            .added(2)
            .removed(Mods.TinkerConstruct.isModLoaded() ? 8 : 2)
            .build()),
    /**
     * Same shape as the coated board entry, with added 4 and removed 16 under TinkerConstruct or 4
     * without it; the semicolon ends the constant list.
     */
    REPLACE_SLIME_RESISTOR_HAND_CRAFTING(
        () -> Mods.NewHorizonsCoreMod.isModLoaded() && Mods.ElectroMagicTools.isModLoaded(),
        () -> AuditExpectation.exact()
            .added(4)
            .removed(Mods.TinkerConstruct.isModLoaded() ? 16 : 4)
            .build());

    /**
     * Evaluated on each isActive call; constants without a gate hold a lambda that always returns
     * true.
     */
    private final BooleanSupplier active;
    /**
     * Produces the expectation on demand; for fixed expectations it returns the one instance built
     * at initialisation.
     */
    private final Supplier<AuditExpectation> expectation;

    /**
     * Always-active scope with a fixed expectation; both pieces are wrapped in lambdas and handed
     * to the two-supplier constructor.
     */
    AuditScope(AuditExpectation expectation) {
        this(() -> true, () -> expectation);
    }

    /**
     * Always active, but the supplier is re-run on each expectation() call, so counts can follow
     * runtime state.
     */
    AuditScope(Supplier<AuditExpectation> expectation) {
        this(() -> true, expectation);
    }

    /**
     * Gated scope with a fixed expectation; the lambda captures the already built object, so it is
     * built once.
     */
    AuditScope(BooleanSupplier active, AuditExpectation expectation) {
        this(active, () -> expectation);
    }

    /**
     * Every other constructor funnels here; neither argument is null-checked, so a null would only
     * surface as a NullPointerException on the first isActive or expectation call.
     */
    AuditScope(BooleanSupplier active, Supplier<AuditExpectation> expectation) {
        this.active = active;
        this.expectation = expectation;
    }

    @Override
    public String id() {
        return name();
    }

    @Override
    public boolean isActive() {
        return active.getAsBoolean();
    }

    @Override
    public AuditExpectation expectation() {
        return expectation.get();
    }

    /**
     * Shorthand for a single exact modified count: modified(13) equals
     * exact().modified(13).build().
     */
    private static AuditExpectation modified(int count) {
        return AuditExpectation.exact().modified(count).build();
    }

    /**
     * Shorthand for a single exact removed count: removed(39) equals exact().removed(39).build().
     */
    private static AuditExpectation removed(int count) {
        return AuditExpectation.exact().removed(count).build();
    }
}
