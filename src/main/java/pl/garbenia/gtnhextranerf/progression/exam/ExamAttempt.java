/*
 * Grades one player's submitted answer masks against an ExamDefinition. It remembers the first
 * graded result and runs the certificate callback when that result is a pass. Checks run in a
 * fixed order: wrong player, already graded, disabled exam, malformed answers, unanswered
 * questions, then scoring.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.util.Objects;
import java.util.UUID;

/** Grades an exam exactly once. Late or duplicate submissions can neither pass the exam nor award a certificate. */
public final class ExamAttempt {

    public enum Status {
        READY,
        UNAVAILABLE,
        INCOMPLETE,
        INVALID,
        FAILED,
        PASSED
    }

    public static final class Result {

        private final Status status;
        private final int correct;
        private final int total;

        public Result(Status status, int correct, int total) {
            this.status = Objects.requireNonNull(status);
            this.correct = correct;
            this.total = total;
        }

        public Status status() {
            return status;
        }

        public int correct() {
            return correct;
        }

        public int total() {
            return total;
        }
    }

    private final UUID owner;
    private final ExamDefinition definition;
    private final Runnable awardCertificate;
    /**
     * Stays null until the first graded submission and is never reset, so later submissions get
     * this same result and the callback cannot run twice.
     */
    private Result completed;

    public ExamAttempt(UUID owner, ExamDefinition definition, Runnable awardCertificate) {
        this.owner = Objects.requireNonNull(owner);
        this.definition = Objects.requireNonNull(definition);
        this.awardCertificate = Objects.requireNonNull(awardCertificate);
    }

    public Result submit(UUID player, int[] choices) {
        int total = definition.questions()
            .size();
        // This is checked before the stored result, so another player never receives the owner's
        // score.
        if (!owner.equals(player)) return new Result(Status.INVALID, 0, total);
        if (completed != null) return completed;
        if (!definition.enabled()) return new Result(Status.UNAVAILABLE, 0, total);
        if (choices == null || choices.length != total) return new Result(Status.INVALID, 0, total);
        // An unset mask is incomplete even when the whole booklet is blank. It is not an A-D choice.
        for (int choice : choices) if (choice < 0 || choice > 15) return new Result(Status.INVALID, 0, total);
        // Each choice is a bitmask with bit 0 for A up to bit 3 for D, and exactly one set bit
        // counts as an answer. So 5 (A and C together) makes the submission incomplete.
        for (int choice : choices) if (Integer.bitCount(choice) != 1) return new Result(Status.INCOMPLETE, 0, total);
        int score = definition.score(choices);
        // With ten questions and requiredCorrect 8, a score of 8 passes and 7 fails.
        completed = new Result(score >= definition.requiredCorrect() ? Status.PASSED : Status.FAILED, score, total);
        // The callback runs only here, right after completed is set.
        if (completed.status() == Status.PASSED) awardCertificate.run();
        return completed;
    }
}
