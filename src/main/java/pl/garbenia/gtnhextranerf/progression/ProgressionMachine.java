/*
 * Contract for machines that report the certificate they need and whether it is still missing.
 */
package pl.garbenia.gtnhextranerf.progression;

public interface ProgressionMachine {
    ProgressionTier requiredCertificate();

    boolean isCertificationMissing();
}
