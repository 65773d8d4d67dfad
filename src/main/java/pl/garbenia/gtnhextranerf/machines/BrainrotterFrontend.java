/*
 * Lays out the NEI page for the Brainrotter recipe map. Each recipe has a source slot on the left,
 * a reusable "record" slot at top centre, a "direction" slot at bottom centre and an output slot
 * on the right. Item and fluid slots share positions, since a recipe fills either the item pair or
 * the fluid pair. createNEITemplate builds the page with a background and an animated player
 * sprite. prepareRecipe moves each input to its slot by whether it is consumed, and the overlay
 * and tooltip code then use those positions to draw labels and pick the hint for a stack.
 */
package pl.garbenia.gtnhextranerf.machines;

import codechicken.nei.PositionedStack;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.drawable.UITexture;
import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.common.widget.DrawableWidget;
import com.gtnewhorizons.modularui.common.widget.SlotWidget;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import gregtech.api.recipe.BasicUIPropertiesBuilder;
import gregtech.api.recipe.NEIRecipePropertiesBuilder;
import gregtech.api.recipe.RecipeMapFrontend;
import gregtech.nei.GTNEIDefaultHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public final class BrainrotterFrontend extends RecipeMapFrontend {

    private static final Pos2d SOURCE = new Pos2d(20, 48);
    private static final Pos2d RECORD = new Pos2d(79, 12);
    private static final Pos2d DIRECTION = new Pos2d(79, 76);
    private static final Pos2d OUTPUT = new Pos2d(138, 48);
    private static final UITexture BACKGROUND = UITexture.fullImage(
        "gtnhextranerf",
        "gui/brainrotter_nei");
    private static final UITexture PLAYER = UITexture.fullImage(
        "gtnhextranerf",
        "gui/brainrotter_player");

    public BrainrotterFrontend(BasicUIPropertiesBuilder ui, NEIRecipePropertiesBuilder nei) {
        super(ui, nei);
    }

    /**
     * Always returns all three positions whatever the size. createNEITemplate indexes this list up
     * to maxItemInputs, so it needs at least that many entries.
     */
    public List<Pos2d> getItemInputPositions(int size) {
        return Arrays.asList(SOURCE, RECORD, DIRECTION);
    }

    public List<Pos2d> getItemOutputPositions(int size) {
        return Collections.singletonList(OUTPUT);
    }

    public List<Pos2d> getFluidInputPositions(int size) {
        return Collections.singletonList(SOURCE);
    }

    public List<Pos2d> getFluidOutputPositions(int size) {
        return Collections.singletonList(OUTPUT);
    }

    @SideOnly(Side.CLIENT)
    public ModularWindow.Builder createNEITemplate(GTNEIDefaultHandler.NEITemplateContext ctx) {
        ModularWindow.Builder builder = ModularWindow.builder(neiProperties.recipeBackgroundSize)
            .setBackground(BACKGROUND);
        for (int i = 0; i < uiProperties.maxItemInputs; i++) {
            builder.widget(SlotWidget.phantom(ctx.itemInputsInventory, i)
                .setBackground(IDrawable.EMPTY)
                .setPos(
                    getItemInputPositions(uiProperties.maxItemInputs).get(i)
                        .add(ctx.windowOffset))
                .setSize(18, 18));
        }
        // The fluid input sits exactly on the first item slot. OUTPUT is shared the same way by
        // the item and fluid outputs below.
        builder.widget(SlotWidget.phantom(ctx.fluidInputsInventory, 0)
            .setBackground(IDrawable.EMPTY)
            .setPos(SOURCE.add(ctx.windowOffset))
            .setSize(18, 18));
        builder.widget(SlotWidget.phantom(ctx.itemOutputsInventory, 0)
            .setBackground(IDrawable.EMPTY)
            .setPos(OUTPUT.add(ctx.windowOffset))
            .setSize(18, 18));
        builder.widget(SlotWidget.phantom(ctx.fluidOutputsInventory, 0)
            .setBackground(IDrawable.EMPTY)
            .setPos(OUTPUT.add(ctx.windowOffset))
            .setSize(18, 18));
        // Animated player: 8 frames in a 4x2 sheet, advancing every 5 ticks
        builder.widget(new DrawableWidget()
            .setDrawable(() -> {
                // floorMod keeps the frame in 0–7 even for negative ticks. For example, 37 ticks
                // gives 37 / 5 = 7, so column 3 and row 1, which selects the sub-area (0.75, 0.5)
                // to (1.0, 1.0).
                int frame = Math.floorMod(GTNEIDefaultHandler.getDrawTicks() / 5, 8);
                int column = frame % 4;
                int row = frame / 4;
                return PLAYER.getSubArea(column / 4.0f, row / 2.0f, (column + 1) / 4.0f, (row + 1) / 2.0f);
            })
            .setPos(new Pos2d(60, 31).add(ctx.windowOffset))
            .setSize(56, 40));
        return builder;
    }

    @SideOnly(Side.CLIENT)
    public void prepareRecipe(GTNEIDefaultHandler.CachedDefaultRecipe recipe) {
        PositionedStack output = recipe.mOutputs.get(0);
        // NEI may place the output away from OUTPUT, so every input is shifted by the same amount.
        // For example, an output at relx 140 gives offset.x 2, and the record slot lands at 81.
        Pos2d offset = new Pos2d(output.relx - OUTPUT.x, output.rely - OUTPUT.y);
        // Only recipes without fluid inputs send their first consumed item to SOURCE; in fluid
        // recipes the fluid takes SOURCE. For example, in the item recipe the raw ingot goes to
        // SOURCE, the zero-sized compilation to RECORD and the dust to DIRECTION.
        boolean source = recipe.mRecipe.mFluidInputs.length == 0;
        for (PositionedStack stored : recipe.mInputs) {
            // This assumes every input stack NEI built for this handler is a FixedPositionedStack.
            GTNEIDefaultHandler.FixedPositionedStack input = (GTNEIDefaultHandler.FixedPositionedStack) stored;
            Pos2d position;
            if (input.isNotConsumed()) {
                position = RECORD;
            } else if (input.isFluid() || source) {
                position = SOURCE;
                source = false;
            } else {
                position = DIRECTION;
            }
            stored.relx = position.x + offset.x;
            stored.rely = position.y + offset.y;
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void drawNEIOverlays(GTNEIDefaultHandler.CachedDefaultRecipe recipe) {
        super.drawNEIOverlays(recipe);
        PositionedStack output = recipe.mOutputs.get(0);
        // Same offset as prepareRecipe, so the labels near y 16 and 80 follow the record row (y
        // 12) and direction row (y 76).
        int x = output.relx - OUTPUT.x;
        int y = output.rely - OUTPUT.y;
        // Resets colour and turns off lighting so the text is drawn in the given colours.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(GL11.GL_LIGHTING);
        FontRenderer renderer = Minecraft.func_71410_x().field_71466_p;
        renderer.func_78276_b(
            StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei.reusable"),
            104 + x,
            16 + y,
            0x57432B);
        renderer.func_78276_b(
            StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei.consumed"),
            104 + x,
            80 + y,
            0x49443E);
    }

    @Override
    @SideOnly(Side.CLIENT)
    protected List<String> handleNEIItemInputTooltip(List<String> currentTip, GTNEIDefaultHandler.FixedPositionedStack stack) {
        super.handleNEIItemInputTooltip(currentTip, stack);
        String key;
        if (stack.isNotConsumed()) {
            key = "reusable_hint";
        } else if (stack.relx - stack.recipe.mOutputs.get(0).relx == DIRECTION.x - OUTPUT.x) {
            key = "direction_hint";
        } else {
            key = "source_hint";
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        // Scaled screen width minus 32, kept between 16 and 240. For example, 427 gives 395, which
        // is clamped to 240, and 40 gives 8, which is raised to 16.
        int width = Math.max(
            16,
            Math.min(
                240,
                new ScaledResolution(minecraft, minecraft.field_71443_c, minecraft.field_71440_d).func_78326_a() - 32));
        currentTip.addAll(
            minecraft.field_71466_p.func_78271_c(
                EnumChatFormatting.GRAY
                    + StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei." + key),
                width));
        return currentTip;
    }
}
