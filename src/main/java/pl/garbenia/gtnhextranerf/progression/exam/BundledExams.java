/*
 * Builds the shipped exams for the tiers that have one from an answer-key string of letters A to
 * D, one letter per question. Every localization key is derived from the tier id and a two-digit
 * question number. keys returns the same keys that build uses: introduction, passed and failed,
 * then a prompt and four option keys per question.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.util.ArrayList;
import java.util.List;

import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

/**
 * The certification exams shipped with the mod.
 */
public final class BundledExams {

    private static final String LV_KEY = "BCADBCADCB";
    private static final String STEAM_KEY = "BDACBADCAB";
    /**
     * Both keys hold ten answers, so a pass needs eight of ten correct.
     */
    private static final int REQUIRED_CORRECT = 8;
    private static final String[] LETTERS = { "a", "b", "c", "d" };

    private BundledExams() {}

    public static ExamDefinition of(ProgressionTier tier) {
        switch (tier) {
            case LV:
                return build(tier, LV_KEY);
            case STEAM:
                return build(tier, STEAM_KEY);
            default:
                // Only LV and STEAM have a key; every other tier is rejected.
                throw new IllegalArgumentException(tier.id() + " has no exam");
        }
    }

    public static List<String> keys(ProgressionTier tier) {
        List<String> keys = new ArrayList<>();
        keys.add(key(tier, "introduction"));
        keys.add(key(tier, "passed"));
        keys.add(key(tier, "failed"));
        // The loop bound rebuilds the definition on each check and throws for a tier without a
        // bundled exam.
        for (int question = 1; question <= of(tier)
            .questions()
            .size(); question++) {
            keys.add(key(tier, question(question) + ".prompt"));
            for (String letter : LETTERS)
                keys.add(key(tier, question(question) + "." + letter));
        }
        return keys;
    }

    private static ExamDefinition build(ProgressionTier tier, String answers) {
        List<ExamQuestion> questions = new ArrayList<>();
        int[] correct = new int[answers.length()];
        for (int i = 0; i < answers.length(); i++) {
            String number = question(i + 1);
            questions.add(
                new ExamQuestion(
                    tier.id() + "-" + number.substring(1),
                    key(tier, number + ".prompt"),
                    key(tier, number + "." + LETTERS[0]),
                    key(tier, number + "." + LETTERS[1]),
                    key(tier, number + "." + LETTERS[2]),
                    key(tier, number + "." + LETTERS[3])));
            // Maps A-D to option index 0-3. Any other character gives -1, which the enabled
            // definition rejects.
            correct[i] = "ABCD".indexOf(answers.charAt(i));
        }
        return new ExamDefinition(
            tier.id(),
            tier,
            questions,
            correct,
            REQUIRED_CORRECT,
            true,
            key(tier, "introduction"),
            key(tier, "passed"),
            key(tier, "failed"));
    }

    private static String question(int number) {
        // Pads to two digits: 3 becomes q03 and 12 becomes q12.
        return "q" + (number < 10 ? "0" : "") + number;
    }

    private static String key(ProgressionTier tier, String part) {
        return "gtnhextranerf.exam." + tier.id() + "." + part;
    }
}
