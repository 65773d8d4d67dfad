/*
 * Holds two public integer constants for steam use and cannot be instantiated.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

public final class SteamConsumption {

    public static final int MULTIPLIER = 5;
    public static final int SINGLE_STEAM_PER_EU = 10;

    private SteamConsumption() {}
}
