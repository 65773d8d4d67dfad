// Stand-in for ModularUI 2: base widget with size, position, drawables, tooltip and listeners.
package com.cleanroommc.modularui.widget;

import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.screen.RichTooltip;
import com.cleanroommc.modularui.screen.viewport.ModularGuiContext;
import com.cleanroommc.modularui.theme.WidgetThemeEntry;
import com.cleanroommc.modularui.widget.sizer.Area;

import java.util.function.Consumer;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class Widget<W extends Widget<W>> {

    private int x;
    private int y;
    private int width;
    private int height;
    private Integer left;
    private Integer bottom;
    private float heightRel;
    private int heightOffset;
    /**
     * This stub only stores the backgrounds, the overlay, their disable flags and the mouse-press
     * listener; nothing here draws those layers or calls the listener. The library's widget draws
     * these layers and calls the listener when the widget is clicked.
     */
    private IDrawable[] background = new IDrawable[0];
    private IDrawable[] hoverBackground = new IDrawable[0];
    private IDrawable[] overlay = new IDrawable[0];
    private boolean disableThemeBackground;
    private boolean disableHoverThemeBackground;
    private boolean disableHoverBackground;
    private boolean enabled = true;
    private Predicate<W> enabledIf;
    private IntPredicate onMousePressed;
    private RichTooltip tooltip;
    ParentWidget<?> parent;
    private final Area area = new Area(0, 0, 0, 0);

    public Area getArea() {
        return area;
    }

    public ModularGuiContext getContext() {
        return parent.getContext();
    }

    /** Places the widget in its parent's area: at pos, or by left and bottom; sized, or relative to the parent's height. */
    public void layout(Area parentArea) {
        area.width = width;
        area.height = heightRel == 0 ? height : Math.round(parentArea.height * heightRel) + heightOffset;
        area.x = parentArea.x + (left != null ? left : x);
        area.y = parentArea.y + (bottom != null ? parentArea.height - bottom - area.height : y);
    }

    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {}

    @SuppressWarnings("unchecked")
    private W getThis() {
        return (W) this;
    }

    private RichTooltip tooltip() {
        if (tooltip == null) tooltip = new RichTooltip();
        return tooltip;
    }

    public W size(int size) {
        return size(size, size);
    }

    public W size(int width, int height) {
        this.width = width;
        this.height = height;
        return getThis();
    }

    public W pos(int x, int y) {
        this.x = x;
        this.y = y;
        return getThis();
    }

    public W left(int left) {
        this.left = left;
        return getThis();
    }

    public W bottom(int bottom) {
        this.bottom = bottom;
        return getThis();
    }

    public W heightRelOffset(float rel, int offset) {
        this.heightRel = rel;
        this.heightOffset = offset;
        return getThis();
    }

    public W background(IDrawable... background) {
        this.background = background.clone();
        return getThis();
    }

    public W hoverBackground(IDrawable... hoverBackground) {
        this.hoverBackground = hoverBackground.clone();
        return getThis();
    }

    public W overlay(IDrawable... overlay) {
        this.overlay = overlay.clone();
        return getThis();
    }

    public W disableThemeBackground(boolean disable) {
        this.disableThemeBackground = disable;
        return getThis();
    }

    public W disableHoverThemeBackground(boolean disable) {
        this.disableHoverThemeBackground = disable;
        return getThis();
    }

    public W disableHoverBackground() {
        this.disableHoverBackground = true;
        return getThis();
    }

    public W setEnabledIf(Predicate<W> condition) {
        this.enabledIf = condition;
        return getThis();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabledIf == null ? enabled : enabledIf.test(getThis());
    }

    public W onMousePressed(IntPredicate listener) {
        this.onMousePressed = listener;
        return getThis();
    }

    public W tooltipShowUpTimer(int ticks) {
        tooltip().showUpTimer(ticks);
        return getThis();
    }

    public W tooltipBuilder(Consumer<RichTooltip> builder) {
        tooltip().tooltipBuilder(builder);
        return getThis();
    }

    public void markTooltipDirty() {
        tooltip().markDirty();
    }
}
