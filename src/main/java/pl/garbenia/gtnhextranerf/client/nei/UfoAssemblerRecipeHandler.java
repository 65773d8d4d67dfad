/*
 * Shows NEI pages on which a UQV component is built from its appearance stack and a fabrication
 * ingredient, with the assembly item drawn as the machine above them. A lookup for the assembly
 * item loads one page per ComponentType. A UQV component item loads its own page. For usage
 * lookups only, an ingredient that the fabrication registry maps to a type also loads that type's
 * page. drawBackground paints the panel, an animated beam from machine to centre slot, two arrows
 * and slot frames at each page's stack positions; drawForeground writes a centred, wrapped tier
 * title beneath. Both registries are shared with every instance that newInstance creates.
 */
package pl.garbenia.gtnhextranerf.client.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.IUsageHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import gregtech.api.gui.modularui.GTUITextures;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

import pl.garbenia.gtnhextranerf.components.ComponentItem;
import pl.garbenia.gtnhextranerf.components.ComponentRegistry;
import pl.garbenia.gtnhextranerf.components.ComponentTier;
import pl.garbenia.gtnhextranerf.components.ComponentType;
import pl.garbenia.gtnhextranerf.fabrication.UfoAssemblyRegistry;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;

/**
 * Single-page NEI handler for the UFO assembler. The beam animation is driven
 * by NEI's cycle ticks while the background is drawn.
 */
@SideOnly(Side.CLIENT)
public final class UfoAssemblerRecipeHandler extends TemplateRecipeHandler {

    /**
     * Panel size in pixels; WIDTH also bounds the width of the wrapped title and is used to centre
     * it.
     */
    public static final int WIDTH = 166;
    public static final int HEIGHT = 140;

    /**
     * Slot positions: three x columns for source, centre and result on the component row, and a
     * higher row for the machine stack.
     */
    private static final int SOURCE_X = 16;
    private static final int CENTER_X = 75;
    private static final int RESULT_X = 134;
    private static final int COMPONENT_Y = 76;
    private static final int UFO_Y = 14;

    private final ComponentRegistry components;
    private final UfoAssemblyRegistry fabrication;

    /**
     * Takes the registries built by ComponentLoader.
     */
    public UfoAssemblerRecipeHandler() {
        this(ComponentLoader.components(), ComponentLoader.fabrication());
    }

    public UfoAssemblerRecipeHandler(ComponentRegistry components, UfoAssemblyRegistry fabrication) {
        this.components = Objects.requireNonNull(components, "Component catalog");
        this.fabrication = Objects.requireNonNull(fabrication, "Fabrication catalog");
    }

    /**
     * NEI works on fresh instances, so the same registries are passed on to keep item lookups
     * consistent.
     */
    @Override
    public UfoAssemblerRecipeHandler newInstance() {
        return new UfoAssemblerRecipeHandler(components, fabrication);
    }

    @Override
    public String getRecipeName() {
        return StatCollector.func_74838_a("gtnhextranerf.nei.ufo_assembler");
    }

    @Override
    public String getGuiTexture() {
        return "gregtech:textures/gui/background/nei_single_recipe.png";
    }

    @Override
    public void drawBackground(int recipe) {
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GTUITextures.BACKGROUND_NEI_SINGLE_RECIPE.draw(0, 0, WIDTH, HEIGHT);
        drawBeam();
        // Arrows run from x 39 to 68, ending before the centre slot at 75, and from 98 to 129,
        // ending before the result at 134; y 84 is the middle of the 16-pixel row at 76.
        drawArrow(CENTER_X - 36, CENTER_X - 7, COMPONENT_Y + 8);
        drawArrow(RESULT_X - 36, RESULT_X - 5, COMPONENT_Y + 8);
        // Color is set back to opaque white after the tinted rectangles, before the slot textures
        // are drawn.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        // The cast holds because this class only ever adds AssemblyPage entries to arecipes.
        AssemblyPage page = (AssemblyPage) arecipes.get(recipe);
        for (PositionedStack stack : page.getIngredients()) {
            drawSlot(stack);
        }
        drawSlot(page.getResult());
    }

    private static void drawSlot(PositionedStack stack) {
        // The frame starts one pixel up and left and is 18 wide, so it surrounds a 16-pixel item.
        GTUITextures.SLOT_DARK_GRAY.draw(stack.relx - 1, stack.rely - 1, 18, 18);
    }

