/*
 * Defines the item fee for each progression tier certificate and takes it from a server player's
 * main inventory. material and amount together give the fee. take deducts it all-or-nothing
 * through consume, then resyncs the player's containers. verify checks that every tier resolves to
 * a registered item and that each fee could fit in a full inventory.
 */
package pl.garbenia.gtnhextranerf.progression;

import bartworks.system.material.WerkstoffLoader;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class CertificationCost {

    private CertificationCost() {}

    public static ItemStack material(ProgressionTier tier) {
        return switch (tier) {
            case STEAM -> GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Bronze, 1L);
            case LV -> GTOreDictUnificator.get(OrePrefixes.cableGt01, Materials.Tin, 1L);
            case MV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Steel, 1L);
            case HV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Aluminium, 1L);
            case EV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.StainlessSteel, 1L);
            case IV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Titanium, 1L);
            case LUV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.TungstenSteel, 1L);
            case ZPM ->
                GTOreDictUnificator.get(OrePrefixes.block, WerkstoffLoader.RhodiumPlatedPalladium.getGTMaterial(), 1L);
            case UV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Iridium, 1L);
            case UHV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Osmium, 1L);
            case UEV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Neutronium, 1L);
            case UIV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.Infinity, 1L);
            case UMV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.TranscendentMetal, 1L);
            case UXV -> GTOreDictUnificator.get(OrePrefixes.block, Materials.SpaceTime, 1L);
            case MAX -> GTOreDictUnificator.get(OrePrefixes.block, Materials.MHDCSM, 1L);
            // Any tier without a listed fee throws here, so verify catches it.
            default -> throw new IllegalArgumentException("Missing certification fee: " + tier);
        };
    }

    public static int amount(ProgressionTier tier) {
        return switch (tier) {
            case STEAM -> 1_000;
            case LV -> 1_000;
            case MV -> 556;
            case LUV -> 670;
            // Most tiers charge 1,112 items. MV and LUV charge less, and STEAM and LV charge
            // 1,000.
            case HV, EV, IV, ZPM, UV, UHV, UEV, UIV, UMV, UXV, MAX -> 1_112;
            default -> throw new IllegalArgumentException("Missing certification fee: " + tier);
        };
    }

    public static boolean take(EntityPlayerMP player, ProgressionTier tier) {
        // Nothing is removed when the player holds too little, so a false return leaves the
        // inventory untouched.
        if (!consume(player.field_71071_by.field_70462_a, material(tier), amount(tier))) return false;
        // After removal the inventory is marked dirty, and both the player's own container and the
        // open container send the changes to the client.
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        player.field_71070_bA.func_75142_b();
        return true;
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_CERTIFICATION_COSTS, audit -> {
            for (var tier : ProgressionTier.values()) {
                var material = material(tier);
                // A null material and an item missing from the item registry both give a null
                // name, which fails the audit.
                var name = material == null ? null : Item.field_150901_e.func_148750_c(material.func_77973_b());
                if (name == null) throw new RecipeValidationException("Missing certification fee material: " + tier);
                // The fee must fit in the 36 main inventory slots at full stack size. For a
                // 64-stack item that cap is 2,304, so a fee of 1,112 passes.
                if (amount(tier) <= 0 || amount(tier) > 36 * material.func_77976_d())
                    throw new IllegalStateException("Invalid certification fee: " + tier);
                if (tier == ProgressionTier.STEAM && !name.startsWith("gregtech:"))
                    throw new IllegalStateException("Steam fee must use GregTech Bronze ingots: " + name);
            }
            audit.success();
        });
    }

    public static boolean consume(ItemStack[] inventory, ItemStack material, int amount) {
        if (material == null || amount <= 0) return false;
        long available = 0L;
        // The first pass only counts stacks that match by item and damage. It sums in a long so
        // large totals cannot wrap.
        for (var stack : inventory) if (stack != null && stack.field_77994_a > 0 && stack.func_77969_a(material)) available += stack.field_77994_a;
        if (available < amount) return false;
        // The second pass runs only once the total is known to be enough, and it takes from slots
        // in order. For a fee of 1,000 paid from full 64-item stacks, it empties fifteen slots and
        // takes 40 from the sixteenth.
        for (int slot = 0; slot < inventory.length && amount > 0; slot++) {
            var stack = inventory[slot];
            if (stack == null || stack.field_77994_a <= 0 || !stack.func_77969_a(material)) continue;
            int taken = Math.min(amount, stack.field_77994_a);
            stack.field_77994_a -= taken;
            amount -= taken;
            // Emptied slots are set to null so no zero-size stack is left behind.
            if (stack.field_77994_a == 0) inventory[slot] = null;
        }
        return true;
    }
}
