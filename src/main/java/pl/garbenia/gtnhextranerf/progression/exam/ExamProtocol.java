/*
 * Encodes exam papers and answer submissions onto a PacketBuffer and decodes them back. writePaper
 * and readPaper must agree on field order: id, enabled flag, pass threshold, question count and
 * the three texts. Then come each question's id, prompt and four options, with no count per
 * question. readPaper rethrows validation failures from the ExamPaper and ExamQuestion
 * constructors as IOException. Both choice methods bound every choice to 0..15.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.PacketBuffer;

public final class ExamProtocol {

    private ExamProtocol(){}

    /**
     * The text limits match those the constructors enforce, except the paper id. ExamPaper checks
     * the id only for emptiness, so an id over 64 characters fails here.
     */
    public static void writePaper(PacketBuffer buffer, ExamPaper paper) throws IOException {
        writeText(buffer, paper.id(), 64);
        buffer.writeBoolean(paper.enabled());
        buffer.writeByte(paper.requiredCorrect());
        buffer.writeByte(paper.questions().size());
        writeText(buffer, paper.introduction(), 4096);
        writeText(buffer, paper.passedMessage(), 4096);
        writeText(buffer, paper.failedMessage(), 4096);
        for(ExamQuestion question : paper.questions()) {
            writeText(buffer, question.id(), 64);
            writeText(buffer, question.prompt(), 1024);
            // Every question has exactly four options, as ExamQuestion guarantees, so no count is
            // written before them.
            for(String option : question.options()) writeText(buffer, option, 512);
        }
    }

    public static ExamPaper readPaper(PacketBuffer buffer) throws IOException {
        String id = buffer.func_150789_c(64);
        boolean enabled = buffer.readBoolean();
        int requiredCorrect = buffer.readUnsignedByte();
        int count = buffer.readUnsignedByte();
        // requiredCorrect is not checked here; ExamPaper's constructor rejects it below if it
        // falls outside 1..count.
        if(count < 1 || count > ExamDefinition.MAX_QUESTIONS)
            throw new IOException("Invalid exam question count");
        String introduction = buffer.func_150789_c(4096);
        String passedMessage = buffer.func_150789_c(4096);
        String failedMessage = buffer.func_150789_c(4096);
        List<ExamQuestion> questions = new ArrayList<>(count);
        try {
            for(int index = 0; index < count; index++) {
                String questionId = buffer.func_150789_c(64);
                String prompt = buffer.func_150789_c(1024);
                String[] options = new String[4];
                for(int option = 0; option < options.length; option++)
                    options[option] = buffer.func_150789_c(512);
                questions.add(new ExamQuestion(questionId, prompt, options));
            }
            return new ExamPaper(id, questions, requiredCorrect, enabled,
                introduction, passedMessage, failedMessage);
        } catch (IllegalArgumentException failure) {
            throw new IOException("Invalid exam paper", failure);
        }
    }

    private static void writeText(PacketBuffer buffer, String value, int maximum) throws IOException {
        if (value.length() > maximum)
            throw new IOException("Exam text exceeds " + maximum + " characters");
        buffer.func_150785_a(value);
    }

    /**
     * Each choice is a bit mask over four options, so 0..15 fits in one byte. Example: {1, 4}
     * writes the bytes 2, 1, 4.
     */
    public static void writeChoices(PacketBuffer buffer, int[] choices) throws IOException {
        if (choices.length < 1 || choices.length > ExamDefinition.MAX_QUESTIONS)
            throw new IOException("Invalid exam answer count");
        buffer.writeByte(choices.length);
        for (int choice : choices) {
            if (choice < 0 || choice > 15)
                throw new IOException("Invalid exam choice");
            buffer.writeByte(choice);
        }
    }

    public static int[] readChoices(PacketBuffer buffer) throws IOException {
        if (!buffer.isReadable())
            throw new IOException("Empty exam submission");
        int count = buffer.readUnsignedByte();
        // The remaining bytes must equal count exactly. The bytes 2, 1, 4 pass, while 2, 1 and 2,
        // 1, 4, 0 both throw.
        if (count < 1 || count > ExamDefinition.MAX_QUESTIONS || buffer.readableBytes() != count)
            throw new IOException("Invalid exam submission size");
        int[] choices = new int[count];
        for (int index = 0; index < count; index++) {
            choices[index] = buffer.readUnsignedByte();
            if (choices[index] > 15)
                throw new IOException("Invalid exam choice");
        }
        return choices;
    }
}
