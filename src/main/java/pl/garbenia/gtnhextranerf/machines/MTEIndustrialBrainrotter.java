/*
 * Runs a GregTech multiblock whose recipes, from Brainrotter.RECIPES, only go on while a
 * Thaumcraft pedestal in the structure stays in a set state. The structure check records the glass
 * tier and the pedestal tile. The processing logic refuses a recipe unless that pedestal is empty.
 * Once inputs are committed, endRecipeProcessing puts a uniquely tagged ingot on the pedestal and
 * records where it went. onRunningTick checks on the last tick that the same ingot is still there,
 * or the machine stops. clearDisplay takes the ingot back on output, stop or removal, and the
 * ingot and its position are saved to NBT so a reload keeps them.
 */
package pl.garbenia.gtnhextranerf.machines;

import com.gtnewhorizon.structurelib.StructureLibAPI;
import com.gtnewhorizon.structurelib.alignment.constructable.ISurvivalConstructable;
import com.gtnewhorizon.structurelib.structure.AutoPlaceEnvironment;
import com.gtnewhorizon.structurelib.structure.IStructureDefinition;
import com.gtnewhorizon.structurelib.structure.IStructureElement;
import com.gtnewhorizon.structurelib.structure.ISurvivalBuildEnvironment;
import com.gtnewhorizon.structurelib.structure.StructureDefinition;
import com.gtnewhorizon.structurelib.structure.StructureUtility;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.HatchElement;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.Textures;
import gregtech.api.interfaces.IIconContainer;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.ICasingTextureProvider;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.logic.ProcessingLogic;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.metatileentity.implementations.MTEHatch;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;
import gregtech.api.recipe.check.SimpleCheckRecipeResult;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTStructureUtility;
import gregtech.api.util.GTUtility;
import gregtech.api.util.MultiblockTooltipBuilder;
import gregtech.api.util.OverclockCalculator;
import gregtech.api.util.shutdown.ShutDownReason;
import gregtech.api.util.shutdown.SimpleShutDownReason;

import java.util.List;
import java.util.UUID;

import mods.railcraft.common.blocks.machine.alpha.EnumMachineAlpha;
import mods.railcraft.common.blocks.machine.epsilon.EnumMachineEpsilon;
import mods.railcraft.common.blocks.signals.EnumSignal;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.materials.NerfMaterials;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.tiles.TilePedestal;

