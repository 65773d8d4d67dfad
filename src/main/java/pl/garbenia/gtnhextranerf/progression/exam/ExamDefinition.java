/*
 * Validates and stores an exam's questions, the correct option index for each, the pass threshold
 * and whether the exam is enabled. It builds the ExamPaper from the same question list.
 * ExamAttempt reads the accessors and calls score once the submitted masks have been checked.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Question carrier and grader for a certification exam configuration. */
public final class ExamDefinition {

    public static final int MAX_QUESTIONS = 32;
    private final String id;
    private final pl.garbenia.gtnhextranerf.progression.ProgressionTier tier;
    private final List<ExamQuestion> questions;
    private final int[] correctOptions;
    private final int requiredCorrect;
    private final boolean enabled;
    private final ExamPaper paper;

    public ExamDefinition(String id, pl.garbenia.gtnhextranerf.progression.ProgressionTier tier,
                          List<ExamQuestion> questions, int[] correctOptions, int requiredCorrect, boolean enabled) {
        // Uses empty introduction and result-message keys.
        this(id, tier, questions, correctOptions, requiredCorrect, enabled, "", "", "");
    }

    public ExamDefinition(String id, pl.garbenia.gtnhextranerf.progression.ProgressionTier tier,
                          List<ExamQuestion> questions, int[] correctOptions, int requiredCorrect, boolean enabled,
                          String introduction, String passedMessage, String failedMessage) {
        this.id = Objects.requireNonNull(id);
        this.tier = Objects.requireNonNull(tier);
        // The id must have 1 to 64 characters, there must be 1 to MAX_QUESTIONS questions with one
        // correct option each, and the threshold must lie between 1 and the question count.
        if (id.isEmpty() || id.length() > 64 || questions.isEmpty()
            || questions.size() > MAX_QUESTIONS
            || correctOptions.length != questions.size()
            || requiredCorrect < 1
            || requiredCorrect > questions.size()) throw new IllegalArgumentException("Invalid exam definition: " + id);
        Set<String> ids = new HashSet<>();
        // Question ids must be unique within one exam.
        for (ExamQuestion question : questions) if (!ids.add(question.id()))
            throw new IllegalArgumentException("Duplicate exam question: " + question.id());
        // Disabled definitions may hold -1 as a placeholder; enabled ones only A-D.
        for (int option : correctOptions)
            if (option < (enabled ? 0 : -1) || option > 3) throw new IllegalArgumentException("Correct exam options must be A-D");
        // The list and the array are stored as copies, the list unmodifiable, so later changes by
        // the caller cannot alter grading.
        this.questions = Collections.unmodifiableList(new ArrayList<>(questions));
        this.correctOptions = correctOptions.clone();
        this.requiredCorrect = requiredCorrect;
        this.enabled = enabled;
        // The paper receives the questions, threshold and texts but not correctOptions.
        this.paper = new ExamPaper(
            id,
            this.questions,
            requiredCorrect,
            enabled,
            introduction,
            passedMessage,
            failedMessage);
    }

    public String id() {
        return id;
    }

    public pl.garbenia.gtnhextranerf.progression.ProgressionTier tier() {
        return tier;
    }

    public List<ExamQuestion> questions() {
        return questions;
    }

    public int requiredCorrect() {
        return requiredCorrect;
    }

    public boolean enabled() {
        return enabled;
    }

    public ExamPaper paper() {
        return paper;
    }

    /**
     * Expects one choice per question, which ExamAttempt checks before calling. A choice matches
     * only when it is exactly the correct option's bit: correct option 2 (C) matches mask 4 alone.
     * A -1 placeholder gives 1 << -1, which is Integer.MIN_VALUE and never matches.
     */
    int score(int[] choices) {
        int correct = 0;
        for (int i = 0; i < choices.length; i++) if (choices[i] == 1 << correctOptions[i]) correct++;
        return correct;
    }
}
