/*
 * Defines two plain rod items created when the class loads, registers them, and adds one
 * Thaumcraft arcane recipe whose output is the manasteel rod. The recipe object is kept so that
 * isCrafting can match a crafting grid against it. craftingRemainder tells what each ingredient
 * leaves behind: the magnetic steel stick leaves a plain steel stick and the solegnolia flower
 * leaves one flower. isCrafting returns false until registerArcaneRecipe has run.
 */
package pl.garbenia.gtnhextranerf.items;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.ShapedArcaneRecipe;

/** Magicnetized rod items and the arcane recipe for the manasteel rod. */
public final class MagicnetizedRods {

    private static final Item MANASTEEL = rod("manasteel");
    private static final Item VOID_METAL = rod("void_metal");
    /** Null until registerArcaneRecipe has run. */
    private static ShapedArcaneRecipe recipe;

    private MagicnetizedRods() {}

    public static void register() {
        GameRegistry.registerItem(MANASTEEL, "magicnetized_manasteel_rod");
        GameRegistry.registerItem(VOID_METAL, "magicnetized_void_metal_rod");
    }

    public static ItemStack manasteel() {
        return new ItemStack(MANASTEEL);
    }

    public static ItemStack voidMetal() {
        return new ItemStack(VOID_METAL);
    }

    /**
     * Builds the name once, e.g. "manasteel" gives "magicnetized_manasteel_rod", which matches the
     * registry names used in register.
     */
    private static Item rod(String material) {
        String name = "magicnetized_" + material + "_rod";
        return new Item().func_77655_b("gtnhextranerf." + name).func_111206_d("gtnhextranerf:" + name)
                .func_77637_a(GregTechAPI.TAB_GREGTECH_MATERIALS);
    }

    /** Registers the arcane recipe through Thaumcraft's public recipe API. */
    public static void registerArcaneRecipe() {
        // The recipe is stored and recorded as added from inside the audit run for
        // ADD_MAGICNETIZED_MANASTEEL_ROD.
        AuditManager.run(AuditScope.ADD_MAGICNETIZED_MANASTEEL_ROD, audit -> {
            recipe = ThaumcraftApi.addArcaneCraftingRecipe(
                    "",
                    manasteel(),
                    new AspectList().add(Aspect.AIR, 10).add(Aspect.ORDER, 10),
                    "   ",
                    "MRM",
                    " F ",
                    'R',
                    "stickManasteel",
                    'M',
                    "stickSteelMagnetic",
                    'F',
                    solegnolia());
            audit.recipeAdded();
        });
    }

    /** True when the result is the manasteel rod and the inventory matches its arcane recipe. */
    public static boolean isCrafting(IInventory inventory, EntityPlayer player, ItemStack result) {
        // The cheap checks come first, so recipe.matches only runs for a manasteel rod result
        // after the recipe has been registered.
        return recipe != null && result != null
                && result.func_77973_b() == MANASTEEL
                && recipe.matches(inventory, player.field_70170_p, player);
    }

    /**
     * input must be non-null, because it is dereferenced at once.
     */
    public static ItemStack craftingRemainder(ItemStack input) {
        ItemStack magnetic = GTOreDictUnificator.get(OrePrefixes.stick, Materials.SteelMagnetic, 1L);
        if (input.func_77969_a(magnetic)) {
            return GTOreDictUnificator.get(OrePrefixes.stick, Materials.Steel, 1L);
        }
        ItemStack flower = solegnolia();
        // The flower also needs a compound whose "type" string is "solegnolia". A copy with
        // field_77994_a set to 1 is returned, so the remainder is a single flower whatever the
        // input count.
        if (input.func_77969_a(flower) && input.func_77942_o()
                && "solegnolia".equals(input.func_77978_p().func_74779_i("type"))) {
            ItemStack remainder = input.func_77946_l();
            remainder.field_77994_a = 1;
            return remainder;
        }
        return null; // no remainder for any other input
    }

    public static ItemStack solegnolia() {
        // A new stack and compound are built on every call, so callers can change the result
        // without affecting other callers.
        ItemStack flower = new ItemStack(GameRegistry.findItem("Botania", "specialFlower"));
        NBTTagCompound tags = new NBTTagCompound();
        tags.func_74778_a("type", "solegnolia");
        flower.func_77982_d(tags);
        return flower;
    }
}
