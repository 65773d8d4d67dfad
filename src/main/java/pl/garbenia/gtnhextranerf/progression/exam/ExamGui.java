/*
 * Builds the exam window for one tier: a paper background, a title, a scrolling area holding the
 * exam canvas, page and submit controls, a pay button and status text. Every control reads or
 * drives one ExamSyncHandler, registered under ExamSyncHandler.SYNC_ID on both sides. On the
 * client that handler is built from the tier alone; on the server it gets the player and the
 * definition. Before admission only the pay button can be enabled; after admission the page and
 * submit buttons are enabled instead.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import com.cleanroommc.modularui.api.IGuiHolder;
import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.drawable.UITexture;
import com.cleanroommc.modularui.factory.GuiData;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.ModularScreen;
import com.cleanroommc.modularui.screen.UISettings;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.ScrollWidget;
import com.cleanroommc.modularui.widget.scroll.VerticalScrollData;
import com.cleanroommc.modularui.widgets.ButtonWidget;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.StatCollector;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

/**
 * Paper-styled GUI for paying for and taking a certification exam.
 */
public final class ExamGui implements IGuiHolder<GuiData> {

    public static final int WIDTH = 300;
    public static final int HEIGHT = 224;
    public static final int CONTENT_VERTICAL_PADDING = 86;
    /**
     * Opaque ARGB ink colour shared by all text.
     */
    private static final int INK = 0xFF40362A;
    /**
     * The paper texture keeps fixed borders of 10, 30, 10 and 56 pixels so the header and footer
     * keep their shape when the panel is resized.
     */
    private static final UITexture PAPER = UITexture.builder()
        .location("gtnhextranerf", "gui/lv_exam")
        .imageSize(WIDTH, HEIGHT)
        .adaptable(10, 30, 10, 56)
        .build();

    private final ExamDefinition definition;
    private final pl.garbenia.gtnhextranerf.progression.ProgressionTier tier;

    public ExamGui(ExamDefinition definition) {
        this(definition.tier(), definition);
    }

    public ExamGui(pl.garbenia.gtnhextranerf.progression.ProgressionTier tier, ExamDefinition definition) {
        this.tier = java.util.Objects.requireNonNull(tier);
        // May be null for tiers without an exam, as CertificationExams builds them.
        this.definition = definition;
    }

    @Override
    public ModularPanel buildUI(GuiData data, PanelSyncManager syncManager, UISettings settings) {
        // The recipe viewer is hidden while the exam is open.
        settings.getRecipeViewerSettings().disable();
        // The cast requires the server-side player to be an EntityPlayerMP.
        ExamSyncHandler exam = syncManager.isClient() ? new ExamSyncHandler(tier)
            : new ExamSyncHandler((EntityPlayerMP) data.getPlayer(), tier, definition);
        syncManager.syncValue(ExamSyncHandler.SYNC_ID, exam);
        VerticalScrollData scrollData = new VerticalScrollData();

        // Starts below the 30-pixel header and leaves 86 pixels for header and footer, so it is
        // 224 - 86 = 138 pixels high and stays that far short of the panel height.
        final var scroll = new ScrollWidget<>(scrollData).pos(10, 30)
            .size(WIDTH - 20, HEIGHT - CONTENT_VERTICAL_PADDING)
            .heightRelOffset(1.0f, -CONTENT_VERTICAL_PADDING)
            .showScrollShadows(false);
        scroll.child(GTNHExtraNerf.proxy.createExamCanvas(exam));

        ModularPanel panel = ModularPanel.defaultPanel(tier.id() + "_exam", WIDTH, HEIGHT)
            .background(PAPER);
        panel.child(
            IKey.lang("gtnhextranerf.exam." + tier.id() + ".title")
                .asWidget()
                .pos(10, 8)
                .size(200, 12)
                .color(INK));
        panel.child(
            IKey.dynamic(() -> pageLabel(exam))
                .asWidget()
                .pos(WIDTH - 85, 8)
                .size(75, 12)
                .color(INK));
        panel.child(scroll);
        panel.child(
            new ButtonWidget().left(10)
                .bottom(32)
                .size(24, 18)
                .setEnabledIf(widget -> exam.admitted())
                .overlay(IKey.str("<"))
                .onMousePressed(button -> {
                    // Only left clicks on the client act. After the page changes the view scrolls
                    // back to the top, so each page starts at its first line.
                    if (button != 0 || !syncManager.isClient()) return false;
                    exam.changePage(-1);
                    scrollData.scrollTo(
                        scroll.getScrollArea(),
                        0);
                    return true;
                }));
        panel.child(
            new ButtonWidget().left(38)
                .bottom(32)
                .size(24, 18)
                .setEnabledIf(widget -> exam.admitted())
                .overlay(IKey.str(">"))
                .onMousePressed(button -> {
                    if (button != 0 || !syncManager.isClient()) return false;
                    exam.changePage(1);
                    scrollData.scrollTo(
                        scroll.getScrollArea(),
                        0);
                    return true;
                }));
        // The click counts as handled only when exam.submit() returns true.
        panel.child(
            new ButtonWidget().left(WIDTH - 105)
                .bottom(32)
                .size(95, 18)
                .setEnabledIf(widget -> exam.admitted())
                .overlay(IKey.lang("gtnhextranerf.exam.submit"))
                .onMousePressed(button -> button == 0 && syncManager.isClient() && exam.submit()));
        panel.child(
            IKey.dynamic(() -> selectionLabel(exam))
                .asWidget()
                .left(68)
                .bottom(32)
                .size(WIDTH - 178, 18)
                .color(INK));
        // Shares the footer row with the page and submit controls, but the opposite admitted
        // conditions mean only one set can be enabled at a time. Tiers without an exam show a
        // pay-for-certificate label instead.
        panel.child(
            new ButtonWidget().left(10)
                .bottom(32)
                .size(WIDTH - 20, 18)
                .setEnabledIf(widget -> !exam.admitted() && exam.canPay())
                .overlay(
                    IKey.lang(
                        "gtnhextranerf.certification."
                            + (tier.hasExam() ? "pay_exam" : "pay_certificate")))
                .onMousePressed(button -> button == 0 && syncManager.isClient() && exam.pay()));
        panel.child(
            IKey.dynamic(() -> statusLabel(exam))
                .asWidget()
                .left(10)
                .bottom(7)
                .size(WIDTH - 20, 18)
                .color(INK));
        return panel;
    }

