/*
 * Opens a DrawingExamWidget on a live client, with an in-process server handler that sends the
 * Steam exam paper and an admission. Pen strokes are then drawn across answer boxes, and the test
 * checks that the submitted choices match the boxes left marked. The client ExamSyncHandler and
 * the test's Server share one sync id in two linked ModularSyncManagers, so the server's sends
 * reach the exam and the exam's submit reaches Server.
 */
package pl.garbenia.gtnhextranerf.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cleanroommc.modularui.factory.ClientGUI;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.ModularScreen;
import com.cleanroommc.modularui.value.sync.ModularSyncManager;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.value.sync.SyncHandler;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.PacketBuffer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.progression.CertificationCost;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;
import pl.garbenia.gtnhextranerf.progression.exam.BundledExams;
import pl.garbenia.gtnhextranerf.progression.exam.ExamPaper;
import pl.garbenia.gtnhextranerf.progression.exam.ExamProtocol;
import pl.garbenia.gtnhextranerf.progression.exam.ExamSyncHandler;

class DrawingExamWidgetTest {

    @TempDir
    Path run;

    /** The server's end of the exam: sends what the test says and keeps the choices submitted. */
    private static final class Server extends SyncHandler<Server> {

        /**
         * Empty until the client submits; then it holds one choice mask per question as
         * ExamProtocol decoded it.
         */
        int[] choices;

        Server() {
            // Lets the client send to this handler; without it the submission would not reach
            // readOnServer.
            allowC2S();
        }

        @Override
        public void readOnClient(int id, PacketBuffer buffer) {}

        @Override
        public void readOnServer(int id, PacketBuffer buffer) throws IOException {
            choices = ExamProtocol.readChoices(buffer);
        }
    }

    @Test
    void theMarksDrawnInTheBoxesAreTheAnswerSubmitted() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run.toFile());
        ExamSyncHandler exam = new ExamSyncHandler(ProgressionTier.STEAM);
        Server server = new Server();
        ModularSyncManager client = new ModularSyncManager(true);
        // Both sides register their handler under ExamSyncHandler.SYNC_ID, which is how the two
        // ends pair up.
        client.construct("exam", new PanelSyncManager(true).syncValue(ExamSyncHandler.SYNC_ID, exam));
        ModularSyncManager serverSide = new ModularSyncManager(false);
        serverSide.construct("exam", new PanelSyncManager(false).syncValue(ExamSyncHandler.SYNC_ID, server));
        // Links the two managers directly, so sync calls pass between them in this process.
        serverSide.connect(client);
        ExamPaper paper = BundledExams.of(ProgressionTier.STEAM).paper();
        server.syncToClient(ExamSyncHandler.PAPER, buffer -> ExamProtocol.writePaper(buffer, paper));
        // The admission is written in this order: the ADMITTED ordinal as a byte, then the Steam
        // certification material, then 1000.
        server.syncToClient(ExamSyncHandler.ADMISSION, buffer -> {
            buffer.writeByte(ExamSyncHandler.Admission.ADMITTED.ordinal());
            buffer.func_150788_a(CertificationCost.material(ProgressionTier.STEAM));
            buffer.func_150787_b(1000);
        });

        DrawingExamWidget widget = new DrawingExamWidget(exam);
        // The panel is 270 wide, the width the stroke positions below are computed from.
        ClientGUI.open(new ModularScreen(ModularPanel.defaultPanel("exam", 270, 138).child(widget)));
        // Moves to the page whose text includes answer B, which is checked to be drawn before any
        // stroke.
        exam.changePage(1);
        assertTrue(Launch.drawScreen().contains("B) You get burnt"), () -> Launch.drawScreen().toString());
        // Strokes down the middles of the second and fourth of four columns cross boxes B and D;
        // the right button erases the second again.
        stroke(widget, 270 * 3 / 8, 0);
        // 270 * 7 / 8 is 236, the middle of the fourth column (box D); the first stroke at 270 * 3
        // / 8 is 101, the middle of the second (box B).
        stroke(widget, 270 * 7 / 8, 0);
        stroke(widget, 270 * 7 / 8, 1);
        assertTrue(exam.submit());
        // Every question but the first was left blank, so its entry stays 0.
        int[] expected = new int[paper.questions().size()];
        // Bit 1 is set, for box B; box D's bit 3 is clear because its stroke was erased.
        expected[0] = 0b0010;
        assertArrayEquals(expected, server.choices);
    }

    /**
     * Presses at the widget's top edge at column x, drags 400 pixels down with the given button
     * and releases, so the stroke runs past the 138-high panel and crosses the whole column.
     */
    private static void stroke(DrawingExamWidget widget, int x, int button) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        int left = widget.getArea().x;
        int top = widget.getArea().y;
        screen.func_73864_a(left + x, top, button);
        screen.func_146273_a(left + x, top + 400, button, 100L);
        screen.func_146286_b(left + x, top + 400, button);
    }
}