@IMetaTileEntity.SkipGenerateDescription
public final class MTEIndustrialBrainrotter extends MTEExtendedPowerMultiBlockBase<MTEIndustrialBrainrotter>
    implements ISurvivalConstructable, ICasingTextureProvider {

    private static final String MAIN = "main";
    private static final String DISPLAY_NBT = "BrainrotterDisplay";
    private static final IIconContainer FRONT = Textures.BlockIcons
        .custom("gtnhextranerf", "machines/brainrotter/front");
    private static final IIconContainer FRONT_GLOW = Textures.BlockIcons
        .custom("gtnhextranerf", "machines/brainrotter/front_glow");
    private static final IIconContainer FRONT_ACTIVE = Textures.BlockIcons
        .custom("gtnhextranerf", "machines/brainrotter/front_active");
    private static final IIconContainer FRONT_ACTIVE_GLOW = Textures.BlockIcons
        .custom("gtnhextranerf", "machines/brainrotter/front_active_glow");
    /**
     * After StructureUtility.transpose, SHAPE[i][j] becomes slice j, row i, so '~' at
     * SHAPE[4][0][2] lands at depth 0, row 4, column 2. That matches the offsets 2, 4, 0 passed to
     * checkPiece, buildPiece and survivalBuildPiece.
     */
    private static final String[][] SHAPE = { { "FFDFF", "FDADF", "FFDFF" }, { "BBBBB", "BIIIB", "BBBBB" },
        { "BBBBB", "BJ-MB", "BBBBB" }, { "BBBBB", "BHEKB", "BBBBB" }, { "WL~WW", "WCCCW", "WWWWW" }, };
    /**
     * Shared by every instance and built lazily in getStructureDefinition, so the mod lookups
     * inside it run on first use.
     */
    private static volatile IStructureDefinition<MTEIndustrialBrainrotter> definition;
    /**
     * Set only by the 'H' element's tile adder during checkMachine, and cleared again when the
     * check fails.
     */
    private TilePedestal pedestal;
    /**
     * The tagged ingot placed on the pedestal for the current recipe, or null when none is out. It
     * is compared against the pedestal slot before finishing and before clearing.
     */
    private ItemStack display;
    /**
     * Where display was placed. It is kept separately so the same pedestal can be looked up again
     * after a reload or a re-check.
     */
    private ChunkCoordinates displayPosition;
    /**
     * Written by the glass element during the check and compared against each energy hatch's tier.
     * checkMachine resets it to -1 first.
     */
    private int glassTier = -1;

    public MTEIndustrialBrainrotter(final int aID, final String aName, final String aNameRegional) {
        super(aID, aName, aNameRegional);
    }

    public MTEIndustrialBrainrotter(final String aName) {
        super(aName);
    }

    @Override
    public IMetaTileEntity newMetaEntity(final IGregTechTileEntity aTileEntity) {
        return new MTEIndustrialBrainrotter(this.mName);
    }

    @Override
    public IStructureDefinition<MTEIndustrialBrainrotter> getStructureDefinition() {
        // Later calls reuse the cached definition, so mod presence is only sampled once.
        if (definition != null) return definition;
        // If a required mod block is absent, structureBlock throws outside development. In
        // development it returns the given fallback block and logs the swap.
        final Block wood = structureBlock(
            GameRegistry.findBlock("Forestry", "logsFireproof"),
            Blocks.field_150364_r,
            "Forestry:logsFireproof");
        final boolean railcraft = Loader.isModLoaded("Railcraft");
        final boolean thaumcraft = Loader.isModLoaded("Thaumcraft");
        // When Thaumcraft is not loaded, null is passed so the same missing-block rule applies
        // instead of touching ConfigBlocks.
        final Block pedestalBlock = structureBlock(
            thaumcraft ? ConfigBlocks.blockStoneDevice : null,
            Blocks.field_150340_R,
            "Thaumcraft:pedestal");
        final Block table = structureBlock(
            thaumcraft ? ConfigBlocks.blockTable : null,
            Blocks.field_150462_ai,
            "Thaumcraft:table");
        definition = StructureDefinition.<MTEIndustrialBrainrotter>builder()
            .addShape(MAIN, StructureUtility.transpose(SHAPE))
            .addElement(
                'A',
                StructureUtility.ofBlockAnyMeta(
                    structureBlock(
                        GameRegistry.findBlock("ExtraUtilities", "timer"),
                        Blocks.field_150451_bX,
                        "ExtraUtilities:timer")))
            .addElement(
                'B',
                GTStructureUtility.chainAllGlasses(-1, (m, t) -> m.glassTier = t, m -> m.glassTier))
            .addElement('C', StructureUtility.ofBlock(Blocks.field_150391_bh, 0))
            .addElement(
                'D',
                block(
                    railcraft ? EnumMachineEpsilon.FORCE_TRACK_EMITTER.getItem() : null,
                    Blocks.field_150339_S,
                    "Railcraft:force_track_emitter"))
            .addElement('E', block(
                railcraft ? EnumSignal.SWITCH_ROUTING.getItem() : null,
                Blocks.field_150475_bE,
                "Railcraft:switch_routing"))
            .addElement('F', StructureUtility.ofBlockAnyMeta(wood))
            .addElement(
                'W',
                GTStructureUtility.buildHatchAdder(MTEIndustrialBrainrotter.class).atLeast(
                    HatchElement.InputBus,
                    HatchElement.OutputBus,
                    HatchElement.InputHatch,
                    HatchElement.OutputHatch,
                    HatchElement.Maintenance,
                    HatchElement.Energy.or(HatchElement.ExoticEnergy))
                    .casingIndex(Brainrotter.CASING_TEXTURE_INDEX)
                    .hint(1)
                    .buildAndChain(StructureUtility.ofBlockAnyMeta(wood)))
            .addElement(
                'H',
                pedestalMechanicsEnabled() ? StructureUtility.ofChain(
                    StructureUtility.ofSpecificTileAdder((m, t) -> {
                        // Only a pedestal tile whose block is pedestalBlock with meta 1 is
                        // recorded. With more than one such tile, the last one checked wins.
                        if (t.func_145838_q() == pedestalBlock && t.func_145832_p() == 1) {
                            m.pedestal = t;
                            return true;
                        }
                        return false;
                    }, TilePedestal.class, pedestalBlock, 1),
                    StructureUtility.ofBlockAdder((m, b, meta) -> false, pedestalBlock, 1))
                    : StructureUtility.ofBlock(pedestalBlock, 0))
            .addElement('I', skull())
            .addElement(
                'J',
                StructureUtility.ofBlock(
                    structureBlock(
                        GameRegistry.findBlock("ThaumicExploration", "thinkTankJar"),
                        Blocks.field_150342_X,
                        "ThaumicExploration:thinkTankJar"),
                    0))
            .addElement('K', StructureUtility.ofBlock(table, 0))
            .addElement(
                'L',
                block(
                    railcraft ? EnumMachineAlpha.FEED_STATION.getItem() : null,
                    Blocks.field_150407_cf,
                    "Railcraft:feed_station"))
            .addElement(
                'M',
                block(
                    railcraft ? EnumSignal.DISTANT_SIGNAL.getItem() : null,
                    Blocks.field_150368_y,
                    "Railcraft:distant_signal"))
            .build();
        return definition;
    }

    private static IStructureElement<MTEIndustrialBrainrotter> block(final ItemStack stack, final Block placeholder,
        final String missingName) {
        // The block and meta are both derived from the mod's item stack. With no stack, meta 0 is
        // used with whatever structureBlock returns.
        final Block block = stack == null ? null : Block.func_149634_a(stack.func_77973_b());
        return StructureUtility
            .ofBlock(structureBlock(block, placeholder, missingName), block == null ? 0 : stack.func_77960_j());
    }

    // Outside the development environment a missing structure block is fatal; in development a vanilla stand-in is used.
    private static Block structureBlock(final Block block, final Block placeholder, final String missingName) {
        if (block != null) return block;
        if (GTNHExtraNerf.isDevelopmentEnvironment()) {
            GTNHExtraNerf.LOG.warn(
                "Development Brainrotter structure: replacing missing {} with {}",
                missingName,
                Block.field_149771_c.func_148750_c(placeholder));
            return placeholder;
        }
        throw new IllegalStateException("Missing Brainrotter structure block: " + missingName);
    }

    private static boolean pedestalMechanicsEnabled() {
        // Outside development this is always true. In development it is true only when Thaumcraft
        // is loaded and its stone device block exists.
        return !GTNHExtraNerf.isDevelopmentEnvironment()
            || Loader.isModLoaded("Thaumcraft") && ConfigBlocks.blockStoneDevice != null;
    }

    /**
     * A hand-written element, so the skull is placed with a tile entity and its type can be set
     * from the item used in survival building. Any skull block passes the check, whatever its type
     * or owner.
     */
    private static IStructureElement<MTEIndustrialBrainrotter> skull() {
        return new IStructureElement<MTEIndustrialBrainrotter>() {

            @Override
            public boolean check(final MTEIndustrialBrainrotter te, final World world, final int x, final int y,
                final int z) {
                return world.func_147439_a(x, y, z) == Blocks.field_150465_bP;
            }

            @Override
            public boolean spawnHint(final MTEIndustrialBrainrotter te, final World world, final int x, final int y,
                final int z, final ItemStack trigger) {
                StructureLibAPI.hintParticle(world, x, y, z, Blocks.field_150465_bP, 1);
                return true;
            }

            @Override
            public boolean placeBlock(final MTEIndustrialBrainrotter te, final World world, final int x, final int y,
                final int z, final ItemStack trigger) {
                return world.func_147465_d(x, y, z, Blocks.field_150465_bP, 1, 2);
            }

            @Override
            public IStructureElement.BlocksToPlace getBlocksToPlace(final MTEIndustrialBrainrotter te,
                final World world, final int x, final int y, final int z, final ItemStack trigger,
                final AutoPlaceEnvironment env) {
                return BlocksToPlace.create(new ItemStack(Items.field_151144_bL));
            }

            @Override
            public IStructureElement.PlaceResult survivalPlaceBlock(final MTEIndustrialBrainrotter te,
                final World world, final int x, final int y, final int z, final ItemStack trigger,
                final AutoPlaceEnvironment env) {
                // An existing skull counts as done, and a solid block that isn't trivially
                // replaceable rejects the spot rather than being overwritten.
                if (check(te, world, x, y, z)) return IStructureElement.PlaceResult.SKIP;
                if (!StructureLibAPI.isBlockTriviallyReplaceable(world, x, y, z, env.getActor()))
                    return IStructureElement.PlaceResult.REJECT;
                // The first takeOne only looks for a skull item with the flag set to true, so
                // nothing is consumed before placement succeeds.
                final ItemStack skullToPlace = env.getSource()
                    .takeOne(c -> c.func_77973_b() == Items.field_151144_bL, true);
                if (skullToPlace == null) {
                    if (env.getChatter() != null) env.getChatter().accept(
                        new ChatComponentTranslation(
                            "structurelib.autoplace.missing_block",
                            Items.field_151144_bL.func_77653_i(new ItemStack(Items.field_151144_bL))));
                    return IStructureElement.PlaceResult.REJECT;
                }
                if (!placeBlock(te, world, x, y, z, trigger)) return IStructureElement.PlaceResult.REJECT;
                // Copy the skull type and owner from the supplied item onto the placed tile
                final TileEntitySkull skull = (TileEntitySkull) world.func_147438_o(x, y, z);
                final NBTTagCompound nbt = new NBTTagCompound();
                skull.func_145841_b(nbt);
                nbt.func_74774_a("SkullType", (byte) skullToPlace.func_77960_j());
                // Only skulls whose damage value is 3 carry an owner here. A compound SkullOwner
                // tag (NBT type 10) is copied whole, while a plain string (type 8) is wrapped as a
                // Name entry.
                if (skullToPlace.func_77960_j() == 3 && skullToPlace.func_77942_o()) {
                    final NBTTagCompound skullTag = skullToPlace.func_77978_p();
                    if (skullTag.func_150297_b("SkullOwner", 10)) nbt
                        .func_74782_a("Owner", skullTag.func_74775_l("SkullOwner").func_74737_b());
                    else if (skullTag.func_150297_b("SkullOwner", 8)) {
                        final NBTTagCompound owner = new NBTTagCompound();
                        owner.func_74778_a("Name", skullTag.func_74779_i("SkullOwner"));
                        nbt.func_74782_a("Owner", owner);
                    }
                }
                skull.func_145839_a(nbt);
                skull.func_70296_d();
                // A one-item copy of the exact skull is taken for real. If the source cannot give
                // it up, the placed block is removed so no skull appears for free.
                final ItemStack required = skullToPlace.func_77946_l();
                required.field_77994_a = 1;
                if (!env.getSource().takeOne(required, false)) {
                    world.func_147468_f(x, y, z);
                    return IStructureElement.PlaceResult.REJECT;
                }
                world.func_147471_g(x, y, z);
                return IStructureElement.PlaceResult.ACCEPT;
            }
        };
    }

    public TilePedestal getPedestal() {
        // Returns null when no pedestal was recorded or the recorded tile fails the validity test
        // also used in displayPedestal. Callers treat both cases as an occupied pedestal.
        return pedestal == null || pedestal.func_145837_r() ? null : pedestal;
    }

    @Override
    public void checkMachine(IGregTechTileEntity controller, ItemStack stack, List<StructureError> errors) {
        // Both values are reset before checking, so a stale pedestal or glass tier from the last
        // formed state can't survive a failed check.
        pedestal = null;
        glassTier = -1;
        // A failed shape check returns at once, so none of the hatch and glass errors are added.
        if (!checkPiece(MAIN, 2, 4, 0, errors)) {
            pedestal = null;
            return;
        }
        checkOneMaintenanceHatch(errors);
        checkExoticAndNormalEnergyHatches(errors);
        checkHasInputBus(errors);
        checkHasOutputBus(errors);
        checkHasOutputHatch(errors);
        // Each energy hatch needs glass at least as high as its structure tier, and laser hatches
        // need at least 10. For example, a tier 8 laser hatch needs glass tier 10. The loop stops
        // at the first shortfall, so at most one glass error is reported.
        for (final MTEHatch hatch : getExoticAndNormalEnergyHatchList()) {
            int required = hatch.getTierForStructure();
            if (hatch.getConnectionType() == MTEHatch.ConnectionType.LASER) required = Math.max(required, 10);
            if (glassTier < required) {
                errors.add(StructureErrors.glassTierNotEnough(required));
                break;
            }
        }
        // Any error drops the pedestal. Periodic checks then run only for a formed machine that
        // actually found one.
        if (!errors.isEmpty()) pedestal = null;
        doPeriodicChecks = pedestal != null;
    }

    @Override
    public void construct(ItemStack stack, boolean hintsOnly) {
        buildPiece(MAIN, stack, hintsOnly, 2, 4, 0);
    }

    @Override
    public int survivalConstruct(final ItemStack stack, final int elementBudget, final ISurvivalBuildEnvironment env) {
        // Returns -1 once the machine is formed, so survival building stops.
        return mMachine ? -1
            : survivalBuildPiece(MAIN, stack, 2, 4, 0, elementBudget, env, false, true);
    }

    @Override
    public RecipeMap<?> getRecipeMap() {
        return Brainrotter.RECIPES;
    }

    @Override
    protected ProcessingLogic createProcessingLogic() {
        return new ProcessingLogic() {

            @Override
            protected CheckRecipeResult validateRecipe(final GTRecipe recipe) {
                // Runs for every candidate recipe. The pedestal must exist and its first slot must
                // be empty, or the recipe is refused with the occupied message.
                if (pedestalMechanicsEnabled()) {
                    final TilePedestal target = getPedestal();
                    if (target == null || target.func_70301_a(0) != null) return SimpleCheckRecipeResult.ofFailure(
                        "gtnhextranerf.brainrotter.pedestal_occupied");
                }
                // Each voltage tier the machine has above the recipe adds two parallels. For
                // example, an input tier of 5 and a recipe tier of 3 give 1 + 2 × 2 = 5, while a
                // recipe above the input tier gets max(0, …) = 0, so a parallel of 1.
                setMaxParallel(
                    1 + 2 * Math.max(
                        0,
                        GTUtility.getTier(getMaxInputVoltage()) - GTUtility.getTier(recipe.mEUt)));
                return CheckRecipeResultRegistry.SUCCESSFUL;
            }

            @Override
            protected OverclockCalculator createOverclockCalculator(final GTRecipe recipe) {
                // The builder copies the logic's own power and overclock fields, so the 3.0 and
                // 4.0 given to setOverclock below become its per-overclock duration decrease and
                // EU/t increase.
                return new OverclockCalculator() {

                    @Override
                    public double calculateMultiplierUnderOneTick() {
                        // Fixing this multiplier at 1.0 means an overclock that would go below one
                        // tick adds no further gain.
                        return 1.0;
                    }
                }.setRecipeEUt(recipe.mEUt)
                    .setEUt(availableVoltage)
                    .setAmperage(availableAmperage)
                    .setDuration(recipe.mDuration)
                    .setDurationModifier(speedBoost)
                    .setEUtDiscount(euModifier)
                    .setMaxTierSkips(maxTierSkips)
                    .setAmperageOC(false)
                    .setDurationDecreasePerOC(overClockTimeReduction)
                    .setEUtIncreasePerOC(overClockPowerIncrease);
            }
        }.setOverclock(3.0, 4.0)
            .noRecipeCaching();
    }

    @Override
    protected void setProcessingLogicPower(final ProcessingLogic logic) {
        logic.setAvailableVoltage(getMaxInputVoltage());
        logic.setAvailableAmperage(getMaxInputAmps());
        // Amperage is never used for overclocking. The maximum input voltage and amperage from the
        // hatches set the power budget.
        logic.setAmperageOC(false);
    }

    @Override
    public void endRecipeProcessing() {
        super.endRecipeProcessing();
        // Nothing happens on the client or when no recipe started, which is when mMaxProgresstime
        // is not positive.
        if (!getBaseMetaTileEntity().isServerSide() || mMaxProgresstime <= 0) return;
        // A recipe that started but whose check did not succeed is stopped as critical, which also
        // clears any display through stopMachine.
        if (!checkRecipeResult.wasSuccessful()) {
            stopMachine(SimpleShutDownReason.ofCritical("gtnhextranerf.brainrotter.input_commit_failed"));
            return;
        }
        if (!pedestalMechanicsEnabled()) return;
        final TilePedestal target = getPedestal();
        // The pedestal is checked again here because it may have changed since validateRecipe. A
        // busy pedestal stops the machine instead of overwriting what is on it.
        if (target == null || target.func_70301_a(0) != null) {
            setResultIfFailure(SimpleCheckRecipeResult.ofFailure("gtnhextranerf.brainrotter.pedestal_occupied"));
            stopMachine(SimpleShutDownReason.ofCritical("gtnhextranerf.brainrotter.display_changed"));
            return;
        }
        // Put a uniquely tagged display item on the pedestal; it must still be there when the recipe finishes
        display = GTOreDictUnificator.get(OrePrefixes.ingot, NerfMaterials.rawTungstenSteel(), 1L);
        if (!display.func_77942_o()) display.func_77982_d(new NBTTagCompound());
        display.func_77978_p()
            .func_74778_a("gtnhextranerfBrainrotCycle", UUID.randomUUID().toString());
        displayPosition = new ChunkCoordinates(target.field_145851_c, target.field_145848_d, target.field_145849_e);
        // The pedestal gets a copy, so display stays the reference stack for later comparisons.
        // The controller is then marked dirty so the new display state is saved.
        target.func_70299_a(0, display.func_77946_l());
        func_70296_d();
    }

    @Override
    public boolean onRunningTick(final ItemStack stack) {
        // The check fires only on the final tick. For example, with mMaxProgresstime 100 it runs
        // when mProgresstime is 99.
        if (pedestalMechanicsEnabled() && mMaxProgresstime > 0 && mProgresstime + 1 >= mMaxProgresstime) {
            final TilePedestal target = getPedestal();
            // The recorded pedestal must still be the one at displayPosition and must hold a stack
            // equal to display, tag included. Otherwise the recipe is stopped before it can
            // output.
            if (display == null || target == null || target != displayPedestal()
                || !ItemStack.func_77989_b(display, target.func_70301_a(0))) {
                stopMachine(SimpleShutDownReason.ofCritical("gtnhextranerf.brainrotter.display_changed"));
                return false;
            }
        }
        return super.onRunningTick(stack);
    }

    private TilePedestal displayPedestal() {
        // Returns null before the world is read when there is no recorded position or no base
        // tile. It also returns null when the position fails the world's existence check or has no
        // valid pedestal tile.
        if (displayPosition == null || getBaseMetaTileEntity() == null) return null;
        final World world = getBaseMetaTileEntity().getWorld();
        if (!world.func_72899_e(displayPosition.field_71574_a, displayPosition.field_71572_b,
            displayPosition.field_71573_c)) return null;
        final TileEntity te = world
            .func_147438_o(displayPosition.field_71574_a, displayPosition.field_71572_b, displayPosition.field_71573_c);
        return te instanceof TilePedestal && !te.func_145837_r() ? (TilePedestal) te : null;
    }

    private void clearDisplay() {
        if (getBaseMetaTileEntity() == null || !getBaseMetaTileEntity().isServerSide()) return;
        final TilePedestal target = pedestalMechanicsEnabled() ? displayPedestal() : null;
        // The slot is emptied only if it still holds this cycle's ingot, so an item a player put
        // there in its place is left alone.
        if (display != null && target != null
            && ItemStack.func_77989_b(display, target.func_70301_a(0)))
            target.func_70299_a(0, null);
        // The fields are reset even when the pedestal could not be reached, so a stale display is
        // never checked or saved again.
        display = null;
        displayPosition = null;
        func_70296_d();
    }

    @Override
    protected void outputAfterRecipe() {
        // The display is cleared before outputs are produced, on the normal completion path.
        clearDisplay();
        super.outputAfterRecipe();
    }

    @Override
    public void stopMachine(final ShutDownReason reason) {
        // A stop for any reason also withdraws the display ingot.
        clearDisplay();
        super.stopMachine(reason);
    }

    @Override
    public void onRemoval() {
        // Removing the controller takes the ingot off the pedestal too, as long as it is still the
        // matching one.
        clearDisplay();
        super.onRemoval();
    }

    @Override
    public void saveNBTData(final NBTTagCompound nbt) {
        super.saveNBTData(nbt);
        // The old entry is removed first, so a machine without a display saves no stale position.
        nbt.func_82580_o(DISPLAY_NBT);
        if (display == null) return;
        final NBTTagCompound tag = new NBTTagCompound();
        // Position is written only alongside an item. saveNBTData relies on displayPosition being
        // set whenever display is non-null.
        tag.func_74782_a("Item", display.func_77955_b(new NBTTagCompound()));
        tag.func_74768_a("X", displayPosition.field_71574_a);
        tag.func_74768_a("Y", displayPosition.field_71572_b);
        tag.func_74768_a("Z", displayPosition.field_71573_c);
        nbt.func_74782_a(DISPLAY_NBT, tag);
    }

    @Override
    public void loadNBTData(final NBTTagCompound nbt) {
        super.loadNBTData(nbt);
        final NBTTagCompound tag = nbt.func_74775_l(DISPLAY_NBT);
        // displayPosition is rebuilt only when an item was read back. Otherwise both stay null and
        // no display check applies.
        display = ItemStack.func_77949_a(tag.func_74775_l("Item"));
        displayPosition = display == null ? null
            : new ChunkCoordinates(tag.func_74762_e("X"), tag.func_74762_e("Y"), tag.func_74762_e("Z"));
    }

    @Override
    public boolean supportsVoidProtection() {
        return true;
    }

    @Override
    public boolean supportsBatchMode() {
        return true;
    }

    @Override
    protected MultiblockTooltipBuilder createTooltip() {
        // The tooltip counts and hatch lists come from this builder and are not checked against
        // SHAPE or checkMachine.
        return new MultiblockTooltipBuilder()
            .addMachineType(StatCollector.func_74838_a("gtnhextranerf.brainrotter.type"))
            .addInfo(StatCollector.func_74838_a("gtnhextranerf.brainrotter.power"))
            .addInfo(StatCollector.func_74838_a("gtnhextranerf.brainrotter.parallel"))
            .beginStructureBlock(5, 5, 3, true)
            .addController(StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.controller"))
            .addCasing("36", StatCollector.func_74838_a("GT5U.structure.tiered_glass"), false)
            .addCasing("10+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.wood"), false)
            .addOtherStructurePart("Pedestal", "1")
            .addStructureInfo(StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.hints"))
            .addEnergyHatch("1+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .addMaintenanceHatch("1", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .addInputBus("1+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .addOutputBus("1+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .addInputHatch("0+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .addOutputHatch("1+", StatCollector.func_74838_a("gtnhextranerf.brainrotter.structure.base"), 1)
            .toolTipFinisher();
    }

    @Override
    public ITexture[] getTexture(IGregTechTileEntity baseMetaTileEntity, ForgeDirection sideDirection,
        ForgeDirection facingDirection, int colorIndex, boolean isActive, boolean redstoneLevel) {
        // The controller face uses the four custom icons by active state, and every other side
        // uses the casing texture from getCasingTexture.
        return Textures.BlockIcons.createTextureWithCasing(
            this,
            sideDirection,
            facingDirection,
            isActive,
            FRONT,
            FRONT_GLOW,
            FRONT_ACTIVE,
            FRONT_ACTIVE_GLOW);
    }

    @Override
    public ITexture getCasingTexture() {
        return Brainrotter.CASING_TEXTURE;
    }
}
