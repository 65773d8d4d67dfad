/*
 * Implemented by the loot bag handler so the runtime can clear its stored state when a world
 * starts or stops.
 */
package pl.garbenia.gtnhextranerf.loot.runtime;

public interface NativeLootStorage {

    void resetNativeLootStorage();
}
