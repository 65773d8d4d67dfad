// Stand-in for ModularUI 2: the vanilla screen showing a modular screen; lays out and draws its widgets, passes them
// the mouse and shows item tooltips as rich tooltips.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.api.widget.Interactable;
import com.cleanroommc.modularui.drawable.text.RichText;
import com.cleanroommc.modularui.theme.WidgetThemeEntry;
import com.cleanroommc.modularui.widget.ParentWidget;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widget.sizer.Area;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public class GuiScreenWrapper extends GuiScreen {

    private static final WidgetThemeEntry<?> DEFAULT_THEME = new WidgetThemeEntry<>();

    private final ModularScreen screen;
    private Interactable pressed;

    public GuiScreenWrapper(ModularScreen screen) {
        this.screen = screen;
    }

    @Override
    public void func_73866_w_() {
        screen.getMainPanel().layout(new Area(0, 0, field_146294_l, field_146295_m));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73866_w_();
        screen.getContext().updateMouse(mouseX, mouseY);
        draw(screen.getMainPanel());
    }

    private void draw(Widget<?> widget) {
        widget.draw(screen.getContext(), DEFAULT_THEME);
        if (widget instanceof ParentWidget<?> parent) for (Widget<?> child : parent.getChildren()) draw(child);
    }

    /**
     * An item's tooltip as a rich tooltip: its lines as rich text, RichTooltipEvent.Pre for handlers to change it,
     * then the lines drawn at most the screen's width wide.
     */
    @Override
    public void func_146285_a(ItemStack stack, int x, int y) {
        RichText text = new RichText();
        for (String line : stack.func_82840_a(null, false)) text.addLine(line);
        RichTooltipEvent.Pre event = new RichTooltipEvent.Pre(stack, text, field_146294_l, field_146295_m, field_146294_l);
        MinecraftForge.EVENT_BUS.post(event);
        text.draw(field_146289_q, x + 12, y - 12, event.getMaxWidth());
    }

    /** The widget taking input under the mouse: children lie over their parent, later ones over earlier ones. */
    private static Interactable under(Widget<?> widget, int x, int y) {
        Interactable found = widget instanceof Interactable input && widget.getArea().contains(x, y) ? input : null;
        if (widget instanceof ParentWidget<?> parent) for (Widget<?> child : parent.getChildren()) {
            Interactable over = under(child, x, y);
            if (over != null) found = over;
        }
        return found;
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int button) {
        screen.getContext().updateMouse(mouseX, mouseY);
        Interactable target = under(screen.getMainPanel(), mouseX, mouseY);
        pressed = target != null && target.onMousePressed(button) != Interactable.Result.IGNORE ? target : null;
    }

    @Override
    public void func_146273_a(int mouseX, int mouseY, int button, long timeSinceClick) {
        screen.getContext().updateMouse(mouseX, mouseY);
        if (pressed != null) pressed.onMouseDrag(button, timeSinceClick);
    }

    /** State -1 is a move; a button's number is its release. */
    @Override
    public void func_146286_b(int mouseX, int mouseY, int state) {
        screen.getContext().updateMouse(mouseX, mouseY);
        if (state < 0 || pressed == null) return;
        pressed.onMouseRelease(state);
        pressed = null;
    }
}
