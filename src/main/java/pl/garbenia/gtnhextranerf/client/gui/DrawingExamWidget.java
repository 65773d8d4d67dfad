package pl.garbenia.gtnhextranerf.client.gui;

import com.cleanroommc.modularui.api.widget.Interactable;
import com.cleanroommc.modularui.screen.viewport.ModularGuiContext;
import com.cleanroommc.modularui.theme.WidgetThemeEntry;
import com.cleanroommc.modularui.widget.Widget;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.StatCollector;

import pl.garbenia.gtnhextranerf.progression.exam.AnswerSheet;
import pl.garbenia.gtnhextranerf.progression.exam.ExamAttempt;
import pl.garbenia.gtnhextranerf.progression.exam.ExamPaper;
import pl.garbenia.gtnhextranerf.progression.exam.ExamQuestion;
import pl.garbenia.gtnhextranerf.progression.exam.ExamSyncHandler;

/**
 * The exam's paper: the fee text until the exam is admitted, then the instructions, one page per
 * question and the result. A question's page ends in a row of answer boxes A-D in which the player
 * marks the answer by hand (left button inks, right button erases); each stroke reports the boxes
 * marked on that page to the handler.
 */
@SideOnly(Side.CLIENT)
public final class DrawingExamWidget extends Widget<DrawingExamWidget> implements Interactable {

    /** The size of the server's placeholder; a longer page grows downwards. */
    private static final int WIDTH = 270;
    private static final int HEIGHT = 138;
    private static final int MARGIN = 4;
    private static final int LINE = 10;
    private static final int BOX = 16;
    private static final int INK = 0xFF40362A;
    private static final String[] LETTERS = { "A", "B", "C", "D" };

    private final ExamSyncHandler exam;
    /** Answer sheets by question, for the paper they were made for. */
    private final Map<Integer, AnswerSheet> sheets = new HashMap<>();
    private ExamPaper sheetsPaper;
    /** The sheet and question of the stroke under way, null between strokes. */
    private AnswerSheet stroke;
    private int strokeQuestion;
    private boolean erasing;
    private int lastX;
    private int lastY;

    public DrawingExamWidget(ExamSyncHandler exam) {
        this.exam = exam;
        size(WIDTH, HEIGHT);
    }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        List<String> text = text(font);
        for (int line = 0; line < text.size(); line++)
            font.func_78276_b(text.get(line), MARGIN, MARGIN + line * LINE, INK);
        AnswerSheet sheet = sheet(font);
        size(WIDTH, Math.max(HEIGHT, sheet != null ? sheet.height() : 2 * MARGIN + text.size() * LINE));
        if (sheet == null) return;
        int top = sheet.height() - MARGIN - BOX;
        for (int box = 0; box < LETTERS.length; box++) {
            int left = boxLeft(box);
            font.func_78276_b(LETTERS[box], left - 8, top + 4, INK);
            Gui.func_73734_a(left, top, left + BOX, top + 1, INK);
            Gui.func_73734_a(left, top + BOX - 1, left + BOX, top + BOX, INK);
            Gui.func_73734_a(left, top, left + 1, top + BOX, INK);
            Gui.func_73734_a(left + BOX - 1, top, left + BOX, top + BOX, INK);
        }
        sheet.drawInk((x, y, length) -> Gui.func_73734_a(x, y, x + length, y + 1, INK));
    }

    /** The page's text, wrapped to the paper. */
    private List<String> text(FontRenderer font) {
        ExamPaper paper = exam.paper();
        List<String> paragraphs = new ArrayList<>();
        if (!exam.admitted()) paragraphs.add(exam.paymentText());
        else if (paper == null) paragraphs.add(StatCollector.func_74838_a("gtnhextranerf.exam.loading"));
        else if (exam.finished()) {
            ExamAttempt.Result result = exam.result();
            paragraphs.add(StatCollector.func_74837_a(
                "gtnhextranerf.exam.status." + result.status().name().toLowerCase(Locale.ROOT), result.correct(),
                result.total()));
            paragraphs.add(StatCollector.func_74838_a(
                result.status() == ExamAttempt.Status.PASSED ? paper.passedMessage() : paper.failedMessage()));
        } else if (exam.page() < 0) paragraphs.add(StatCollector.func_74838_a(paper.introduction()));
        else {
            ExamQuestion question = paper.questions().get(exam.page());
            paragraphs.add((exam.page() + 1) + ". " + StatCollector.func_74838_a(question.prompt()));
            for (int option = 0; option < LETTERS.length; option++)
                paragraphs.add(LETTERS[option] + ") " + StatCollector.func_74838_a(question.options().get(option)));
        }
        List<String> lines = new ArrayList<>();
        for (String paragraph : paragraphs) lines.addAll(font.func_78271_c(paragraph, WIDTH - 2 * MARGIN));
        return lines;
    }

    /** The shown question's answer sheet: the whole page, with the boxes in a row under the text. */
    private AnswerSheet sheet(FontRenderer font) {
        ExamPaper paper = exam.paper();
        if (!exam.admitted() || paper == null || exam.finished() || exam.page() < 0) return null;
        if (paper != sheetsPaper) {
            sheets.clear();
            sheetsPaper = paper;
        }
        return sheets.computeIfAbsent(exam.page(), question -> {
            int top = Math.max(HEIGHT - MARGIN - BOX, MARGIN + text(font).size() * LINE + MARGIN);
            int[][] boxes = new int[LETTERS.length][];
            for (int box = 0; box < boxes.length; box++) boxes[box] = new int[] { boxLeft(box), top, BOX, BOX };
            return new AnswerSheet(WIDTH, top + BOX + MARGIN, boxes);
        });
    }

    /** The boxes stand at the middles of four equal columns. */
    private static int boxLeft(int box) {
        return WIDTH * (2 * box + 1) / 8 - BOX / 2;
    }

    @Override
    public Result onMousePressed(int mouseButton) {
        AnswerSheet sheet = sheet(Minecraft.func_71410_x().field_71466_p);
        if (sheet == null || mouseButton > 1) return Result.IGNORE;
        stroke = sheet;
        strokeQuestion = exam.page();
        erasing = mouseButton == 1;
        lastX = mouseX();
        lastY = mouseY();
        inkTo(lastX, lastY);
        return Result.SUCCESS;
    }

    @Override
    public void onMouseDrag(int mouseButton, long timeSinceClick) {
        if (stroke != null) inkTo(mouseX(), mouseY());
    }

    @Override
    public boolean onMouseRelease(int mouseButton) {
        boolean drawing = stroke != null;
        stroke = null;
        return drawing;
    }

    /** Inks (or erases) from the last point to this one and reports the page's marked boxes. */
    private void inkTo(int x, int y) {
        stroke.line(lastX, lastY, x, y, erasing);
        lastX = x;
        lastY = y;
        exam.choose(strokeQuestion, stroke.selectedMask());
    }

    private int mouseX() {
        return getContext().getMouseX() - getArea().x;
    }

    private int mouseY() {
        return getContext().getMouseY() - getArea().y;
    }
}
