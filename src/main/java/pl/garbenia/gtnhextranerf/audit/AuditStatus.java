/*
 * Lists the outcomes a handle can record; close counts NOT_RUN as a failure.
 */
package pl.garbenia.gtnhextranerf.audit;

public enum AuditStatus {
    SUCCESS,
    FAILED,
    SKIPPED,
    NOT_RUN
}