    /**
     * Draws rows from y 30 to 102, centred on x 83 (the middle of the centre slot), widening as
     * they fall and fading out; a bright band moves down one row every two cycle ticks and wraps
     * to the top via floorMod. Example at y = 66 (36 rows down): halfWidth = 4 + 720/73 = 13,
     * alpha = 64 - 1440/73 = 45, or 95 when the pulse is within one row.
     */
    private void drawBeam() {
        int top = UFO_Y + 16;
        int bottom = COMPONENT_Y + 27;
        int pulse = top + Math.floorMod(cycleticks / 2, bottom - top);
        for (int y = top; y < bottom; y++) {
            int halfWidth = 4 + (y - top) * 20 / (bottom - top);
            int alpha = 64 - (y - top) * 40 / (bottom - top);
            if (Math.abs(y - pulse) < 2) {
                alpha += 50;
            }
            // Alpha is shifted into the top byte of an ARGB color whose RGB part stays fixed.
            GuiDraw.drawRect(CENTER_X + 8 - halfWidth, y, halfWidth * 2, 1, (alpha << 24) | 0x65E7DF);
        }
    }

    /**
     * Draws a 2-pixel shaft ending 3 pixels before endX, then five 1-pixel columns from endX-4
     * rightwards with heights 10, 8, 6, 4, 2 centred on centerY, forming a right-pointing head.
     */
    private static void drawArrow(int startX, int endX, int centerY) {
        int color = 0xFF71878B;
        GuiDraw.drawRect(startX, centerY - 1, endX - startX - 3, 2, color);
        for (int step = 0; step < 5; step++) {
            GuiDraw.drawRect(endX - 4 + step, centerY - 5 + step, 1, 10 - step * 2, color);
        }
    }

    @Override
    public void drawForeground(int recipe) {
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glDisable(GL11.GL_LIGHTING);
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // Text starts 36 pixels below the top of the slot row, at y 112, clear of the slots.
        int y = COMPONENT_Y + 36;
        String title = StatCollector.func_74838_a("gtnhextranerf.tier.uqv.name");
        // Each wrapped line is centred on its own width, and y advances by the font height.
        for (String line : font.func_78271_c(title, WIDTH - 20)) {
            font.func_78276_b(line, (WIDTH - font.func_78256_a(line)) / 2, y, 0x404040);
            y += font.field_78288_b;
        }
    }

    /**
     * Any item other than the assembly item or a UQV component adds no page.
     */
    @Override
    public void loadCraftingRecipes(ItemStack result) {
        if (fabrication.isAssembly(result)) {
            loadAllComponents();
        } else {
            queriedComponent(result).ifPresent(type -> arecipes.add(new AssemblyPage(type)));
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        if (fabrication.isAssembly(ingredient)) {
            loadAllComponents();
            return;
        }
        // The component's own page is tried first; the fabrication ingredient mapping applies only
        // when the stack is not a UQV component.
        Optional<ComponentType> type = queriedComponent(ingredient);
        if (!type.isPresent()) {
            type = fabrication.componentForIngredient(ingredient);
        }
        if (type.isPresent()) {
            arecipes.add(new AssemblyPage(type.get()));
        }
    }

    /**
     * Catalyst lookups are answered by the same path as usage lookups.
     */
    @Override
    public IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }

    private void loadAllComponents() {
        for (ComponentType type : ComponentType.values()) {
            arecipes.add(new AssemblyPage(type));
        }
    }

    /**
     * Null stacks, non-component items and components of any other tier all give empty.
     */
    private static Optional<ComponentType> queriedComponent(ItemStack stack) {
        if (stack == null || !(stack.func_77973_b() instanceof ComponentItem)) {
            return Optional.empty();
        }
        ComponentItem component = (ComponentItem) stack.func_77973_b();
        return component.tier() == ComponentTier.UQV ? Optional.of(component.type()) : Optional.empty();
    }

    /**
     * Creates a one-item UQV stack only to reach its ComponentItem, then returns the copy its
     * appearance() produces.
     */
    private ItemStack sourceComponent(ComponentType type) {
        return ((ComponentItem) components.stack(ComponentTier.UQV, type, 1).func_77973_b()).appearance();
    }

    /**
     * One page per type. The source stack and ingredient are the inputs, the assembly item sits
     * above the centre slot as an extra stack, and all positions are fixed when the page is built.
     */
    private final class AssemblyPage extends CachedRecipe {
        private final PositionedStack result;
        private final List<PositionedStack> inputs;
        private final List<PositionedStack> machines;

        private AssemblyPage(ComponentType type) {
            ItemStack output = components.stack(ComponentTier.UQV, type, 1);
            result = new PositionedStack(output, RESULT_X, COMPONENT_Y, false);
            inputs = Collections.unmodifiableList(Arrays.asList(
                new PositionedStack(sourceComponent(type), SOURCE_X, COMPONENT_Y, false),
                new PositionedStack(fabrication.ingredient(type), CENTER_X, COMPONENT_Y, false)));
            machines = Collections.singletonList(
                new PositionedStack(fabrication.assembly(), CENTER_X, UFO_Y, false));
        }

        @Override public PositionedStack getResult() {
            return result;
        }

        @Override public List<PositionedStack> getIngredients() {
            return inputs;
        }

        @Override public List<PositionedStack> getOtherStacks() {
            return machines;
        }
    }
}
