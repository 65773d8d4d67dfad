/*
 * One item per ProgressionTier that, when used by a player on the server, unlocks its tier for the
 * whole save through MachineProgression.certify. Each use first checks that the stack's issued
 * epoch still matches the world's current epoch for that tier, so certificates issued before a
 * revoke are refused with a chat message.
 */
package pl.garbenia.gtnhextranerf.progression;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public final class ProgressionCertificateItem extends Item {

    private final ProgressionTier tier;

    /**
     * The constructor is package-private, so only ProgressionCertificates creates these items.
     * Stacks are capped at one, and the texture is steam_certificate for STEAM and
     * progression_certificate otherwise.
     */
    ProgressionCertificateItem(ProgressionTier tier) {
        this.tier = tier;
        func_77655_b("gtnhextranerf." + registryName());
        func_111206_d("gtnhextranerf:" + tier.certificateTexture());
        func_77637_a(CreativeTabs.field_78026_f);
        func_77625_d(1);
    }

    public String registryName() {
        return tier.id() + "_certificate";
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Nothing happens on the client, when the stack is not the one in the player's hand, when
        // the stack is empty, or when the stack does not resolve to this tier; tierOf also rejects
        // a nonzero damage value.
        if (world.field_72995_K || player.func_70694_bm() != stack || stack.field_77994_a <= 0
                || ProgressionCertificates.tierOf(stack) != tier)
            return stack;

        // A stack with no tag reads as epoch 0, so an untagged certificate works until this tier
        // is first revoked.
        if (!MachineProgression.isCurrentCertificate(
                world, tier, ProgressionCertificates.issuedEpoch(stack))) {
            player.func_145747_a(new ChatComponentTranslation(
                    "gtnhextranerf.progression.expired_certificate", stack.func_82833_r()));
            return stack;
        }

        // Consume the certificate only on the first unlock of this tier.
        boolean unlocked = MachineProgression.certify(world, tier);
        // Players in creative mode keep the certificate.
        if (unlocked && !player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        player.func_145747_a(new ChatComponentTranslation(
                unlocked ? "gtnhextranerf.progression.certified"
                                : "gtnhextranerf.progression.already_certified",
                stack.func_82833_r()));
        return stack;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean advanced) {
        tooltip.add(StatCollector.func_74838_a("gtnhextranerf.progression.use"));
        tooltip.add(StatCollector.func_74838_a("gtnhextranerf.progression.global"));
    }
}