    private static String pageLabel(ExamSyncHandler exam) {
        if (!exam.admitted()) return "";
        // The checks run in order. Not admitted shows nothing, a finished exam shows the result
        // title, and a negative page shows the instructions. Otherwise the label is "..." until
        // the paper arrives, then a 1-based counter, such as 1 / 10 for page 0.
        if (exam.finished()) return StatCollector.func_74838_a("gtnhextranerf.exam.result");
        if (exam.page() < 0) return StatCollector.func_74838_a("gtnhextranerf.exam.instructions");
        return exam.paper() == null ? "..." : (exam.page() + 1) + " / " + exam.paper()
            .questions()
            .size();
    }

    /**
     * Empty until the paper arrives, then the answered count set against the question total.
     */
    private static String selectionLabel(ExamSyncHandler exam) {
        return exam.paper() == null ? ""
            : StatCollector.func_74837_a(
                "gtnhextranerf.exam.answered",
                exam.answeredCount(),
                exam.paper()
                    .questions()
                    .size());
    }

    /**
     * Before admission this shows a waiting or payment status; afterwards it shows loading,
     * waiting or the result. The result key comes from the lower-cased status name, so PASSED
     * gives gtnhextranerf.exam.status.passed, filled with the correct and total counts.
     */
    private static String statusLabel(ExamSyncHandler exam) {
        if (!exam.admitted())
            return StatCollector.func_74838_a(
                exam.waiting() ? "gtnhextranerf.certification.waiting" : "gtnhextranerf.certification.status");
        if (exam.paper() == null) return StatCollector.func_74838_a("gtnhextranerf.exam.loading");
        if (exam.waiting()) return StatCollector.func_74838_a("gtnhextranerf.exam.waiting");
        ExamAttempt.Result result = exam.result();
        return StatCollector.func_74837_a(
            "gtnhextranerf.exam.status." + result.status()
                .name()
                .toLowerCase(java.util.Locale.ROOT),
            result.correct(),
            result.total());
    }

    /**
     * Client-only; the screen does not pause the game while it is open.
     */
    @cpw.mods.fml.relauncher.SideOnly(cpw.mods.fml.relauncher.Side.CLIENT)
    @Override
    public ModularScreen createScreen(GuiData data, ModularPanel mainPanel) {
        return new ModularScreen("gtnhextranerf", mainPanel).pausesGame(false);
    }
}
