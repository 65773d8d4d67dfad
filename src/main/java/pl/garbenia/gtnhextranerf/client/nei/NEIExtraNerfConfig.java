/*
 * Adds two NEI handlers once NEI's configs are loaded: one UFO assembler handler that answers both
 * recipe and usage lookups, and a certification handler whose pages are found by a tier id. A
 * certification page shows the tier's certificate as its result and the fee material, stacked to
 * the fee amount, as its ingredient. It writes the certificate name, fee and instructions as
 * wrapped text, and hands the tier to the proxy's openExam on a left click.
 */
package pl.garbenia.gtnhextranerf.client.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.event.NEIConfigsLoadedEvent;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.TemplateRecipeHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.progression.CertificationCost;
import pl.garbenia.gtnhextranerf.progression.ProgressionCertificates;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

/**
 * Registers the mod's NEI pages once NEI has loaded its configurations: the UFO assembler and the
 * certification page.
 */
@SideOnly(Side.CLIENT)
public final class NEIExtraNerfConfig {

    @SubscribeEvent
    public void configsLoaded(NEIConfigsLoadedEvent event) {
        UfoAssemblerRecipeHandler ufoAssembler = new UfoAssemblerRecipeHandler();
        // The same instance serves both lookups, so assembler recipes appear whether the player
        // asks how an item is made or where it is used.
        API.registerRecipeHandler(ufoAssembler);
        API.registerUsageHandler(ufoAssembler);
        // Registered only for recipe lookups, so certification pages never appear in a usage
        // lookup.
        API.registerRecipeHandler(new CertificationHandler());
    }

    /**
     * The page ClientProxy.showCertificate opens with a tier's id: the tier's certificate and fee.
     * A left click on the page opens the tier's exam, or for a tier without one, its payment window.
     */
    public static final class CertificationHandler extends TemplateRecipeHandler {

        public static final String ID = "gtnhextranerf.certification";

        @Override
        public String getRecipeName() {
            return StatCollector.func_74838_a(ID);
        }

        @Override
        public String getGuiTexture() {
            return "gregtech:textures/gui/background/nei_single_recipe.png";
        }

        @Override
        public void loadCraftingRecipes(String outputId, Object... results) {
            // A lookup with another id, or with zero or several arguments, adds no page.
            if (!ID.equals(outputId) || results.length != 1) return;
            // Each tier whose id equals the single argument adds one page. An argument that
            // matches no tier leaves arecipes empty.
            for (ProgressionTier tier : ProgressionTier.values())
                if (tier.id().equals(results[0])) arecipes.add(new CertificationPage(tier));
        }

        @Override
        public void drawForeground(int recipe) {
            ProgressionTier tier = ((CertificationPage) arecipes.get(recipe)).tier;
            // The id is upper-cased with the root locale so the result does not depend on the
            // player's language. For example, an id mv becomes MV in the messages.
            String tierName = tier.id().toUpperCase(Locale.ROOT);
            List<String> text = new ArrayList<>();
            text.add(ProgressionCertificates.stack(tier).func_82833_r());
            text.add(StatCollector.func_74837_a("gtnhextranerf.certification.cost", CertificationCost.amount(tier),
                CertificationCost.material(tier).func_82833_r()));
            // Either branch adds two messages, so there are always four paragraphs before
            // wrapping.
            if (tier.hasExam()) {
                text.add(StatCollector.func_74837_a("gtnhextranerf.certification.exam_fee", tierName));
                text.add(StatCollector.func_74837_a("gtnhextranerf.certification.open_exam", tierName));
            } else {
                text.add(StatCollector.func_74837_a("gtnhextranerf.certification.payment_only", tierName));
                text.add(StatCollector.func_74837_a("gtnhextranerf.certification.open_payment", tierName));
            }
            FontRenderer font = Minecraft.func_71410_x().field_71466_p;
            int y = 26;
            // Each paragraph wraps at 150 pixels. Each wrapped line then moves y down by the
            // font's line height, starting at 26, below the stack row at y 4. Longer text only
            // pushes later lines lower; nothing clips it.
            for (String paragraph : text) for (String line : font.func_78271_c(paragraph, 150)) {
                font.func_78276_b(line, 8, y, 0x404040);
                y += font.field_78288_b;
            }
        }

        @Override
        public boolean mouseClicked(GuiRecipe<?> gui, int button, int recipe) {
            // Only button 0 (left) acts. Any other button returns false, which reports the click
            // as not handled.
            if (button != 0) return false;
            // arecipes holds only CertificationPage entries because loadCraftingRecipes adds
            // nothing else, so the cast holds.
            GTNHExtraNerf.proxy.openExam(((CertificationPage) arecipes.get(recipe)).tier);
            return true;
        }

        /**
         * The stacks are built once per lookup, so a changed fee appears only after a new lookup.
         */
        private final class CertificationPage extends CachedRecipe {

            private final ProgressionTier tier;
            private final PositionedStack certificate;
            private final PositionedStack fee;

            private CertificationPage(ProgressionTier tier) {
                this.tier = tier;
                certificate = new PositionedStack(ProgressionCertificates.stack(tier), 129, 4, false);
                // Copying before setting the size leaves the stack returned by CertificationCost
                // with its own count.
                ItemStack material = CertificationCost.material(tier).func_77946_l();
                material.field_77994_a = CertificationCost.amount(tier);
                // The fee sits at x 21 on the left and the certificate at x 129 on the right, both
                // on row y 4.
                fee = new PositionedStack(material, 21, 4, false);
            }

            @Override
            public PositionedStack getResult() {
                return certificate;
            }

            @Override
            public List<PositionedStack> getIngredients() {
                return Collections.singletonList(fee);
            }
        }
    }
}
