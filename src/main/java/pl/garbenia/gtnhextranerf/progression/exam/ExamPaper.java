/*
 * Holds one exam as an immutable value: an id, an ordered question list, how many correct answers
 * pass, an enabled flag and three display texts. The constructor checks everything up front and
 * throws IllegalArgumentException on bad input, so every built instance already meets these
 * bounds. The four-argument form fills the three texts with empty strings.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ExamPaper {

    private final String id;
    private final List<ExamQuestion> questions;
    private final int requiredCorrect;
    private final boolean enabled;
    private final String introduction;
    private final String passedMessage;
    private final String failedMessage;

    public ExamPaper(String id, List<ExamQuestion> questions, int requiredCorrect, boolean enabled) {
        this(id, questions, requiredCorrect, enabled, "", "", "");
    }

    public ExamPaper(String id, List<ExamQuestion> questions, int requiredCorrect, boolean enabled,
        String introduction, String passedMessage, String failedMessage) {
        this.id = Objects.requireNonNull(id);
        // Example: with three questions, requiredCorrect must be 1, 2 or 3, and 0 or 4 throws. A
        // null questions list throws NullPointerException at this check.
        if (id.isEmpty() || questions.isEmpty() || questions.size() > ExamDefinition.MAX_QUESTIONS
            || requiredCorrect < 1
            || requiredCorrect > questions.size()) {
            throw new IllegalArgumentException("Invalid exam paper");
        }
        // The list is copied before it is wrapped, so later edits to the caller's list cannot
        // change the paper.
        this.questions = Collections.unmodifiableList(new ArrayList<>(questions));
        this.requiredCorrect = requiredCorrect;
        this.enabled = enabled;
        this.introduction = message(introduction);
        this.passedMessage = message(passedMessage);
        this.failedMessage = message(failedMessage);
    }

    /**
     * A null value throws NullPointerException. A 4096-character text passes and a 4097-character
     * text throws.
     */
    private static String message(String value) {
        Objects.requireNonNull(value);
        if (value.length() > 4096) {
            throw new IllegalArgumentException("Exam message is too long");
        }
        return value;
    }

    public String id() {
        return id;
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

    public String introduction() {
        return introduction;
    }

    public String passedMessage() {
        return passedMessage;
    }

    public String failedMessage() {
        return failedMessage;
    }
}
