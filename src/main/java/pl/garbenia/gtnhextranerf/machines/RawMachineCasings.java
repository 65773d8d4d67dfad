/*
 * Block with 14 metadata variants, one per finished GregTech machine casing from LV to MAXV, used
 * as an unfinished casing when Chisel is loaded. productionOutput swaps a finished casing output
 * for the raw variant of the same tier. registerGroups pairs each raw variant with its finished
 * casing in its own carving group, so chiseling finishes it. verify then audits those pairs and
 * the recipes around them. register must run first, because every other static method and the item
 * class depend on the block it creates or on FINISHED's order.
 */
package pl.garbenia.gtnhextranerf.machines;

import com.cricketcraft.chisel.api.carving.CarvingUtils;
import com.cricketcraft.chisel.api.carving.ICarvingRegistry;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Mods;
import gregtech.api.recipe.RecipeMaps;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class RawMachineCasings extends Block {

    /**
     * Array index equals raw block metadata and tier. Voltage names come from GTValues.VN at index
     * + 1, so entry 0 (Casing_LV) pairs with VN[1].
     */
    private static final ItemList[] FINISHED = { ItemList.Casing_LV, ItemList.Casing_MV, ItemList.Casing_HV,
        ItemList.Casing_EV, ItemList.Casing_IV, ItemList.Casing_LuV, ItemList.Casing_ZPM, ItemList.Casing_UV,
        ItemList.Casing_MAX, ItemList.Casing_UEV, ItemList.Casing_UIV, ItemList.Casing_UMV, ItemList.Casing_UXV,
        ItemList.Casing_MAXV };
    /**
     * Null until register runs; productionOutput, registerGroups and verify build stacks from it.
     */
    private static RawMachineCasings block;

    /**
     * Sets the unlocalized name, hardness 3.5, blast resistance 10, step sound and creative tab.
     */
    private RawMachineCasings() {
        super(Material.field_151573_f);
        func_149663_c("gtnhextranerf.raw_machine_casing");
        func_149711_c(3.5F);
        func_149752_b(10.0F);
        func_149672_a(field_149777_j);
        func_149647_a(CreativeTabs.field_78030_b);
    }

    public static void register() {
        block = new RawMachineCasings();
        // Registers with the Subtypes item class so each metadata survives as an item damage
        // value.
        GameRegistry.registerBlock(block, Subtypes.class, "raw_machine_casing");
    }

    /**
     * Only when Chisel is loaded and the stack matches a FINISHED entry does this return the raw
     * variant, keeping the stack size and using the tier as metadata: 4 HV casings become 4 raw
     * casings with meta 2. Any other stack, or any stack when Chisel is absent, comes back as a
     * copy.
     */
    public static ItemStack productionOutput(ItemStack finished) {
        if (Mods.Chisel.isModLoaded()) {
            for (int tier = 0; tier < FINISHED.length; tier++) {
                if (FINISHED[tier].isStackEqual(finished)) {
                    return new ItemStack(block, finished.field_77994_a, tier);
                }
            }
        }
        return finished.func_77946_l();
    }

    /**
     * Each tier gets a group named from its voltage, with the raw variant at order 0 and the
     * finished casing at order 1. A group name that already exists throws, so no outside block can
     * join the pair.
     */
    public static void registerGroups() {
        if (!Mods.Chisel.isModLoaded()) {
            return;
        }
        ICarvingRegistry carving = CarvingUtils.getChiselRegistry();
        check(carving != null, "Native Chisel registry is missing");
        for (int tier = 0; tier < FINISHED.length; tier++) {
            ItemStack finished = FINISHED[tier].get(1L);
            String group = "gtnhextranerf.machine_casing." + GTValues.VN[tier + 1];
            check(carving.getGroup(group) == null, "Casing carving group is already registered: " + group);
            carving.addVariation(group, block, tier, 0);
            carving.addVariation(
                group,
                Block.func_149634_a(finished.func_77973_b()),
                finished.func_77960_j(),
                1);
        }
    }

    /**
     * Requires Chisel. For each tier, chiseling either member must offer exactly the raw and
     * finished stacks, and the industrial chisel map must hold a raw-to-finished recipe. For every
     * tier except MAXV, the finished casing must have no assembler or crafting-table recipe, and
     * the raw casing must have exactly one of each.
     */
    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_RAW_CASING_FINISHING, audit -> {
            check(Mods.Chisel.isModLoaded(), "Chisel is required for raw casing finishing");
            ICarvingRegistry carving = CarvingUtils.getChiselRegistry();
            check(carving != null, "Native Chisel registry is missing");
            for (int tier = 0; tier < FINISHED.length; tier++) {
                ItemStack raw = new ItemStack(block, 1, tier);
                ItemStack finished = FINISHED[tier].get(1L);
                for (ItemStack input : new ItemStack[] { raw, finished }) {
                    List<ItemStack> options = carving.getItemsForChiseling(input);
                    check(
                        options.size() == 2 && options.stream().anyMatch(raw::func_77969_a)
                            && options.stream().anyMatch(finished::func_77969_a),
                        "Casing group is not an isolated pair");
                }
                check(
                    RecipeMaps.industrialChiselRecipes.getAllRecipes().stream().anyMatch(
                        recipe -> finished.func_77969_a(recipe.mOutputs[0]) && raw.func_77969_a(recipe.mInputs[0])),
                    "Native Chisel NEI cache omitted casing finishing");
                // The last tier, MAXV, is skipped in the bypass and uniqueness checks; the pairing
                // and industrial chisel checks still apply to it.
                if (tier != FINISHED.length - 1) {
                    check(
                        RecipeMaps.assemblerRecipes.getAllRecipes().stream()
                            .noneMatch(recipe -> finished.func_77969_a(recipe.mOutputs[0])),
                        "Assembler bypasses casing finishing");
                    long rawCrafts = 0;
                    for (Object entry : CraftingManager.func_77594_a().func_77592_b()) {
                        ItemStack output = ((IRecipe) entry).func_77571_b();
                        // Crafting recipes without a fixed output are skipped before the
                        // comparisons.
                        if (output == null) {
                            continue;
                        }
                        check(!finished.func_77969_a(output), "Hand crafting bypasses casing finishing");
                        if (raw.func_77969_a(output)) {
                            rawCrafts++;
                        }
                    }
                    check(rawCrafts == 1, "Raw casing hand recipe is missing or ambiguous");
                    check(
                        RecipeMaps.assemblerRecipes.getAllRecipes().stream()
                            .filter(recipe -> raw.func_77969_a(recipe.mOutputs[0])).count() == 1,
                        "Raw casing assembler recipe is missing or ambiguous");
                }
            }
            audit.success();
        });
    }

    @Override
    public int func_149692_a(int metadata) {
        // Dropping the block metadata keeps the tier when it is broken.
        return metadata;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int metadata) {
        // Metadata is clamped to 0..13, so an out-of-range value borrows the nearest tier's look;
        // the icon is read from the finished casing's own block and metadata.
        ItemStack finished = FINISHED[Math.max(0, Math.min(metadata, FINISHED.length - 1))].get(1L);
        return Block.func_149634_a(finished.func_77973_b()).func_149691_a(side, finished.func_77960_j());
    }

    @SideOnly(Side.CLIENT)
    @Override
    public int func_149741_i(int metadata) {
        // Grey tint over the borrowed finished-casing icon, so raw and finished casings look
        // different.
        return 0x999999;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149666_a(Item item, CreativeTabs tab, List<ItemStack> stacks) {
        // Without Chisel the creative tab lists no raw casings, matching productionOutput, which
        // then leaves finished casings unchanged.
        if (Mods.Chisel.isModLoaded()) {
            for (int tier = 0; tier < FINISHED.length; tier++) {
                stacks.add(new ItemStack(item, 1, tier));
            }
        }
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new RecipeValidationException(message);
        }
    }

    public static final class Subtypes extends ItemBlock {

        public Subtypes(Block block) {
            super(block);
            // Marks the item as having subtypes and no durability, so the damage value carries the
            // tier.
            func_77627_a(true);
            func_77656_e(0);
        }

        @Override
        public int func_77647_b(int damage) {
            // The item's damage becomes the placed block's metadata, keeping the tier.
            return damage;
        }

        @Override
        public String func_77653_i(ItemStack stack) {
            // Clamped like the icon lookup; meta 2 inserts VN[3] into the shared name format.
            int tier = Math.max(0, Math.min(stack.func_77960_j(), FINISHED.length - 1));
            return StatCollector
                .func_74837_a("tile.gtnhextranerf.raw_machine_casing.name", GTValues.VN[tier + 1]);
        }
    }
}
